/*
 * Tests the dashboard under Robolectric: tree markers on the map and the tree screen a marker
 * opens, the filters screen with its chips, list and date dialogs and place search, the address
 * search with "search this area", the drawer's screens and the switch to Spanish. start() clears
 * stored filters and static search state before signing in, and english() restores the locale
 * afterwards. Small helpers read marker ids, zoom out and search, find a filter row through the
 * search box, and drive its dialogs. Results are awaited with waitFor because map loads and
 * lookups run asynchronously.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Signup.MyProfile;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the dashboard map, its filters, the address search and the drawer. */
public class DashboardTest extends JobTest {
    /**
     * Used both as the device fix and as the centre when zooming out.
     */
    static final double LAT = 38.582, LNG = -121.494; // seeded tree 1, J St

    /** Signed in at tree 1, with the dashboard as fresh as at app start. */
    private static MainActivity start() {
        // Puts the device at tree 1, so the first camera view shows only that tree.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Filters are cleared both in preferences and in Global.keyValueFiltersLoc, so nothing
        // from an earlier test narrows the map.
        prefs().edit().remove("MainFilters").remove("MainFiltersToShow").remove("keyValueFiltersLoc").remove("selectedLanguage").commit();
        Global.keyValueFiltersLoc.clear();
        MainActivity.searchClicked = false;
        // Zero for every last-selected position, so the map opens on the device fix rather than a
        // prior search.
        MainActivity.lastSelectedLatitude = MainActivity.lastSelectedLongitude = MainActivity.lastSelectedLatitudeOriginal = MainActivity.lastSelectedLongitudeOriginal = 0;
        MapViewFragment.addressStringMapsSearch = "";
        return startSignedIn();
    }

    @After
    public void english() {
        prefs().edit().remove("selectedLanguage").commit();
        MainActivity.selectedLanguage = "en";
        Configuration c = app().getResources().getConfiguration();
        c.setLocale(Locale.ENGLISH);
        app().getResources().updateConfiguration(c, app().getResources().getDisplayMetrics());
    }

    private static MapboxMap map(MainActivity main) {
        MapboxMap[] m = new MapboxMap[1];
        ((MapView) view(main, R.id.map)).getMapAsync(x -> m[0] = x);
        waitFor("the map", () -> m[0] != null);
        return m[0];
    }

    /** The tree ids of the pins on the map. */
    private static Set<String> ids(MapboxMap map) {
        Set<String> ids = new TreeSet<>();
        // The greedy pattern drops everything up to the last '#': a title "Tree #12" gives "12".
        // The TreeSet drops duplicates.
        for (Marker m : map.getMarkers()) ids.add(m.getTitle().replaceAll(".*#", ""));
        return ids;
    }

