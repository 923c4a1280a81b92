/*
 * Tests how an existing tree is viewed and trimmed, against the backend that JobTest provides.
 * Each test adds its own trees and reports through the backend's /fs/add endpoint and opens the
 * tree the way a user would, from its map marker. From there it drives the delete, photo,
 * question, save and submit screens, then reads the stored documents back. The helpers chain
 * activities by waiting for the intent each screen starts and building the next screen from it,
 * keeping ActivityControllers where a screen must be paused and resumed as on return. device()
 * runs before every test and resets the location and the static fields the screens share.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.asksira.bsimagepicker.BSImagePicker;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.CustomCamera.FingerPaint;
import com.zenbezo.treeinventry.CustomCamera.LoadingActivity;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** an existing tree from the main map, its deletion and history, and trim reports. */
public class TreeAndTrimTest extends JobTest {
    /**
     * This is the account's path prefix in the backend store. add and the direct document lookups
     * build on it, for example "TAI/demo-utility/reports/" + docId.
     */
    static final String ACCOUNT = "TAI/demo-utility/";
    /**
     * A counter that gives every picked PNG its own file name within the run, so each photo is a
     * separate file.
     */
    static int pngs;

    @Before
    public void device() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // as at app start: no main-map filter or searched place, no report opened yet
        prefs().edit().remove("MainFilters").commit();
        // Static fields outlive the activities of a test, so they are set back here and cannot
        // carry a filter, a searched place or a report from one test into the next.
        MainActivity.lastSelectedLatitude = 0;
        Global.fromMyReports = Global.editReport = Global.historyClicked = false;
        TreeDetailsFragment.deleteComments = "";
    }

    @Test
    public void treePhotosDetailsAndTabs() {
        // newTree returns the id that the backend gave the copy, and openTree reaches the tree
        // through its marker on the main map.
        long id = newTree("Active");
        SelectedTreeActivity tree = openTree(startSignedIn(), id).get();
        // The title joins the species from the copied seed document with the id, so id 42 gives
        // "Oak #42".
        assertEquals("Oak #" + id, ((TextView) tree.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, view(tree, R.id.bottom_sheet_dialog).getVisibility());
        // Each image group holds exactly the one photo copied from the seed tree.
        assertEquals(1, Global.create_treetop_images_array.size());
        assertEquals(1, Global.create_treetrunk_images_array.size());
        assertEquals(1, Global.create_treevicinity_images_array.size());
        // This waits both for the thumbnail to show and for its file to be written under the
        // hidden .TAI folder in the app's pictures directory.
        waitFor("thumbnails in the groups", () -> tree.findViewById(R.id.treeVicinityImageBtn1).getVisibility() == View.VISIBLE
                && new File(tree.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), ".TAI/Image-seed-vicinity.png").exists());
        TabLayout tabs = view(tree, R.id.tabLayout);
        assertEquals("Tree Details", tabs.getTabAt(0).getText());
        assertEquals("Trim History", tabs.getTabAt(1).getText());
        String details = texts(fragment(tree, TreeDetailsFragment.class).getView());
        // The circuit and comment come from the puts in newTree; the date, address and name come
        // with the copied seed document.
        for (String s : new String[]{"Active", "C-" + id, "09/01/2025", "140 J St", "Dana Rivera", "Tree " + id + " comment"})
            assertTrue(s + " in " + details, details.contains(s));
    }

    @Test
    public void deleteActiveTreeThenViewDeletedAndRemoved() throws Exception {
        long id = newTree("Active");
        MainActivity main = startSignedIn();
        SelectedTreeActivity tree = openTree(main, id).get();
        // The delete row opens a dialog. Its photo button goes to the camera, and photo() fills
        // Global.create_delete_images_array before deleteBtn sends the deletion.
        fragment(tree, TreeDetailsFragment.class).getView().findViewById(R.id.deleteTreeLayout).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        ((EditText) delete.findViewById(R.id.commentsValue)).setText("Storm split the trunk");
        delete.findViewById(R.id.deleteImages).performClick();
        photo(follow(tree, AndroidCameraApi.class), "Split trunk");
        assertEquals(1, Global.create_delete_images_array.size());
        String name = Global.create_delete_images_array.get(0).getImageName();
        delete.findViewById(R.id.deleteBtn).performClick();
        // The status changes only once the backend answers, so it is polled instead of read
        // straight away.
        waitFor("tree Deleted in the store", () -> "Deleted".equals(tree(id).get("status")));
        Map<?, ?> info = (Map<?, ?>) tree(id).get("treeDeletionInfo");
        assertEquals("Storm split the trunk", info.get("comments"));
        Map<?, ?> image = (Map<?, ?>) ((List<?>) info.get("images")).get(0);
        // The stored image path ends with the generated file name, which links the record to the
        // uploaded object.
        assertTrue(String.valueOf(image.get("original")).endsWith("/" + name));
        assertEquals("Split trunk", image.get("comments"));
        // The upload lands under /tai-images/demo-utility/<name>. Byte 1 is 'P' because every PNG
        // file begins with 0x89 followed by 'P', 'N', 'G'.
        waitFor("photo in S3", () -> backend.store().objects().containsKey("/tai-images/demo-utility/" + name));
        byte[] png = backend.store().objects().get("/tai-images/demo-utility/" + name);
        assertEquals('P', png[1]);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("Tree deleted", ((TextView) answer.findViewById(R.id.message)).getText().toString());
        answer.findViewById(R.id.closeBtn).performClick();

        // the map shows it Deleted; View details shows the reason and the photo
        SelectedTreeActivity deleted = openTree(follow(tree, MainActivity.class), id).get();
        assertEquals(View.GONE, view(deleted, R.id.bottom_sheet_dialog).getVisibility());
        View details = fragment(deleted, TreeDetailsFragment.class).getView();
        assertEquals(View.GONE, details.findViewById(R.id.deleteTreeLayout).getVisibility());
        details.findViewById(R.id.viewDetailsLayout).performClick();
        ViewDeletedTreeActivity why = follow(deleted, ViewDeletedTreeActivity.class);
        assertEquals("Storm split the trunk", ((EditText) view(why, R.id.deletedCommentsValue)).getText().toString());
        assertEquals(1, ((GridView) view(why, R.id.grid)).getAdapter().getCount());
        assertEquals(View.GONE, view(why, R.id.noPhotoLayout).getVisibility());

        // a Removed tree's View details opens its removal report read-only
        long removed = newTree("Removed");
        // A Completed removal report on a Removed tree, which View details should open.
        String report = newReport(removed, "Completed", "removal", "Removed for the line", 0);
        SelectedTreeActivity gone = openTree(startSignedIn(), removed).get();
        fragment(gone, TreeDetailsFragment.class).getView().findViewById(R.id.viewDetailsLayout).performClick();
        TrimDetailsMainActivity shown = follow(gone, TrimDetailsMainActivity.class);
        // docId is static on TrimDetailsMainActivity, so it tells which report the screen loaded.
        assertEquals(report, TrimDetailsMainActivity.docId);
        assertEquals("Trim Report", title(shown));
        // In read-only mode the custom action bar has no save button at all, so the lookup returns
        // null.
        assertEquals(null, shown.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn));
        assertEquals(3, ((TabLayout) view(shown, R.id.tabLayout)).getTabCount());
        assertTrue(texts(fragment(shown, TrimDetailsFragment.class).getView()).contains("Removed for the line"));
    }

    @Test
    public void trimHistoryPagedAndOpenedReadOnly() throws Exception {
        long id = newTree("Active");
        // 21 reports on days 1 to 21 of the month. Pages hold ten, so the list should grow from 10
        // to 20 to 21 as it is scrolled to the end.
        for (int i = 0; i < 21; i++) newReport(id, "Completed", "trim", "History " + i, i);
        SelectedTreeActivity tree = openTree(startSignedIn(), id).get();
        RecyclerView list = fragment(tree, TrimHistoryFragment.class).getView().findViewById(R.id.logs_recycler_view);
        // The adapter is null until the first page arrives, so the count is read only once it
        // exists. Selecting the Trim History tab after that puts the list on screen before
        // scrolling.
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((TabLayout) view(tree, R.id.tabLayout)).getTabAt(1).select();
        scrollToEnd(list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitFor("third page", () -> list.getAdapter().getItemCount() == 21);
        assertEquals(View.GONE, fragment(tree, TrimHistoryFragment.class).getView().findViewById(R.id.noTrimHistoryLabel).getVisibility());
        // Row 0 should be the report made with i = 20, the latest dateCreated, so the list is
        // newest first. Its comment "History 20" is checked after opening it.
        list.scrollToPosition(0);
        idle(100);
        // The idle lets the list lay out after the scroll, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(texts(row.itemView).contains("By Sam Lee"));
        assertEquals("01/21/2024", ((TextView) row.itemView.findViewById(R.id.submittedDate)).getText().toString());
        row.itemView.findViewById(R.id.singleRow).performClick();
        TrimDetailsMainActivity report = follow(tree, TrimDetailsMainActivity.class);
        // A report opened from the history is shown on its own: it has one tab and a different
        // title from the one used for removal reports.
        assertEquals("Report Details", title(report));
        assertEquals(1, ((TabLayout) view(report, R.id.tabLayout)).getTabCount());
        assertEquals("Trim Details", ((TabLayout) view(report, R.id.tabLayout)).getTabAt(0).getText());
        assertTrue(texts(fragment(report, TrimDetailsFragment.class).getView()).contains("History 20"));

        // the mistake: a tree with no history
        long bare = newTree("Active");
        SelectedTreeActivity none = openTree(startSignedIn(), bare).get();
        View history = fragment(none, TrimHistoryFragment.class).getView();
        waitFor("no history label", () -> history.findViewById(R.id.noTrimHistoryLabel).getVisibility() == View.VISIBLE);
        RecyclerView empty = history.findViewById(R.id.logs_recycler_view);
        // With no page loaded the adapter may still be null, and that counts as an empty list.
        assertEquals(0, empty.getAdapter() == null ? 0 : empty.getAdapter().getItemCount());
    }

    @Test
    public void startTrimYesAndNo() throws Exception {
        long id = newTree("Active");
        // The tree's controller is kept so the screen can be paused and resumed when the trim
        // screen is finished, the way Android does on return.
        ActivityController<SelectedTreeActivity> tree = openTree(startSignedIn(), id);
        // Yes leads through a before photo to the full trim screen, with three tabs and a visible
        // save button.
        TrimDetailsMainActivity yes = startTrim(tree.get(), R.id.yesButton);
        assertEquals(3, ((TabLayout) view(yes, R.id.tabLayout)).getTabCount());
        assertEquals("Overview", ((TabLayout) view(yes, R.id.tabLayout)).getTabAt(0).getText());
        assertEquals("Trim History", ((TabLayout) view(yes, R.id.tabLayout)).getTabAt(1).getText());
        assertEquals("Trim Details", ((TabLayout) view(yes, R.id.tabLayout)).getTabAt(2).getText());
        assertEquals("Before 1", ((TextView) view(yes, R.id.beforePhotoCount)).getText().toString());
        assertEquals(View.VISIBLE, yes.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).getVisibility());
        ((TabLayout) view(yes, R.id.tabLayout)).getTabAt(0).select();
        // The Overview tab is selected and the looper idled, so its fragment is laid out before
        // its text is read.
        idle(100);
        assertTrue(texts(fragment(yes, OverviewFragment.class).getView()).contains("#" + id));

        // The first trim is finished and the tree screen resumed, so the second button press
        // starts from an active screen.
        yes.finish();
        tree.pause().resume();
        // The No path keeps one photo count, hides the after section, and makes save INVISIBLE,
        // which hides it but keeps its space.
        TrimDetailsMainActivity no = startTrim(tree.get(), R.id.noButton);
        assertEquals(View.VISIBLE, view(no, R.id.noTrimImageLayout).getVisibility());
        assertEquals(View.GONE, view(no, R.id.afterLayout).getVisibility());
        assertEquals("Photo 1", ((TextView) view(no, R.id.photoCount)).getText().toString());
        assertEquals(View.INVISIBLE, no.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).getVisibility());
    }

    @Test
    public void photosQuestionsAndComment() throws Exception {
        long id = newTree("Active");
        // The count taken now marks where the new report will sit. reportsOf sorts oldest first,
        // so the new report is at index before.
        int before = reportsOf(id).size();
        ActivityController<TrimDetailsMainActivity> trim = startTrimC(openTree(startSignedIn(), id).get(), R.id.yesButton);
        afterPhoto(trim);
        assertEquals("After 1", ((TextView) view(trim.get(), R.id.afterPhotoCount)).getText().toString());
        View details = fragment(trim.get(), TrimDetailsFragment.class).getView();
        // check(1) selects the RadioButton whose view id is 1, not the second one in order, and
        // the stored clearance should then be "partial". The slider value 12f is expected back as
        // the string "12".
        ListView questions = details.findViewById(R.id.listview);
        ((RadioGroup) questions.getChildAt(0).findViewById(R.id.radioGroup)).check(1);
        ((Slider) questions.getChildAt(1).findViewById(R.id.slider)).setValue(12f);
        GridView grid = questions.getChildAt(2).findViewById(R.id.grid);
        // This acts as a tap on the grid's second option, which should be stored as trimType
        // "top".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        comment(details, "Cleared 12 ft from the primary");
        assertEquals("Cleared 12 ft from the primary", ((TextView) details.findViewById(R.id.commentsValue)).getText().toString());
        submit(trim.get());
        // The report is written only after the backend answers, so the count is polled.
        waitFor("report stored", () -> reportsOf(id).size() == before + 1);
        Map<String, Object> r = reportsOf(id).get(before);
        Map<?, ?> q = (Map<?, ?>) r.get("questions");
        assertEquals("partial", ((Map<?, ?>) q.get("clearance")).get("value"));
        assertEquals("12", ((Map<?, ?>) q.get("trimHeight")).get("value"));
        assertEquals("top", ((Map<?, ?>) q.get("trimType")).get("value"));
        assertEquals("Cleared 12 ft from the primary", r.get("comments"));
        assertEquals(1, ((List<?>) r.get("beforeTrimImages")).size());
        assertEquals(1, ((List<?>) r.get("afterTrimImages")).size());
        String after = String.valueOf(((Map<?, ?>) ((List<?>) r.get("afterTrimImages")).get(0)).get("original"));
        // The upload key is the bucket path followed by the last segment of the stored original
        // path.
        waitFor("after photo in S3", () -> backend.store().objects().containsKey("/tai-images/demo-utility/" + after.substring(after.lastIndexOf('/') + 1)));
    }

    @Test
    public void saveInProgressSubmitCompletedAndNoAfterPhoto() throws Exception {
        long id = newTree("Active");
        SelectedTreeActivity tree = openTree(startSignedIn(), id).get();
        TrimDetailsMainActivity trim = startTrim(tree, R.id.yesButton);
        // Save shows "Report saved". Closing that dialog leads to the In Progress list, and the
        // report is stored with status In Progress.
        trim.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        assertEquals("Report saved", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reportSubmitted1)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        waitFor("In Progress report", () -> reportsOf(id).size() == 1);
        assertEquals("In Progress", reportsOf(id).get(0).get("reportStatus"));
        TrimInProgressActivity inProgress = follow(trim, TrimInProgressActivity.class);
        // rowOf returns -1 when the report is absent, so >= 0 proves the saved report is listed.
        assertTrue(rowOf(inProgress, reportsOf(id).get(0).get("docId")) >= 0);

        // the mistake: Submit with no after photo offers to add one
        ActivityController<TrimDetailsMainActivity> second = startTrimC(openTree(startSignedIn(), id).get(), R.id.yesButton);
        // A second trim on the same tree has only a before photo. Submit is refused with a dialog,
        // and the count still at 1 shows nothing was written.
        second.get().getSupportActionBar().getCustomView().findViewById(R.id.submitBtn).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        assertEquals("The after photo is missing", ((TextView) missing.findViewById(R.id.pendingReportsLabel)).getText().toString());
        assertEquals(1, reportsOf(id).size());
        // The dialog's go button opens the camera titled "After Photo", and an empty comment is
        // enough to keep the photo.
        missing.findViewById(R.id.goBtn).performClick();
        AndroidCameraApi camera = follow(second.get(), AndroidCameraApi.class);
        assertEquals("After Photo", camera.getIntent().getStringExtra("title"));
        photo(camera, "");
        // Pause and resume return the trim screen to the front, as after the camera, so the after
        // photo is counted before submitting.
        second.pause().resume();
        submit(second.get());
        waitFor("Completed report", () -> reportsOf(id).size() == 2);
        // Two reports now share this tree id, so the Completed one is found by its status, not by
        // its position.
        Object docId = reportsOf(id).stream().filter(r -> "Completed".equals(r.get("reportStatus"))).findFirst().get().get("docId");
        // Submitting returns to MainActivity, whose My Reports button should list the new report
        // first.
        follow(second.get(), MainActivity.class).findViewById(R.id.myReportsBtn).performClick();
        MyReportsActivity mine = follow(second.get(), MyReportsActivity.class);
        ListView rows = view(mine, R.id.reportListView);
        waitFor("My Reports lists it", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(docId, ((TreeLogs) rows.getAdapter().getItem(0)).getReportObj().optString("docId"));
    }

    @Test
    public void updateInProgressFromTheList() throws Exception {
        long id = newTree("Active");
        ActivityController<TrimDetailsMainActivity> trim = startTrimC(openTree(startSignedIn(), id).get(), R.id.yesButton);
        trim.get().getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        waitFor("In Progress report", () -> reportsOf(id).size() == 1);
        Object docId = reportsOf(id).get(0).get("docId");
        TrimInProgressActivity list = follow(trim.get(), TrimInProgressActivity.class);

        // Opening the report from the list sets the static docId to it. Saving then writes onto
        // that report, and the count stays at 1.
        ActivityController<TrimDetailsMainActivity> edit = openFromList(list, docId);
        assertEquals(docId, TrimDetailsMainActivity.docId);
        comment(fragment(edit.get(), TrimDetailsFragment.class).getView(), "Second visit");
        edit.get().getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        waitFor("saved onto the same report", () -> "Second visit".equals(reportsOf(id).get(0).get("comments")));
        assertEquals(1, reportsOf(id).size());

        // The second round opens the same report again from the list that the save returned to.
        // With an after photo added, submitting turns that report Completed without creating
        // another.
        ActivityController<TrimDetailsMainActivity> again = openFromList(follow(edit.get(), TrimInProgressActivity.class), docId);
        afterPhoto(again);
        submit(again.get());
        waitFor("submitted onto the same report", () -> "Completed".equals(reportsOf(id).get(0).get("reportStatus")));
        assertEquals(1, reportsOf(id).size());
        assertEquals(docId, reportsOf(id).get(0).get("docId"));
    }

    @Test
    public void newTrimAfterViewingAReportIsANewReport() throws Exception {
        long id = newTree("Active");
        String viewed = newReport(id, "Completed", "trim", "Viewed only", 0);
        ActivityController<SelectedTreeActivity> tree = openTree(startSignedIn(), id);
        RecyclerView list = fragment(tree.get(), TrimHistoryFragment.class).getView().findViewById(R.id.logs_recycler_view);
        waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        idle(100);
        // Viewing a Completed report sets TrimDetailsMainActivity.docId. The trim started next
        // must not reuse it, so it should get its own report and leave the viewed one unchanged.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singleRow).performClick();
        follow(tree.get(), TrimDetailsMainActivity.class).finish();
        tree.pause().resume();
        TrimDetailsMainActivity trim = startTrim(tree.get(), R.id.yesButton);
        assertEquals("Trim In Progress", title(trim));
        trim.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        waitFor("a new report", () -> reportsOf(id).size() == 2);
        Map<String, Object> old = backend.store().doc(ACCOUNT + "reports/" + viewed);
        assertEquals("Completed", old.get("reportStatus"));
        assertEquals("Viewed only", old.get("comments"));
    }

    // ---- the screens as the program opens them

    /** Main map → the tree's marker → its info window → SelectedTreeActivity. */
    static ActivityController<SelectedTreeActivity> openTree(MainActivity main, long treeId) {
        // The map fragment is found by the tag that equals the map-view button string.
        MapViewFragment f = (MapViewFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.mapview_btn));
        // A one-element array lets the getMapAsync callback hand the map out, since a lambda can
        // only capture effectively final locals.
        MapboxMap[] map = new MapboxMap[1];
        waitFor("map view", () -> f != null && f.mMapView != null);
        f.mMapView.getMapAsync(m -> map[0] = m);
        // Markers appear only after the trees load. The extra second of idling lets pending map
        // work finish before the info window is clicked.
        waitFor("marker of tree " + treeId, () -> map[0] != null && marker(map[0], treeId) != null);
        idle(1000);
        assertTrue(map[0].clickInfoWindow(marker(map[0], treeId)));
        return launch(main, SelectedTreeActivity.class);
    }

    static Marker marker(MapboxMap map, long treeId) {
        // A marker's title is the tree_Id string followed by the id. null means no such marker
        // yet, and waitFor keeps polling until one exists.
        for (Marker m : map.getMarkers()) if ((app().getString(R.string.tree_Id) + treeId).equals(m.getTitle())) return m;
        return null;
    }

    /** Yes or No in the bottom sheet → camera "Before Photo" → a photo → the trim screen. */
    static ActivityController<TrimDetailsMainActivity> startTrimC(SelectedTreeActivity tree, int button) throws Exception {
        // The chosen button opens the camera for a before photo. The trim screen is then started
        // by the FingerPaint that photo() returns, so launch waits on that activity.
        view(tree, button).performClick();
        AndroidCameraApi camera = follow(tree, AndroidCameraApi.class);
        assertEquals("Before Photo", camera.getIntent().getStringExtra("title"));
        return launch(photo(camera, "Before"), TrimDetailsMainActivity.class);
    }

    static TrimDetailsMainActivity startTrim(SelectedTreeActivity tree, int button) throws Exception {
        return startTrimC(tree, button).get();
    }

    /** The after tile → camera → a photo → back on the trim screen. */
    static void afterPhoto(ActivityController<TrimDetailsMainActivity> trim) throws Exception {
        // The after tile opens the camera. The resume afterwards mirrors the return from the
        // camera, so the trim screen counts the new photo.
        view(trim.get(), R.id.afterPhoto).performClick();
        photo(follow(trim.get(), AndroidCameraApi.class), "After");
        trim.pause().resume();
    }

    /** The camera's gallery: a real PNG picked → LoadingActivity → FingerPaint with a comment → Done. */
    static FingerPaint photo(AndroidCameraApi camera, String comment) throws Exception {
        // A real 48x32 PNG is written to the cache, so the picked file holds decodable image data.
        // pngs++ makes each name unique.
        File png = new File(app().getCacheDir(), "picked" + (pngs++) + ".png");
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x33aa33);
        ImageIO.write(image, "png", png);
        view(camera, R.id.getFromGallary).performClick();
        // The gallery button adds the BSImagePicker fragment tagged "picker", and the idle lets
        // that commit finish. select() then hands the picker the file's URI as if a user had
        // chosen it.
        idle(50);
        ((BSImagePicker) camera.getSupportFragmentManager().findFragmentByTag("picker")).select(Collections.singletonList(Uri.fromFile(png)));
        // A picked image goes through LoadingActivity to FingerPaint, where the comment is typed.
        FingerPaint paint = follow(follow(camera, LoadingActivity.class), FingerPaint.class);
        ((EditText) view(paint, R.id.comments)).setText(comment);
        view(paint, R.id.annotationDone).performClick();
        // Done keeps the photo and finishes FingerPaint, so isFinishing shows the photo has been
        // taken.
        waitFor("photo kept", paint::isFinishing);
        return paint;
    }

    static void submit(TrimDetailsMainActivity trim) {
        // After submit, the latest dialog is the result dialog, and closing it lets the screen
        // move on.
        trim.getSupportActionBar().getCustomView().findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
    }

    /** The comments row → the text dialog → typed → closed with Back. */
    static void comment(View details, String text) {
        // The comments row opens a text dialog. Cancelling it works like Back and still keeps the
        // typed text, as the check in photosQuestionsAndComment shows.
        details.findViewById(R.id.commentsLayout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputValues)).setText(text);
        d.cancel();
        idle(50);
    }

    static int rowOf(TrimInProgressActivity inProgress, Object docId) {
        // The list fragment and its view appear only after the screen has set up, and both must
        // exist before the ListView is read.
        waitFor("In Progress list", () -> inProgress.getSupportFragmentManager().findFragmentByTag(inProgress.getString(R.string.listview_btn)) != null
                && inProgress.getSupportFragmentManager().findFragmentByTag(inProgress.getString(R.string.listview_btn)).getView() != null);
        ListView rows = inProgress.getSupportFragmentManager().findFragmentByTag(inProgress.getString(R.string.listview_btn)).getView().findViewById(R.id.reportListView);
        // The match uses equals against the String from optString, so a docId that is not a String
        // never matches and the result stays -1.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (docId.equals(((TreeLogs) rows.getAdapter().getItem(i)).getReportObj().optString("docId"))) return i;
        return -1;
    }

    static ActivityController<TrimDetailsMainActivity> openFromList(TrimInProgressActivity inProgress, Object docId) {
        int i = rowOf(inProgress, docId);
        assertTrue(i >= 0);
        ListView rows = inProgress.getSupportFragmentManager().findFragmentByTag(inProgress.getString(R.string.listview_btn)).getView().findViewById(R.id.reportListView);
        // The idle lets the list finish its pending work. The click then uses the adapter's view
        // for row i, the same way a tap would.
        idle(1000);
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        return launch(inProgress, TrimDetailsMainActivity.class);
    }

    static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row is what should make the list ask for the next page. The idle
        // gives it time to lay out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
    }

    /** Like follow, but keeps the controller so the screen can be paused and resumed as Android does on return. */
    static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity then
        // takes it so it is not seen again. The class-name check fails at once if a different
        // screen opened.
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static <F extends Fragment> F fragment(AppCompatActivity a, Class<F> type) {
        // This returns the first fragment of the given type and fails the test with an
        // AssertionError if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String title(AppCompatActivity a) {
        return ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString();
    }

    /**
     * idleFor moves the main looper's virtual clock forward by ms and runs every task that falls
     * due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- own data in the stand-in backend

    static Map<String, Object> tree(long treeId) {
        // A tree whose treeId is not a number is skipped. Ids are compared through longValue
        // because JSON may give them as Long or Double, and null is returned when no tree matches.
        for (Map<String, Object> t : backend.store().trees())
            if (t.get("treeId") instanceof Number && ((Number) t.get("treeId")).longValue() == treeId) return t;
        return null;
    }

    static List<Map<String, Object>> reportsOf(long treeId) {
        // The dates share one ISO-8601 format, so comparing them as strings sorts them in time
        // order, oldest first.
        return backend.store().reports().stream().filter(r -> r.get("treeId") instanceof Number && ((Number) r.get("treeId")).longValue() == treeId)
                .sorted((a, b) -> String.valueOf(a.get("dateCreated")).compareTo(String.valueOf(b.get("dateCreated")))).collect(Collectors.toList());
    }

    /** A tree like seed tree 1 (photos, species Oak) at the device location. */
    @SuppressWarnings("unchecked")
    static long newTree(String status) {
        // A round trip through Gson gives a separate, changeable copy of the seed document, so the
        // edits below leave the seed untouched. Gson reads its numbers back as Double.
        Map<String, Object> t = new Gson().fromJson(new Gson().toJson(backend.store().doc(ACCOUNT + "treeData/seedtree01")), Map.class);
        // Removing the ids lets the backend assign new ones. Removing the deletion, removal and
        // status-history fields means the copy carries none of the seed's past.
        for (String k : new String[]{"treeId", "docId", "_id", "treeDeletionInfo", "treeRemovalInfo", "treeCurrentStatus", "iconCss"}) t.remove(k);
        t.put("status", status);
        t.put("treeStatus", status);
        t.put("isActive", status.equals("Active"));
        // GeoJSON lists longitude before latitude. Adding 0.0001 to the longitude puts the tree
        // just east of the device location.
        t.put("loc", Map.of("type", "Point", "coordinates", List.of(LNG + 0.0001, LAT)));
        // The id comes from the backend's answer. The circuit and comment are then set on the
        // stored document, giving each tree values unique to it.
        long id = ((Number) add("treeData", t).get("treeId")).longValue();
        tree(id).put("circuit", "C-" + id);
        tree(id).put("comments", "Tree " + id + " comment");
        return id;
    }

    /** A report on the tree by another crew member (so it stays out of this user's lists); returns its docId. */
    static String newReport(long treeId, String status, String cut, String comments, int day) {
        Map<String, Object> r = new HashMap<>();
        r.put("treeId", treeId);
        r.put("reportStatus", status);
        r.put("typeOfCut", cut);
        r.put("isTrimRequired", true);
        r.put("evaluation", "Trimmed");
        r.put("comments", comments);
        // day + 1 is padded to two digits, so 0 gives "01" and 20 gives "21". dateCreated and
        // dateSubmitted share the value.
        String date = String.format("2024-01-%02dT10:00:00.000Z", day + 1);
        r.put("dateCreated", date);
        r.put("dateSubmitted", date);
        r.put("submittedBy", Map.of("email", "sam@example.com", "name", "Sam Lee", "userId", 999));
        // The same image map, built with Map.of and List.of so it cannot be changed, serves as
        // both the before and the after photo.
        Map<String, Object> img = Map.of("comments", "", "original", "/tai-images/demo-utility/Image-seed-before.png", "thumbnail", "/tai-images/thumbnails/demo-utility/Image-seed-before.png");
        r.put("beforeTrimImages", List.of(img));
        r.put("afterTrimImages", List.of(img));
        return String.valueOf(add("reports", r).get("docId"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> add(String collection, Map<String, Object> data) {
        try {
            // This POSTs {"path", "data"} as UTF-8 JSON to /fs/add and returns the "data" member
            // of the JSON answer. setDoOutput(true) is needed before getOutputStream.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/fs/add").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.getOutputStream().write(new Gson().toJson(Map.of("path", ACCOUNT + collection, "data", data)).getBytes(StandardCharsets.UTF_8));
            return (Map<String, Object>) new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class).get("data");
        } catch (Exception e) {
            // Any failure is wrapped unchecked, so the test helpers that call this need no throws
            // clause, and a failed add fails the test.
            throw new RuntimeException(e);
        }
    }
}
