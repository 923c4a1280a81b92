/*
 * Robolectric tests that drive the add-tree screens end to end. Each test runs from the
 * dashboard's plus button through the pin map, species choice, photo groups and details form to
 * the backend, plus the view-all and full-screen photo screens. freshDevice places the device at
 * LAT/LNG, registers a fake MediaStore, and resets the static Global lists and flags that outlive
 * every activity. The private helpers chain screens through follow, view and waitFor: picture
 * writes a real PNG that the fake gallery lists, gallery runs one pass through camera, picker,
 * loading and annotation screens, and tree, status and names read back what reached the backend
 * and the upload table.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.asksira.bsimagepicker.BSImagePicker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.CustomCamera.FingerPaint;
import com.zenbezo.treeinventry.CustomCamera.LoadingActivity;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.Pojo.SelectTreeValues;
import com.zenbezo.treeinventry.database.DatabaseHelper;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** a new tree from the dashboard's "+" to the backend, and its photo screens. */
public class AddTreeTest extends JobTest {

    /** The device's MediaStore image table: the picture files the test has put in the gallery, newest first. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Static, so every provider instance the content resolver creates lists the same pictures.
         * freshDevice empties it before each test.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Rows come out newest first by walking the list backwards. With three files the _id
         * values are 3, 2, 1. Only the "_id" and "_data" columns are filled; any other requested
         * column is null.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = files.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) row[k] = projection[k].equals("_id") ? i + 1 : projection[k].equals("_data") ? files.get(i).getPath() : null;
                c.addRow(row);
            }
            return c;
        }
        /**
         * Read-only: writes are ignored, and every Uri reports image/png.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs before every test, so no test depends on pins, photos, flags or preferences left behind
     * by an earlier one.
     */
    @Before
    public void freshDevice() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        // The pin and the address lookup start from this last known GPS fix.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The MediaStore is the device's.
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        // The file list is static, so without this the previous test's pictures would still appear
        // in the gallery.
        MediaStoreImages.files.clear();
        // what a fresh app start has
        for (List<Images> l : List.of(Global.create_treetop_images_array, Global.create_treetrunk_images_array, Global.create_treevicinity_images_array,
                Global.create_before_images_array, Global.create_after_images_array, Global.create_delete_images_array)) l.clear();
        // The group flags mark which photo group the camera screen is filling. All start false.
        Global.mImageAddTreeTop = Global.mImageAddTreeTrunk = Global.mImageAddTreeVicinity = Global.mImageBeforePhoto = Global.mImageAfterPhoto = Global.mImageDeletePhoto = false;
        Global.editReport = Global.fromMyReports = Global.fromDeleteTree = false;
        Global.addressString = "";
        MainActivity.lastSelectedLatitude = MainActivity.lastSelectedLongitude = 0;
        // commit writes synchronously, so the removed keys are already gone when the first
        // activity reads the preferences.
        prefs().edit().remove("selectedLanguage").remove("MainFilters").remove("MainFiltersToShow").remove("keyValueFiltersLoc").commit();
    }

    // ---- the pin

    @Test
    public void pinAtDeviceLocation_draggedToAReverseGeocodedAddress() {
        AddTreeActivity add = plus(startSignedIn());
        languageButtons(add);
        SymbolManager pins = pins(add);
        Symbol pin = pins.getAnnotations().get(0);
        // The pin is placed exactly at the fix set in freshDevice, to within 1e-9 degrees.
        assertEquals(LAT, pin.getLatLng().getLatitude(), 1e-9);
        assertEquals(LNG, pin.getLatLng().getLongitude(), 1e-9);
        // Reverse geocoding is asynchronous, so the test polls Global.addressString instead of
        // reading it once.
        waitFor("the start point's address", () -> Global.addressString.startsWith("J St, Sacramento"));
        // dragSymbol reports success, and the drop both moves Global.selectedTreeLatitude and
        // starts a fresh reverse geocode whose city and zip land in Global.
        assertTrue(pins.dragSymbol(pin, new LatLng(38.5764, -121.5019)));
        assertEquals(38.5764, Global.selectedTreeLatitude, 1e-9);
        waitFor("the reverse-geocoded address", () -> Global.addressString.startsWith("Capitol Mall, Sacramento, CA 95814"));
        assertEquals("Sacramento", Global.city);
        assertEquals("95814", Global.zipCode);
        next(add).performClick();
        follow(add, SelectTreeSpeciesActivity.class);
    }

    // ---- the species

    @Test
    public void gridSpecies_thenAnOtherSpeciesBySearch_andASearchMatchingNothing() {
        SelectTreeSpeciesActivity species = toSpecies(startSignedIn());
        assertFalse("no Next before a species is picked", next(species).isShown());
        AdapterView<?> grid = view(species, R.id.grid);
        // Grid position 1 is Maple, whose growth rate shows as Fast.
        grid.performItemClick(null, 1, 0);
        assertEquals("Maple", SelectTreeSpeciesActivity.selectedTreeSpecies);
        assertEquals("maple", SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName);
        assertEquals("Fast", ((TextView) view(species, R.id.fastSlowButton)).getText().toString());
        assertTrue(next(species).isShown());

        // Opening the other-species dialog clears the grid pick before anything in the dialog is
        // chosen.
        view(species, R.id.otherImage).performClick();
        Dialog others = ShadowDialog.getLatestDialog();
        ListView list = others.findViewById(R.id.list);
        assertEquals("", SelectTreeSpeciesActivity.selectedTreeSpecies);
        assertEquals(5, list.getAdapter().getCount());
        SearchView search = others.findViewById(R.id.search);
        // The SearchView filters the dialog's list: "zzz" leaves nothing, "mag" leaves one entry,
        // and picking it closes the dialog.
        search.setQuery("zzz", false);
        assertEquals("a search matching nothing lists nothing", 0, list.getAdapter().getCount());
        search.setQuery("mag", false);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertFalse(others.isShowing());
        assertEquals("Magnolia", ((TextView) view(species, R.id.seletedValue)).getText().toString());
        assertEquals("magnolia", SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName);
        assertTrue(view(species, R.id.growthLayout).isShown());
        // The button and Global.rateOfGrowth must agree before the toggle, and the toggle then
        // writes the new rate into the map.
        assertEquals(((TextView) view(species, R.id.fastSlowButton)).getText().toString(), Global.rateOfGrowth.get("magnolia"));
        view(species, R.id.fastSlowButton).performClick();
        assertEquals("the toggle picks the rate", "Slow", Global.rateOfGrowth.get("magnolia"));
        view(species, R.id.otherImage).performClick();
        ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("reopened, every other species is listed again", 5, again.getAdapter().getCount());
        // Takes position 1 when position 0 is magnolia, so a species other than the one just set
        // to Slow is always chosen.
        again.performItemClick(null, "magnolia".equals(((SelectTreeValues) again.getAdapter().getItem(0)).getValue()) ? 1 : 0, 0);
        String another = SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName;
        assertEquals("another other species starts at Fast", "Fast", ((TextView) view(species, R.id.fastSlowButton)).getText().toString());
        view(species, R.id.fastSlowButton).performClick();
        assertEquals("one tap sets the other rate", "Slow", Global.rateOfGrowth.get(another));
        assertEquals("Slow", ((TextView) view(species, R.id.fastSlowButton)).getText().toString());
        view(species, R.id.otherImage).performClick();
        // Cancelling the reopened dialog must keep the last pick. idle runs the cancel callbacks
        // before the check.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(another, SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName);
        next(species).performClick();
        follow(species, TreeReferenceActivity.class);
    }

    // ---- the photos

    @Test
    public void photosThroughTheGallery_cameraAsFarAsItGoes_andNextWithAGroupEmpty() throws Exception {
        TreeReferenceActivity ref = toReference(startSignedIn());
        // Two distinct pictures, so both must appear in the top group, in pick order, each with
        // the same comment.
        File[] shots = {picture("top-a", 0xff2e7d32), picture("top-b", 0xff1b5e20)};
        gallery(ref, R.id.treeTopImageBtn, "crown dieback", shots);
        assertEquals(2, Global.create_treetop_images_array.size());
        Images top = Global.create_treetop_images_array.get(0);
        // Gallery photos are typed "new" and copied to a file that exists on disk.
        assertEquals("new", top.getType());
        assertTrue(new File(top.getImageUrl()).isFile());
        assertEquals("crown dieback", top.getComments());
        // The group's second thumbnail slot is shown once the group holds two photos.
        assertEquals(View.VISIBLE, view(ref, R.id.treeTopImageBtn2).getVisibility());
        gallery(ref, R.id.treeTrunkImageBtn, "", picture("trunk", 0xff795548));
        assertEquals(1, Global.create_treetrunk_images_array.size());

        // a picked picture gone before it is read: the user is told and taken back, the picture beside it kept
        File gone = picture("gone", 0xff8d6e63);
        // Deleting the file leaves the first picked Uri pointing at nothing, while the second Uri
        // is a real picture.
        assertTrue(gone.delete());
        view(ref, R.id.treeTrunkImageBtn).performClick();
        AndroidCameraApi picking = follow(ref, AndroidCameraApi.class);
        view(picking, R.id.getFromGallary).performClick();
        picking.getSupportFragmentManager().executePendingTransactions();
        ((BSImagePicker) picking.getSupportFragmentManager().findFragmentByTag("picker")).select(List.of(Uri.fromFile(gone), Uri.fromFile(picture("trunk-b", 0xff6d4c41))));
        // The loading screen finishes on its own, shows photo_save_error, and starts no annotation
        // screen. The readable picture is still appended, so the trunk group goes from 1 to 2.
        LoadingActivity failed = follow(picking, LoadingActivity.class);
        waitFor("the loading screen to close", failed::isFinishing);
        waitFor("the failure shown", () -> app().getString(R.string.photo_save_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(failed).peekNextStartedActivity());
        assertEquals(2, Global.create_treetrunk_images_array.size());
        assertTrue(new File(Global.create_treetrunk_images_array.get(1).getImageUrl()).isFile());

        // The vicinity group is still empty, so Next only shows image_none_validation and stays
        // put.
        next(ref).performClick();
        assertEquals(app().getString(R.string.image_none_validation), ShadowToast.getTextOfLatestToast());
        assertNull("still on the photo screen", shadowOf(ref).peekNextStartedActivity());

        // the camera: the newest gallery picture on the gallery button; no camera opens here, so the shutter takes nothing
        view(ref, R.id.treeVicinityImageBtn).performClick();
        AndroidCameraApi camera = follow(ref, AndroidCameraApi.class);
        // Opening the camera from the vicinity button marks that group as the one to fill.
        assertTrue(Global.mImageAddTreeVicinity);
        // The gallery button shows the newest picture the fake MediaStore lists.
        assertNotNull(((ImageView) view(camera, R.id.getFromGallary)).getDrawable());
        // No camera device exists here, so the shutter starts no screen.
        view(camera, R.id.getpicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(camera).peekNextStartedActivity());
        view(camera, R.id.getFromGallary).performClick();
        camera.getSupportFragmentManager().executePendingTransactions();
        BSImagePicker picker = (BSImagePicker) camera.getSupportFragmentManager().findFragmentByTag("picker");
        ((ViewGroup) ((ViewGroup) picker.getView()).getChildAt(1)).getChildAt(1).performClick(); // Done with nothing ticked
        // Done with no picture ticked neither closes the picker nor starts the loading screen.
        assertTrue("the picker stays open", picker.isAdded());
        assertNull(shadowOf(camera).peekNextStartedActivity());

        // The unused camera screen is closed before the next gallery pass opens its own.
        camera.finish();
        gallery(ref, R.id.treeVicinityImageBtn, "", picture("vicinity", 0xff90a4ae));
        // With all three groups filled, Next goes on to the details screen.
        next(ref).performClick();
        follow(ref, TreeDetailsActivity.class);
    }

    // ---- details and submit

    @Test
    public void detailsSubmitted_treeInBackendAndOnTheMap_photosUploaded_andTheDialogsButtons() throws Exception {
        MainActivity main = startSignedIn();
        TreeDetailsActivity details = toDetails(plus(main), 0);
        // The details form's location field is prefilled from the geocoded address.
        assertEquals(Global.addressString, ((EditText) view(details, R.id.locationValue)).getText().toString());
        assertTrue(Global.addressString.startsWith("J St, Sacramento"));

        String saved = prefs().getString("circuitsArray", "");
        // With an empty circuit list, tapping the field only toasts circuitid_not_found. The saved
        // list is then restored so the next tap offers circuits.
        prefs().edit().putString("circuitsArray", "[]").commit();
        view(details, R.id.circuitIdLayout).performClick();
        assertEquals("no circuits to pick from", app().getString(R.string.circuitid_not_found), ShadowToast.getTextOfLatestToast());
        prefs().edit().putString("circuitsArray", saved).commit();
        view(details, R.id.circuitIdLayout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 0);
        // List position 1 is C-102.
        assertEquals("C-102", ((TextView) view(details, R.id.circuitIdValue)).getText().toString());
        view(details, R.id.stemTypeSwitch).performClick();
        view(details, R.id.commentsLayout).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // nanoTime makes the comment unique, so tree(text) finds this tree and no other in the
        // backend store.
        String text = "Leans over the sidewalk " + System.nanoTime();
        ((EditText) comment.findViewById(R.id.inputValues)).setText(text);
        // Cancelling the comment dialog still keeps the typed text on the form.
        comment.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ((TextView) view(details, R.id.commentsValue)).getText().toString());

        // Names are read before submit because closing the tree-added dialog empties the photo
        // groups.
        List<String> photos = names();
        Dialog added = submit(details);
        // Each photo has a row in image_uploads by the time the dialog shows. Its status turns YES
        // only after the upload finishes.
        for (String name : photos) assertNotNull("logged when the upload starts", status(name));
        Map<String, Object> tree = tree(text);
        assertEquals("C-102", tree.get("circuit"));
        assertEquals(true, tree.get("majorWoodyStem"));
        assertEquals("Slow", ((Map<?, ?>) tree.get("species")).get("rateOfGrowth"));
        assertEquals("oak", ((Map<?, ?>) tree.get("species")).get("keyName"));
        // The pin was dragged to LAT + 0.0002. Coordinates are [longitude, latitude], so the
        // latitude is element 1.
        assertEquals(LAT + 0.0002, ((Number) ((List<?>) ((Map<?, ?>) tree.get("loc")).get("coordinates")).get(1)).doubleValue(), 1e-9);
        assertEquals(Global.addressString, ((Map<?, ?>) tree.get("address")).get("resolvedAddress"));
        assertEquals(1, ((List<?>) tree.get("vicinityImages")).size());
        for (String name : photos) {
            // Uploads run in the background, so the test polls for each object under the bucket
            // path and then for its YES status.
            waitFor(name + " in S3", () -> backend.store().objects().containsKey("/tai-images/demo-utility/" + name));
            waitFor(name + " logged uploaded", () -> "YES".equals(status(name)));
        }

        // Close: the dashboard, with the new tree on its map
        added.findViewById(R.id.closeBtn).performClick();
        // Close empties the photo groups before returning to the dashboard.
        assertTrue(Global.create_treetop_images_array.isEmpty());
        MainActivity again = follow(details, MainActivity.class);
        // The map fragment is found by the tag named by the mapview_btn string.
        MapboxMap map = map(again.getSupportFragmentManager().findFragmentByTag(again.getString(R.string.mapview_btn)).getView().findViewById(R.id.map));
        String title = again.getString(R.string.tree_Id) + tree.get("treeId");
        // The marker title is the tree_Id label followed by the backend's treeId.
        waitFor("the new tree's marker", () -> map.getMarkers().stream().anyMatch(m -> title.equals(m.getTitle())));

        // Add Tree: a second tree, then the pin screen again
        details = toDetails(plus(again), 3);
        // Add Tree also empties the groups, then opens the pin screen.
        submit(details).findViewById(R.id.addTreeButton).performClick();
        assertTrue(Global.create_treevicinity_images_array.isEmpty());
        follow(details, AddTreeActivity.class);

        // Trim: a third tree, then the camera for its before photos
        details = toDetails(plus(again), 2);
        String third = "third " + System.nanoTime();
        view(details, R.id.commentsLayout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputValues)).setText(third);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // tree(third) waits until the third tree exists in the backend before Trim is pressed.
        Dialog trimDialog = submit(details);
        tree(third);
        trimDialog.findViewById(R.id.trimButton).performClick();
        AndroidCameraApi before = follow(details, AndroidCameraApi.class);
        // Trim opens the camera for before photos in edit mode, carrying trimRequired "Yes" and
        // the new tree's JSON.
        assertTrue(Global.mImageBeforePhoto && Global.editReport);
        assertEquals("Yes", before.getIntent().getStringExtra("trimRequired"));
        assertTrue(before.getIntent().getStringExtra("treeObject").contains(third));
    }

    // ---- a group's photos, one full screen

    @Test
    public void viewAllImages_addAndLongPressRemove_thenOneFullScreenWithItsComment() throws Exception {
        TreeReferenceActivity ref = toReference(startSignedIn());
        // Two trunk photos share one comment.
        gallery(ref, R.id.treeTrunkImageBtn, "bark split at the base", picture("trunk-a", 0xff6d4c41), picture("trunk-b", 0xff4e342e));
        view(ref, R.id.treeTrunkImageBtn1).performClick();
        ViewAllImagesActivity all = follow(ref, ViewAllImagesActivity.class);
        AdapterView<?> grid = view(all, R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        String kept = Global.create_treetrunk_images_array.get(0).getImageName();
        // Long-pressing position 1 removes the second photo, and the first keeps its place at
        // index 0.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(kept, Global.create_treetrunk_images_array.get(0).getImageName());

        grid.performItemClick(null, 0, 0);
        PinchZoomActivity zoom = follow(all, PinchZoomActivity.class);
        assertNotNull(((ImageView) view(zoom, R.id.imageView)).getDrawable());
        // The full-screen view prefixes the photo's comment with "Comments: ".
        assertEquals("Comments: bark split at the base", ((TextView) view(zoom, R.id.imageComments)).getText().toString());
        zoom.finish();

        // Adding from the view-all screen closes it and appends the new photo, so the trunk group
        // is back to 2.
        gallery(all, R.id.add, "", picture("trunk-c", 0xff3e2723));
        assertTrue(all.isFinishing());
        assertEquals(2, Global.create_treetrunk_images_array.size());
        view(ref, R.id.treeTrunkImageBtn1).performClick();
        assertEquals(2, ((AdapterView<?>) view(follow(ref, ViewAllImagesActivity.class), R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void mistake_backWithNoBeforePhoto() throws Exception {
        startSignedIn();
        // Sets up the state the trim screen leaves behind: edit mode with one before photo.
        Global.editReport = true;
        Global.mImageBeforePhoto = true;
        File f = picture("before", 0xff00897b);
        Global.create_before_images_array.add(new Images(f.getName(), f.getPath(), f.getPath(), "new", false, "", f.getPath(), "", "", "", "", "ANDROID", 101, Global.returnISO(), LAT, LNG));
        // as the trim screen opens its before photos
        Intent intent = new Intent(app(), ViewAllImagesActivity.class).putExtra("trimRequired", "Yes").putExtra("treeObject", "{}").putExtra("beforePhotos", "beforePhotos");
        ViewAllImagesActivity all = Robolectric.buildActivity(ViewAllImagesActivity.class, intent).setup().get();
        AdapterView<?> grid = view(all, R.id.grid);
        // Long-pressing the only before photo leaves the group empty.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertTrue(Global.create_before_images_array.isEmpty());
        // Back with no before photo shows add_image and does not close the screen.
        all.onBackPressed();
        assertEquals(app().getString(R.string.add_image), ShadowToast.getTextOfLatestToast());
        assertFalse(all.isFinishing());
    }

    @Test
    public void mistake_aRemotePhotoOffline() {
        startSignedIn();
        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app(), PinchZoomActivity.class).putExtra("url", backend.url() + "/tai-images/demo-utility/remote.png").putExtra("imageComments", "");
        PinchZoomActivity zoom = Robolectric.buildActivity(PinchZoomActivity.class, intent).setup().get();
        // Offline, the remote image is not fetched: only internet_error is shown and the view
        // stays empty.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.internet_error)));
        assertNull(((ImageView) view(zoom, R.id.imageView)).getDrawable());
    }

    // ---- walking the screens

    private static AddTreeActivity plus(MainActivity main) {
        // The dashboard's plus is the nextBtn inside its toolbar.
        view(main, R.id.toolbar).findViewById(R.id.nextBtn).performClick();
        return follow(main, AddTreeActivity.class);
    }

    private static View next(Activity a) {
        // Screens with a custom action bar hold Next there, while others hold it in their own
        // layout.
        View custom = ((AppCompatActivity) a).getSupportActionBar().getCustomView();
        return custom != null ? custom.findViewById(R.id.nextBtn) : view(a, R.id.nextBtn);
    }

    private static MapboxMap map(MapView view) {
        // getMapAsync hands the map to a callback, so it is captured in a reference and polled
        // until set.
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        view.getMapAsync(map::set);
        waitFor("the map", () -> map.get() != null);
        return map.get();
    }

    private static SymbolManager pins(AddTreeActivity add) {
        MapboxMap map = map(view(add, R.id.mapview_addtree));
        // The pin's SymbolManager is added after the map loads. The first manager holds the pin.
        waitFor("the pin", () -> !map.getSymbolManagers().isEmpty());
        return map.getSymbolManagers().get(0);
    }

    private static SelectTreeSpeciesActivity toSpecies(MainActivity main) {
        AddTreeActivity add = plus(main);
        // Waits for the pin before Next, since Next depends on a placed pin.
        pins(add);
        next(add).performClick();
        return follow(add, SelectTreeSpeciesActivity.class);
    }

    private static TreeReferenceActivity toReference(MainActivity main) {
        SelectTreeSpeciesActivity species = toSpecies(main);
        ((AdapterView<?>) view(species, R.id.grid)).performItemClick(null, 0, 0);
        next(species).performClick();
        return follow(species, TreeReferenceActivity.class);
    }

    /** Pin dragged a few metres north of the device, the grid species at `species`, one gallery photo a group. */
    private TreeDetailsActivity toDetails(AddTreeActivity add, int species) throws Exception {
        SymbolManager pins = pins(add);
        // Cleared before the drag, so the wait below sees the new address and not the start
        // point's.
        Global.addressString = "";
        pins.dragSymbol(pins.getAnnotations().get(0), new LatLng(LAT + 0.0002, LNG));
        waitFor("the address", () -> !Global.addressString.isEmpty());
        next(add).performClick();
        SelectTreeSpeciesActivity s = follow(add, SelectTreeSpeciesActivity.class);
        ((AdapterView<?>) view(s, R.id.grid)).performItemClick(null, species, 0);
        next(s).performClick();
        TreeReferenceActivity ref = follow(s, TreeReferenceActivity.class);
        gallery(ref, R.id.treeTopImageBtn, "top", picture("t", 0xff388e3c));
        gallery(ref, R.id.treeTrunkImageBtn, "trunk", picture("k", 0xff5d4037));
        gallery(ref, R.id.treeVicinityImageBtn, "", picture("v", 0xff78909c));
        next(ref).performClick();
        return follow(ref, TreeDetailsActivity.class);
    }

    /** A photo in the device's gallery: a real PNG file the MediaStore lists. */
    private static File picture(String name, int argb) throws Exception {
        File dir = new File(app().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        // A 960 by 720 PNG: the left half is argb and the right half white. nanoTime keeps names
        // unique across calls with the same name.
        BufferedImage img = new BufferedImage(960, 720, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 720; y++) for (int x = 0; x < 960; x++) img.setRGB(x, y, x < 480 ? argb : 0xffffffff);
        File f = new File(dir, name + "-" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", f);
        MediaStoreImages.files.add(f);
        return f;
    }

    /** The group's button → camera screen → gallery picker → LoadingActivity → FingerPaint (comment, done) → back on `screen`. */
    private static void gallery(Activity screen, int button, String comment, File... files) {
        // Each picked file must be readable for the chain to reach FingerPaint. A missing file
        // ends at LoadingActivity instead, as the photos test shows.
        view(screen, button).performClick();
        AndroidCameraApi camera = follow(screen, AndroidCameraApi.class);
        view(camera, R.id.getFromGallary).performClick();
        camera.getSupportFragmentManager().executePendingTransactions();
        List<Uri> picked = new ArrayList<>();
        for (File f : files) picked.add(Uri.fromFile(f));
        ((BSImagePicker) camera.getSupportFragmentManager().findFragmentByTag("picker")).select(picked);
        LoadingActivity loading = follow(camera, LoadingActivity.class);
        FingerPaint paint = follow(loading, FingerPaint.class);
        ((EditText) view(paint, R.id.comments)).setText(comment);
        view(paint, R.id.annotationDone).performClick();
        // FingerPaint finishes asynchronously after Done, so the test polls instead of checking
        // once.
        waitFor("the annotated photos", paint::isFinishing);
        // Pause then resume puts the screen through the same lifecycle as returning to it from the
        // camera chain.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /**
     * Only the top, trunk and vicinity groups: the three that toDetails fills before submit.
     */
    private static List<String> names() {
        List<String> out = new ArrayList<>();
        for (List<Images> l : List.of(Global.create_treetop_images_array, Global.create_treetrunk_images_array, Global.create_treevicinity_images_array))
            for (Images i : l) out.add(i.getImageName());
        return out;
    }

    private static Dialog submit(TreeDetailsActivity details) {
        next(details).performClick();
        // Waits until the latest dialog is showing and is the tree-added one, identified by its
        // trimButton.
        waitFor("the tree-added dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.trimButton) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Map<String, Object> tree(String comments) {
        AtomicReference<Map<String, Object>> found = new AtomicReference<>();
        waitFor("the tree in the backend", () -> {
            // Polls the backend's stored trees and keeps the first whose comments field matches
            // exactly.
            backend.store().trees().stream().filter(t -> comments.equals(t.get("comments"))).findFirst().ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    private static String status(String imageKey) {
        // Reads one photo's STATUS from image_uploads, or null when no row exists. Both the cursor
        // and the helper are closed on return.
        try (DatabaseHelper db = new DatabaseHelper(app()); Cursor c = db.getReadableDatabase().rawQuery("SELECT STATUS FROM image_uploads WHERE IMAGE_KEY = ?", new String[]{imageKey})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
