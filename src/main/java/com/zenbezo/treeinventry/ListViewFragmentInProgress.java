/*
 * The fragment turns the host activity's array of report JSON objects into list rows, shows them
 * in a ListView, and opens the full report in TrimDetailsMainActivity when a row is tapped. Rows
 * accumulate in the static reportData, which every instance shares. Scrolling to the bottom of a
 * full page sets the static pageRequested flag and asks the host for the next page. The next
 * instance's loadData then appends that page instead of clearing. A tap fetches the report's
 * details over HTTP, resets shared Global image state, and passes the report and tree JSON to the
 * details screen as intent extras.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbezo.treeinventry.Adapters.ReportAdapter;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.zenbezo.treeinventry.databinding.ListviewFragmentBinding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of the in-progress reports loaded by TrimInProgressActivity. The host adds a new instance
 * after every load, so the rows of all pages loaded so far are kept in a static list; a load that
 * this fragment asked for (the next page) is appended, any other load starts the list again.
 */
public class ListViewFragmentInProgress extends Fragment {
    /**
     * Shared by every instance and outlives each one. loadData clears it unless the load was a
     * page this fragment requested.
     */
    static ArrayList<TreeLogs> reportData = new ArrayList<>();
    /**
     * Set just before host.loadInProgressReports, then reset to false by the next loadData. Only
     * the load that immediately follows a page request appends rows.
     */
    static boolean pageRequested;
    /**
     * This instance's own snapshot of reportData, and the list the adapter is built on. Null until
     * the first loadData.
     */
    ArrayList<TreeLogs> rows;
    /**
     * Index the list scrolls to when the view is created. loadData sets it to the last row held
     * before the new rows are added, so a freshly appended page opens at the boundary.
     */
    int selection;
    SharedPreferences sharedPref;
    ListView reportListView;
    /**
     * Elapsed-realtime milliseconds of the last tap that was acted on. Later taps within 1000 ms
     * of it are dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Replaced with new arrays on each successful details response. They are filled only when the
     * tapped report carries isTrimRequired.
     */
    JSONArray beforeImages = new JSONArray();
    JSONArray afterImages = new JSONArray();

