/*
 * Robolectric UI tests for the My Reports screen and its filters, and for the Trim In Progress
 * list, map and filters, all run against the seeded backend store. Each test builds its expected
 * set of report ids straight from the store's report documents with a predicate (ids, at, pinsAt).
 * It then waits until the ids or pin titles on screen match that set. Filter choices live in
 * static Global maps, so each test clears them first and clears the final ones last, keeping one
 * test's picks from narrowing another's list. The helpers tap filter rows, pick dialog entries,
 * move the main looper's clock and switch connectivity on the shadow ConnectivityManager.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My Reports and its filters; the Trim In Progress list, map and filters. */
public class ReportsTest extends JobTest {

    /** ten completed reports, more at the end of the list, a row opens read-only; offline the Firestore cache. */
    @Test
    public void myReportsPagedOpenedAndOffline() throws Exception {
        // Global is static and outlives a single test, so picks left by another test would
        // otherwise filter this list.
        Global.keyValueFiltersReports.clear();
        // a report whose tree was placed with no address found is listed with the others, online and offline
        @SuppressWarnings("unchecked")
        Map<String, Object> address = (Map<String, Object>) backend.store().doc("TAI/demo-utility/reports/seedreport05").get("treeAddress");
        // Takes userAddress out of this seeded report's treeAddress map; the value is kept and put
        // back at the end of the test.
        Object userAddress = address.remove("userAddress");
        MainActivity main = startSignedIn();
        MyReportsActivity reports = openMyReports(main);
        // Only completed reports whose submittedBy.email is the crew account count as this user's
        // reports.
        Set<String> mine = ids(r -> "Completed".equals(r.get("reportStatus")) && CREW.equals(at(r, "submittedBy.email")));
        ListView list = view(reports, R.id.reportListView);
        // The first page holds at most 10 rows; for example, 14 matching reports show 10 here and
        // 14 after the scroll.
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == Math.min(10, mine.size()));
        scrollToEnd(list);
        // The second page raises the cap to 20; the equality below then needs every matching
        // report to fit in two pages.
        waitFor("second page", () -> list.getAdapter().getCount() == Math.min(20, mine.size()));
        assertEquals(mine, shownIds(list));