    /** The user pinches the map out to a wider view of the same place and searches this area. */
    private static void zoomOut(MainActivity main, MapboxMap map) {
        // Zoom 11 covers the seeded trees around tree 1; tapping searchArea then loads the trees
        // for the wider view.
        map.pan(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(LAT, LNG)).zoom(11).build()));
        view(main, R.id.searchArea).performClick();
    }

    /** The filter row with this label, found through the screen's search box (rows take one tap per 2 s). */
    private static View row(FiltersActivity f, String label) {
        ((SearchView) view(f, R.id.search)).setQuery(label, false);
        // Advancing 2100 ms passes the 2 s tap limit and lets the search filter the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        RecyclerView list = view(f, R.id.filtersList);
        // Only rows currently attached to the RecyclerView are checked.
        for (int i = 0; i < list.getChildCount(); i++)
            if (label.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.filterTypeLabel)).getText())) return list.getChildAt(i);
        throw new AssertionError("no filter row " + label);
    }

    /** Taps the row and waits for the dialog it opens. */
    private static Dialog open(FiltersActivity f, String label) {
        // The previous dialog is kept so the wait can tell when a new one has opened.
        Dialog before = ShadowDialog.getLatestDialog();
        row(f, label).findViewById(R.id.rowLayout).performClick();
        waitFor(label + " dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the named entries of a list dialog. */
    private static Dialog pick(Dialog d, String... names) {
        ListView l = d.findViewById(R.id.list);
        for (String n : names) {
            int i = 0;
            while (!n.equals(((SelectFilterValues) l.getAdapter().getItem(i)).getName())) i++;
            // A row view is built with getView so the click has a real view to pass.
            l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        }
        return d;
    }

    /** Sets the range in the date dialog and presses Back, which commits it. */
    private static void dates(Dialog d, int fromMonth, int fromDay, int toMonth, int toDay) {
        ((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(2024, fromMonth, fromDay);
        ((DatePicker) d.findViewById(R.id.datePicker2)).updateDate(2024, toMonth, toDay);
        // A down and an up event together make one full Back press.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void treesOnTheMapByStatus_aMarkerOpensTheTree() throws Exception {
        MainActivity main = start();
        MapboxMap map = map(main);
        // At the start zoom only tree 1 is in view; tree 2 is outside it.
        waitFor("tree 1 under the camera", () -> ids(map).contains("1") && !ids(map).contains("2"));
        zoomOut(main, map);
        waitFor("the trees around", () -> ids(map).containsAll(Arrays.asList("1", "2", "3", "4", "5")));
        Marker active = null;
        for (Marker m : map.getMarkers()) if (m.getTitle().endsWith("#2")) active = m;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicking the info window opens the tree screen with the marker's tree data as extras.
        assertTrue(map.clickInfoWindow(active));
        SelectedTreeActivity tree = follow(main, SelectedTreeActivity.class);
        assertEquals("2", tree.getIntent().getStringExtra("treeId"));
        assertEquals("Maple", tree.getIntent().getStringExtra("treeSpecies"));
        assertEquals("Active", tree.getIntent().getStringExtra("treeStatus"));
        assertEquals("C-101", tree.getIntent().getStringExtra("circuitId"));
        assertEquals("971 Capitol Mall, Sacramento, CA 95814", tree.getIntent().getStringExtra("location"));
    }

    @Test
    public void filtersApplyShowOnlyMatchingTrees_resetClears_toBeforeFromRefused() throws Exception {
        MainActivity main = start();
        view(main, R.id.filterLayout).performClick();
        FiltersActivity f = follow(main, FiltersActivity.class);
        // adapterlis is set once the filter rows have loaded.
        waitFor("the filter rows", () -> f.adapterlis != null);

        ChipGroup status = row(f, "Tree status").findViewById(R.id.chipGrp);
        for (int i = 0; i < status.getChildCount(); i++)
            if ("Active".contentEquals(((Chip) status.getChildAt(i)).getText())) status.getChildAt(i).performClick();

        Dialog date = open(f, "Date");
        dates(date, 3, 1, 2, 1); // To March 1 before From April 1: refused, the dialog stays
        assertEquals(f.getString(R.string.todate_validation), ShadowToast.getTextOfLatestToast());
        assertTrue(date.isShowing());
        assertFalse(Global.keyValueFilters.containsKey("dateCreatedFrom"));
        // Months 2 and 4 are March and May: March 5 to May 31.
        dates(date, 2, 5, 4, 31); // March 5 to May 31
        pick(open(f, "Circuit"), "C-101", "C-102", "C-103").onBackPressed(); // Back keeps the picks
        pick(open(f, "Circuit"), "C-103").onBackPressed(); // and C-103 off again
        pick(open(f, "Added by"), "Dana Rivera").onBackPressed();
        Dialog address = open(f, "Address");
        ((TextView) address.findViewById(R.id.inputValues)).setText("Sacramento, CA");
        address.onBackPressed();
        pick(open(f, "Location category"), "City").onBackPressed();
        row(f, "Location").findViewById(R.id.rowLayout).performClick();
        MapsActivity maps = follow(f, MapsActivity.class);
        ((SearchView) view(maps, R.id.searchText)).setQuery("Sacramento", true);
        ListView places = view(maps, R.id.placesList);
        waitFor("places", () -> places.getAdapter().getCount() > 0);
        Dialog before = ShadowDialog.getLatestDialog();
        // Choosing a place opens a confirm dialog; tapping its address sets the city filter and
        // closes the maps screen.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.searchedAddress).performClick();
        assertTrue(maps.isFinishing());
        assertEquals("Sacramento", Global.keyValueFilters.get("city"));

        // Old toasts are cleared so the wait below matches only the filtered dashboard's toast.
        ShadowToast.reset();
        view(f, R.id.applyBtn).performClick();
        MainActivity filtered = follow(f, MainActivity.class);
        MapboxMap map = map(filtered);
        // Tree 1 alone is in view and fails the filters, so the no-items toast shows.
        waitFor("no match under the camera (tree 1)", () -> filtered.getString(R.string.mapbox_noitems_alert).equals(ShadowToast.getTextOfLatestToast()));
        zoomOut(filtered, map);
        // Active, March 5 to May, C-101/C-102, by crew, in Sacramento: trees 2 and 3 (not 1 of March 4, 4 on C-103, 5 Deleted)
        waitFor("only the matching trees", () -> ids(map).equals(new HashSet<>(Arrays.asList("2", "3"))));

        view(filtered, R.id.filterLayout).performClick();
        FiltersActivity again = follow(filtered, FiltersActivity.class);
        waitFor("the filter rows", () -> again.adapterlis != null);
        // Reset clears every filter; Apply then reopens an unfiltered dashboard.
        view(again, R.id.resetBtn).performClick();
        view(again, R.id.applyBtn).performClick();
        MainActivity reset = follow(again, MainActivity.class);
        MapboxMap all = map(reset);
        waitFor("the map's first load", () -> !all.getMarkers().isEmpty());
        zoomOut(reset, all);
        waitFor("all trees again", () -> ids(all).containsAll(Arrays.asList("1", "2", "3", "4", "5")));
    }

    @Test
    public void addressSearchMovesTheMap_searchThisAreaLoadsTreesThere() {
        MainActivity main = start();
        MapboxMap map = map(main);
        waitFor("tree 1", () -> ids(map).contains("1"));
        ((SearchView) view(main, R.id.searchText)).setQuery("Capitol Mall", true);
        // Each search replaces the markers with the trees at the new place.
        waitFor("tree 2 at Capitol Mall", () -> ids(map).contains("2") && !ids(map).contains("1") && !ids(map).contains("3"));
        assertEquals(38.5763, map.getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals("Capitol Mall, Sacramento, CA 95814, US", ((SearchView) view(main, R.id.searchText)).getQuery().toString());

        // searchArea is hidden until the camera moves by hand.
        assertFalse(view(main, R.id.searchArea).isShown());
        map.pan(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(38.5642, -121.4658)).zoom(18).build()));
        assertTrue(view(main, R.id.searchArea).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Moving the camera alone keeps the old markers; only searchArea reloads them.
        assertTrue(ids(map).contains("2")); // the pan alone loads nothing
        view(main, R.id.searchArea).performClick();
        assertFalse(view(main, R.id.searchArea).isShown());
        waitFor("tree 3 in the new area", () -> ids(map).contains("3") && !ids(map).contains("2"));
        view(main, R.id.myLocationBtn).performClick();
        // My location returns to the device fix and its tree.
        waitFor("tree 1 at the device", () -> ids(map).contains("1") && !ids(map).contains("3"));
    }

    @Test
    public void drawerOpensItsScreens_countBadge_profilePhoto_spanish() {
        // The expected badge count is read from the backend before the dashboard starts.
        long inProgress = backend.store().reports().stream().filter(r -> "In Progress".equals(r.get("reportStatus"))).count();
        MainActivity main = start();
        waitFor("the In Progress count", () -> String.valueOf(inProgress).contentEquals(((TextView) view(main, R.id.countBtn)).getText()));
        view(main, R.id.menuBtn).performClick();
        view(main, R.id.newReportBtn).performClick();
        assertEquals(null, shadowOf(main).peekNextStartedActivity()); // New Report is this screen
        languageButtons(main);
        view(main, R.id.trimInProgressBtn).performClick();
        languageButtons(follow(main, TrimInProgressActivity.class));
        view(main, R.id.myReportsBtn).performClick();
        languageButtons(follow(main, MyReportsActivity.class));
        view(main, R.id.myProfileBtn).performClick();
        follow(main, MyProfile.class);
        view(main, R.id.profileImg).performClick();
        follow(main, PinchZoomActivity.class);

        view(main, R.id.languageSelectionLayout).performClick();
        pick(ShadowDialog.getLatestDialog(), "Español"); // then the confirmation
        ShadowDialog.getLatestDialog().findViewById(R.id.goBtn).performClick();
        MainActivity spanish = follow(main, MainActivity.class);
        // Changing the language finishes the old dashboard, starts a new one in Spanish and saves
        // "es".
        assertTrue(main.isFinishing());
        assertEquals("Nuevo Informe", ((TextView) view(spanish, R.id.title)).getText().toString());
        assertEquals("es", prefs().getString("selectedLanguage", ""));
        assertEquals("Filtro", ((TextView) view(spanish, R.id.filterLabel)).getText().toString()); // the layouts' own texts
        assertEquals("Buscar en esta área", ((TextView) view(spanish, R.id.searchArea)).getText().toString());
    }
}