    public ListViewFragmentInProgress() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListviewFragmentBinding binding = ListviewFragmentBinding.inflate(inflater, container, false);
        // getReportDetailsById reads the account, token and user headers from these preferences,
        // so this must be set before any tap.
        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The host must be a TrimInProgressActivity. Any other activity makes this cast throw.
        final TrimInProgressActivity host = (TrimInProgressActivity) getActivity();
        // Rows are read from the host once per instance; a re-attach keeps them.
        if (rows == null) {
            loadData(host.dataJsonArrayTotal);
        }
        reportListView = binding.reportListView;
        // The adapter wraps this instance's copy, so later pages never change rows under a list
        // that is already shown.
        reportListView.setAdapter(new ReportAdapter(rows, host));
        reportListView.setSelection(selection);

        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // The timestamp moves only on an accepted tap. A burst of taps therefore triggers
                // one request, not one per tap.
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // The row's raw report JSON is sent as is. A report without "_id" throws
                    // JSONException, which is only printed here.
                    getReportDetailsById(((TreeLogs) parent.getItemAtPosition(position)).getReportObj());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        reportListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScroll keeps the latest visible count and onScrollStateChanged the latest state.
            // The end-of-list check runs only on a state change, not on every scroll frame.
            private int currentVisibleItemCount, currentScrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentVisibleItemCount = visibleItemCount;
            }

            // Pages hold 10 rows, so only a count that is a multiple of 10 can have another page.
            private void isScrollCompleted() {
                // Checks only once scrolling has stopped and at least one row is on screen.
                if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
                    int count = reportListView.getAdapter().getCount();
                    // Requires the last row to be visible with its bottom inside the list, i.e.
                    // fully shown, and at least one full page of 10 rows loaded.
                    if (reportListView.getLastVisiblePosition() == count - 1 &&
                            reportListView.getChildAt(reportListView.getChildCount() - 1).getBottom() <= reportListView.getHeight()
                            && count >= 10) {
                        // Example: 20 rows asks for page 20/10+1 = 3. 25 rows means the last page
                        // was short, so only the no-reports toast is shown.
                        if (count % 10 == 0) {
                            // Must be set before the load so the instance the host creates for it
                            // appends instead of clearing.
                            pageRequested = true;
                            host.loadInProgressReports(host, (count / 10) + 1);
                        } else {
                            Toast.makeText(host, R.string.no_reports_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Builds one TreeLogs per report. Missing species or treeStatus colour falls back to defaults,
     * while a missing address, treeId, dateSubmitted or _id throws.
     */
    private void loadData(JSONArray dataJsonArrayTotal) {
        if (!pageRequested) {
            reportData.clear();
        }
        pageRequested = false;
        // Computed before the new rows are added. After a clear the size is 0, and max(0, -1)
        // gives 0. After a 10-row page it gives 9.
        selection = Math.max(0, reportData.size() - 1);
        try {
            for (int i = 0; i < dataJsonArrayTotal.length(); i++) {
                // Defaults for optional fields: species and imageURL stay empty without a
                // "species" object, and the pin colour stays at this green unless treeStatus has a
                // color.
                String species = "", imageURL = "", address = "", tree_id = "", pinColor = "#7cd83a";
                if (dataJsonArrayTotal.getJSONObject(i).has("species")) {
                    species = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("displayName");
                    imageURL = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("imageURL");
                }
                // getJSONObject throws when "address" is missing. optString yields an empty string
                // when only userAddress is missing.
                address = dataJsonArrayTotal.getJSONObject(i).getJSONObject("address").optString("userAddress");
                tree_id = String.valueOf(dataJsonArrayTotal.getJSONObject(i).getInt("treeId"));
                if (dataJsonArrayTotal.getJSONObject(i).has("treeStatus") && dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").has("color")) {
                    pinColor = dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").getString("color");
                }
                String dateSubmitted = dataJsonArrayTotal.getJSONObject(i).getString("dateSubmitted");
                String id = dataJsonArrayTotal.getJSONObject(i).getString("_id");
                // The full report object is kept in the row so a tap can send it to
                // getReportDetailsById.
                reportData.add(new TreeLogs(imageURL, address, tree_id, species, "com", dataJsonArrayTotal.getJSONObject(i), dateSubmitted, id, pinColor));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each instance keeps its own copy, so older instances still stacked below are unaffected.
        rows = new ArrayList<>(reportData);
    }

    /**
     * Fetches the full report by its "_id" and opens it for editing in TrimDetailsMainActivity,
     * the same way as the in-progress map does.
     */
    public void getReportDetailsById(final JSONObject obj) throws JSONException {
        // A new client per tap, carrying its own headers, with the progress bar started before the
        // request goes out.
        AsyncHttpClient client = new AsyncHttpClient();
        Global.createAndStartProgressBar(getContext());
        // Missing preference values are sent as empty strings. The account key fills both
        // x-account-key and x-owner.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        // The report id is appended to the Global.getReportDetailsById prefix. A report without
        // "_id" throws here, before any request is sent.
        client.get(Global.getReportDetailsById + obj.getString("_id"), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // A failed request only hides the progress bar. No message is shown and nothing is
                // opened.
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // An empty or null body opens nothing, but the progress bar is still stopped
                // below.
                if (responseBody != null && !responseBody.isEmpty()) {
                    try {
                        JSONObject newObj = new JSONObject(responseBody);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TrimDetailsMainActivity.class);
                        String strBoolean = "";
                        beforeImages = new JSONArray();
                        afterImages = new JSONArray();
                        try {
                            // Trim fields come from the list's report, not the response. Without
                            // isTrimRequired, trimRequired is sent as "" and both image extras as
                            // empty arrays.
                            if (obj.has("isTrimRequired")) {
                                if (obj.getBoolean("isTrimRequired")) {
                                    strBoolean = "Yes";
                                } else {
                                    strBoolean = "No";
                                }

                                if (obj.has("beforeTrimImages"))
                                    beforeImages = obj.getJSONArray("beforeTrimImages");
                                if (obj.has("afterTrimImages"))
                                    afterImages = obj.getJSONArray("afterTrimImages");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clears the shared image lists and answers so the details screen starts
                        // only from this report's extras, not a previously opened report's photos.
                        Global.create_before_images_array.clear();
                        Global.create_after_images_array.clear();
                        Global.create_treetop_images_array.clear();
                        Global.create_treevicinity_images_array.clear();
                        Global.create_treetrunk_images_array.clear();
                        Global.create_delete_images_array.clear();
                        TrimDetailsMainActivity.answers = new JSONObject();
                        Global.mSelectedQuestionGrid = -20;
                        intent.putExtra("beforeTrimImages", beforeImages.toString());
                        intent.putExtra("afterTrimImages", afterImages.toString());
                        intent.putExtra("trimRequired", strBoolean);
                        intent.putExtra("reportObject", obj.toString());
                        // The response must hold res.treeDetails. If it does not, the outer catch
                        // swallows the exception, no activity starts, and the flags below stay
                        // unchanged.
                        intent.putExtra("treeObject", newObj.getJSONObject("res").getJSONObject("treeDetails").toString());
                        // Both flags are set before startActivity so they are already in place
                        // when the started screen reads Global.
                        Global.fromMyReports = true;
                        Global.editReport = true;
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                // Runs on every success path, including empty bodies and swallowed parse errors,
                // so the progress bar started for the tap always closes.
                Global.stopProgressBar();
            }
        });
    }
}