        TreeLogs row = (TreeLogs) list.getItemAtPosition(0);
        // Row title is species, " #", then tree id; species oak on tree 7 reads "oak #7".
        assertEquals(row.getTreeSpecies() + " #" + row.getTreeId(), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.treeNameId)).getText().toString());
        // Lets time pass so the tap is not dropped as too close to the previous one.
        settle();
        list.performItemClick(null, 0, 0);
        TrimDetailsMainActivity details = follow(reports, TrimDetailsMainActivity.class);
        // The details screen gets the tapped report as a JSON string extra; matching _id shows the
        // right row was opened.
        assertEquals(row.getReportObj().getString("_id"), new JSONObject(details.getIntent().getStringExtra("reportObject")).getString("_id"));
        // Opened from My Reports, the details screen is flagged as such and not editable.
        assertTrue(Global.fromMyReports);
        assertFalse(Global.editReport);

        // Offline: the completed reports of the trees seen online, from Firestore's cache.
        Set<Object> trees = backend.store().reports().stream().filter(r -> mine.contains(r.get("_id"))).map(r -> r.get("treeId")).collect(Collectors.toSet());
        // Offline, every completed report on those trees is expected, whoever submitted it, not
        // only the crew's.
        Set<String> cached = ids(r -> "Completed".equals(r.get("reportStatus")) && trees.contains(r.get("treeId")));
        offline(true);
        MyReportsActivity offlineReports = openMyReports(main);
        ListView offlineList = view(offlineReports, R.id.reportListView);
        // Waits for the cached rows to reach exactly the expected count, not just a first page of
        // them.
        waitFor("offline rows", () -> offlineList.getAdapter() != null && offlineList.getAdapter().getCount() == cached.size());
        assertEquals(cached, shownIds(offlineList));
        // The profile image still opens the zoom screen while offline.
        view(offlineReports, R.id.profileImg).performClick();
        follow(offlineReports, PinchZoomActivity.class);
        address.put("userAddress", userAddress);
    }

    /** a date range, species, growth rate, evaluation and status applied show only those reports; To before From is refused. */
    @Test
    public void myReportsFilters() {
        Global.keyValueFiltersReports.clear();
        Global.keyValueFiltersToShowReports.clear();
        MainActivity main = startSignedIn();
        MyReportsActivity reports = openMyReports(main);
        ListView list = view(reports, R.id.reportListView);
        // Waits for rows before opening the filters, so the screen has loaded.
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        view(reports, R.id.layoutFilter).performClick();
        ReportsFiltersActivity filters = follow(reports, ReportsFiltersActivity.class);

        Dialog dates = clickRow(filters, "Date", true);
        // From 31 Dec 2024, To 1 Jul 2024: To is before From, so Back must refuse it.
        setDates(dates, 2024, 12, 31, 2024, 7, 1);
        back(dates);
        assertEquals(filters.getString(R.string.todate_validation), ShadowToast.getTextOfLatestToast());
        // The refused range leaves the dialog open for correction.
        assertTrue(dates.isShowing());
        setDates(dates, 2024, 7, 1, 2024, 12, 31);
        back(dates);
        assertFalse(dates.isShowing());
        // Both species are picked in the same dialog before it closes, so either one matches.
        close(pick(pick(clickRow(filters, "Species", true), "maple"), "oak"));
        close(pick(clickRow(filters, "Growth rate", true), "Fast"));
        close(pick(clickRow(filters, "Evaluation", true), "No Trim"));
        close(pick(clickRow(filters, "Report status", true), "Completed"));

        view(filters, R.id.applyBtn).performClick();
        MyReportsActivity shown = follow(filters, MyReportsActivity.class);
        ListView filtered = view(shown, R.id.reportListView);
        // Dates compare as strings, so dateSubmitted must sort like yyyy-MM-dd; the upper bound
        // 2025-01-01 keeps all of 31 December.
        Set<String> expected = ids(r -> "Completed".equals(r.get("reportStatus")) && CREW.equals(at(r, "submittedBy.email"))
                && ("maple".equals(at(r, "species.keyName")) || "oak".equals(at(r, "species.keyName"))) && "Fast".equals(at(r, "species.rateOfGrowth"))
                && "No Trim".equals(r.get("evaluation")) && String.valueOf(r.get("dateSubmitted")).compareTo("2024-07-01") > 0
                && String.valueOf(r.get("dateSubmitted")).compareTo("2025-01-01") < 0);
        // Guards the seed data: exactly two reports must pass every filter, or the check below
        // proves little.
        assertEquals(2, expected.size());
        waitFor("filtered rows", () -> filtered.getAdapter() != null && shownIds(filtered).equals(expected));

        // Show results in the date dialog applies the new range with the other filters.
        view(shown, R.id.layoutFilter).performClick();
        ReportsFiltersActivity again = follow(shown, ReportsFiltersActivity.class);
        Dialog autumn = clickRow(again, "Date", true);
        setDates(autumn, 2024, 9, 1, 2024, 12, 31);
        // Show results in the dialog applies the range and returns straight to the list, without
        // Apply.
        autumn.findViewById(R.id.showResultsBtn).performClick();
        ListView narrowed = view(follow(again, MyReportsActivity.class), R.id.reportListView);
        // Narrows the two earlier matches to those submitted after 1 September; the seed leaves
        // one.
        Set<String> fromSeptember = ids(r -> expected.contains(String.valueOf(r.get("_id"))) && String.valueOf(r.get("dateSubmitted")).compareTo("2024-09-01") > 0);
        assertEquals(1, fromSeptember.size());
        waitFor("rows in the new range", () -> narrowed.getAdapter() != null && shownIds(narrowed).equals(fromSeptember));
        // The applied filters are static too and would follow into later tests.
        Global.keyValueFiltersFinalReports.clear();
    }

    /** the list and its count badge, a row opens for editing; the map's pins, reloaded after a pan, open for editing too. */
    @Test
    public void trimInProgressListAndMap() throws Exception {
        // A last-known GPS fix is set before the map opens; the map's first pins are tree 2's.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.576);
        here.setLongitude(-121.5023);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Global.keyValueFiltersReportsInPro.clear();
        // a report whose tree was placed with no address found is listed and pinned with the others
        @SuppressWarnings("unchecked")
        Map<String, Object> address = (Map<String, Object>) backend.store().doc("TAI/demo-utility/reports/seedreport15").get("address");
        // Same removal as in the My Reports test, here on the report's address map; restored at
        // the end.
        Object userAddress = address.remove("userAddress");
        MainActivity main = startSignedIn();
        TrimInProgressActivity inProgress = openInProgress(main);
        // In-progress reports of any submitter are listed, not only the crew's.
        Set<String> all = ids(r -> "In Progress".equals(r.get("reportStatus")));
        waitFor("count badge", () -> String.valueOf(all.size()).equals(((Button) view(inProgress, R.id.countBtn)).getText().toString()));
        ListView list = listOf(inProgress);
        // Row count is capped at 10; the equality after it needs all in-progress reports to fit in
        // that first page.
        waitFor("in-progress rows", () -> list.getAdapter().getCount() == Math.min(10, all.size()));
        assertEquals(all, shownIds(list));
        settle();
        list.performItemClick(null, 0, 0);
        TrimDetailsMainActivity details = follow(inProgress, TrimDetailsMainActivity.class);
        assertEquals(((TreeLogs) list.getItemAtPosition(0)).getReportObj().getString("_id"), new JSONObject(details.getIntent().getStringExtra("reportObject")).getString("_id"));
        // Opened from the in-progress list, the report is editable.
        assertTrue(Global.editReport);

        // The list button swaps in a new list fragment; the wait passes once listOf returns a
        // different ListView.
        view(inProgress, R.id.listViewBtn).performClick();
        waitFor("the list reloaded", () -> listOf(inProgress) != list);
        // The old list fragment is replaced, not stacked, so only one remains.
        assertEquals(1, inProgress.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ListViewFragmentInProgress).count());
        view(inProgress, R.id.mapViewBtn).performClick();
        MapboxMap map = mapOf(inProgress);
        waitFor("a pin at the device", () -> titles(map).equals(pinsAt(2)));
        // Zooms out to level 8 and fires camera idle, the event the map reloads its pins on.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(38.62, -121.58), 8)));
        map.fireCameraIdle();
        // containsAll, because the wider view may pin trees beyond these three.
        waitFor("pins of the trees around it", () -> titles(map).containsAll(pinsAt(3)) && titles(map).containsAll(pinsAt(8)) && titles(map).containsAll(pinsAt(2)));
        // Zoomed to 18 near one tree, only tree 3's pins may remain.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(38.5642, -121.4658), 18)));
        map.fireCameraIdle();
        waitFor("pins after the pan", () -> titles(map).equals(pinsAt(3)));
        // Waits out the tap spacing before the info window click.
        settle();
        Marker pin = map.getMarkers().get(0);
        // clickInfoWindow returns true when the map handled the click and opened the tree.
        assertTrue(map.clickInfoWindow(pin));
        TrimDetailsMainActivity opened = follow(inProgress, TrimDetailsMainActivity.class);
        assertEquals(3, new JSONObject(opened.getIntent().getStringExtra("treeObject")).getInt("treeId"));
        assertTrue(Global.editReport);
        address.put("userAddress", userAddress);
    }

    /** a dependent row before its parent asks for it; an API list offline says so; Apply shows only matching reports. */
    @Test
    public void trimInProgressFilters() {
        Global.keyValueFiltersReportsInPro.clear();
        Global.keyValueFiltersToShowReportsInPro.clear();
        MainActivity main = startSignedIn();
        TrimInProgressActivity inProgress = openInProgress(main);
        waitFor("list", () -> listOf(inProgress).getAdapter().getCount() > 0);
        view(inProgress, R.id.filterLayout).performClick();
        InProgressReportsFiltersActivity filters = follow(inProgress, InProgressReportsFiltersActivity.class);

        // Location depends on Location category; tapping it first shows a toast and opens no
        // dialog.
        clickRow(filters, "Location", false);
        assertEquals("Please select Location Category", ShadowToast.getTextOfLatestToast());
        close(pick(clickRow(filters, "Location category", true), "circuit"));
        // Offline, the Location list, which comes from the API, cannot load and a toast says so.
        offline(true);
        clickRow(filters, "Location", false);
        assertEquals(filters.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        // Back online so the remaining rows and Apply work normally.
        offline(false);
        close(pick(clickRow(filters, "Species", true), "pine"));
        close(pick(clickRow(filters, "Growth rate", true), "Slow"));

        view(filters, R.id.applyBtn).performClick();
        TrimInProgressActivity shown = follow(filters, TrimInProgressActivity.class);
        // Species pine with growth rate Slow, among in-progress reports only.
        Set<String> expected = ids(r -> "In Progress".equals(r.get("reportStatus")) && "pine".equals(at(r, "species.keyName")) && "Slow".equals(at(r, "species.rateOfGrowth")));
        waitFor("filtered rows", () -> shownIds(listOf(shown)).equals(expected));

        // Show results in the date dialog applies a range that leaves none of them.
        view(shown, R.id.filterLayout).performClick();
        InProgressReportsFiltersActivity again = follow(shown, InProgressReportsFiltersActivity.class);
        Dialog dates = clickRow(again, "Date", true);
        // A range in April 2025 that none of the filtered reports falls in, so the list comes back
        // empty.
        setDates(dates, 2025, 4, 2, 2025, 4, 30);
        dates.findViewById(R.id.showResultsBtn).performClick();
        assertEquals(0, listOf(follow(again, TrimInProgressActivity.class)).getAdapter().getCount());
        // Clears the applied in-progress filters so later tests see the full list.
        Global.keyValueFiltersFinalReportsInPro.clear();
    }

    // ---- helpers

    private static MyReportsActivity openMyReports(MainActivity main) {
        view(main, R.id.myReportsBtn).performClick();
        return follow(main, MyReportsActivity.class);
    }

    private static TrimInProgressActivity openInProgress(MainActivity main) {
        view(main, R.id.trimInProgressBtn).performClick();
        return follow(main, TrimInProgressActivity.class);
    }

    /**
     * Returns the _id, as a string, of each store report the predicate accepts.
     */
    private static Set<String> ids(Predicate<Map<String, Object>> which) {
        return backend.store().reports().stream().filter(which).map(r -> String.valueOf(r.get("_id"))).collect(Collectors.toSet());
    }

    /**
     * Walks a dotted path through nested maps; a missing key or a non-map step gives null, so
     * "species.keyName" with no species map yields null and any equals against it is false.
     */
    private static Object at(Map<String, Object> doc, String path) {
        Object o = doc;
        for (String k : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
        return o;
    }

    private static Set<String> shownIds(ListView list) {
        Set<String> ids = new HashSet<>();
        // Reads the _id of every adapter row, not just the visible ones; a row without _id adds an
        // empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((TreeLogs) list.getItemAtPosition(i)).getReportObj().optString("_id"));
        return ids;
    }

    /** The user lets a moment pass (the screens ignore taps close together). */
    private static void settle() {
        // Advances the main looper's clock three seconds and runs what became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi reported as disconnected when off is true, connected otherwise; nothing else about
        // the network changes.
        shadowOf(cm).setActiveNetworkInfo(off ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The user scrolls to the last row and lets go. */
    private static void scrollToEnd(ListView list) {
        // Selects the last row, then waits until it is laid out as the last visible one.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor("the last row", () -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        // The list's own scroll listener is read by reflection and told the scroll ended, the
        // state change the paging reacts to.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Taps the filter row with this label and returns the dialog it opened, if any. */
    private static Dialog clickRow(Activity filters, String label, boolean opensDialog) {
        RecyclerView rows = view(filters, R.id.filtersList);
        // Waits until the adapter has rows and some are laid out.
        waitFor("filter rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        settle();
        // The dialog shown before the tap, so a newly opened one can be told apart.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolls each row into view and runs the looper so it gets a view holder; rows never
            // laid out would have none.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(((TextView) row.findViewById(R.id.filterTypeLabel)).getText().toString())) {
                row.findViewById(R.id.rowLayout).performClick();
                // Half a second on the clock lets the click's handlers and any toast run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                if (!opensDialog) return null;
                // Waits until a dialog newer than the one seen before the tap appears.
                waitFor(label + " dialog", () -> ShadowDialog.getLatestDialog() != before);
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no filter row " + label + " in " + texts(rows));
    }

    /** Taps the list entry with this value in a list dialog. */
    private static Dialog pick(Dialog dialog, String value) {
        // The dialog's list holds SelectFilterValues; the entry is found by value, not by
        // position.
        ListView list = dialog.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (value.equals(((SelectFilterValues) list.getAdapter().getItem(i)).getValue())) {
                // Clicks with the entry's own view and position, and returns the dialog so picks
                // can chain.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return dialog;
            }
        throw new AssertionError("no " + value + " in the list");
    }

    /** Back on a dialog: it is cancelled. */
    private static void close(Dialog dialog) {
        // Cancelling stands in for Back; idling the looper runs the dialog's cancel and dismiss
        // handling.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Months are passed 1 to 12 and stored 0-based as DatePicker expects; 12 becomes 11.
     */
    private static void setDates(Dialog dialog, int y1, int m1, int d1, int y2, int m2, int d2) {
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(y1, m1 - 1, d1);
        ((DatePicker) dialog.findViewById(R.id.datePicker2)).updateDate(y2, m2 - 1, d2);
    }

    /** The Back key, pressed and let go, on a dialog. */
    private static void back(Dialog dialog) {
        // Back needs both key events; a dialog acts on Back when the key is let go after being
        // pressed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest in-progress list the screen shows. */
    private static ListView listOf(TrimInProgressActivity a) {
        // Searches from the newest fragment backwards, skipping fragments with no view yet.
        List<androidx.fragment.app.Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i) instanceof ListViewFragmentInProgress && all.get(i).getView() != null) return all.get(i).getView().findViewById(R.id.reportListView);
        // If no list has a view yet, waits for the tagged list fragment and tries again.
        waitFor("the list fragment", () -> a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.listview_btn)) != null);
        return listOf(a);
    }

    private static MapboxMap mapOf(TrimInProgressActivity a) {
        // The map fragment must exist and have its view before the MapView can be read.
        waitFor("the map fragment", () -> a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.mapview_btn)) != null
                && a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.mapview_btn)).getView() != null);
        MapView mapView = a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.mapview_btn)).getView().findViewById(R.id.map);
        // One-element array so the callback lambda can store the map it receives.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static Set<String> titles(MapboxMap map) {
        // Marker titles as a set; two pins with the same title count once.
        return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toSet());
    }

    /** The pin titles of the in-progress reports of one tree. */
    private static Set<String> pinsAt(long treeId) {
        // Every in-progress report of the tree adds the same title, the tree_Id string followed by
        // the id, so the set has one entry or none.
        Set<String> t = new HashSet<>();
        // Loops over a copy, so a change to the store's list during the loop does not disturb it;
        // a non-numeric treeId never matches.
        for (Map<String, Object> r : new ArrayList<>(backend.store().reports()))
            if ("In Progress".equals(r.get("reportStatus")) && r.get("treeId") instanceof Number && ((Number) r.get("treeId")).longValue() == treeId)
                t.add(app().getString(R.string.tree_Id) + treeId);
        return t;
    }
}
