/*
 * Lists the completed reports for the tree held in Global.selectedTreeID, ten per page, from a
 * POST to Global.filterReportsApi. The request carries account, token and user headers taken from
 * shared preferences. onCreateView requests page 1 and adds a scroll listener. When the last row
 * becomes fully visible and the row count is a nonzero multiple of ten, the listener asks for the
 * next page. Each response appends TreeLogs rows to activityListData, which a single
 * TreeLogsAdapter displays, and isLoading stops a second request from starting while one is in
 * flight.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.treeinventry.Adapters.TreeLogsAdapter;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrimHistoryFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private TreeLogsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    ArrayList<String> rowsArrayList = new ArrayList<String>();
    /**
     * Set before a next-page request and cleared in both the success and failure callbacks.
     */
    boolean isLoading = false;

    TextView noTrimHistoryLabel;

    JSONArray activityLogsJSONArray;
    Typeface typeFace, typeFaceHeavy, typeFaceM;
    ArrayList<TreeLogs> activityListData;
    String jobId, logType;
    JSONObject jobObject;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrimHistoryFragment.
     */
    public static TrimHistoryFragment newInstance(String param1, String param2) {
        TrimHistoryFragment fragment = new TrimHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trim_history, container, false);
        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Medium.otf");

        mRecyclerView = view.findViewById(R.id.logs_recycler_view);
        noTrimHistoryLabel = view.findViewById(R.id.noTrimHistoryLabel);
        noTrimHistoryLabel.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        noTrimHistoryLabel.setTypeface(typeFaceM);

        // Created once per view; the adapter holds this same list, so appended rows appear after
        // notifyDataSetChanged.
        activityListData = new ArrayList<TreeLogs>();

        loadActivityLogs(1);
        initScrollListener();
        return view;
    }

    private void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires only when no load is pending and the final row is completely on
                    // screen.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == activityListData.size() - 1) {
                        if (activityListData.size() >= 10) {
                            //bottom of list!
                            if ((activityListData.size() % 10) == 0) {
                                isLoading = true;
                                loadActivityLogs((activityListData.size() / 10) + 1);
                            } else {
                                isLoading = false;
                                Toast.makeText(getContext(), getResources().getString(R.string.no_reports_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Page numbers start at 1, matching the arithmetic in the scroll listener.
     */
    private void loadActivityLogs(int page) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Any value not stored in preferences is sent as an empty string. The account key fills
        // both x-account-key and x-owner.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));

        RequestParams params = new RequestParams();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("page", page);
            // This page size of 10 must match the 10 used for the page arithmetic in the scroll
            // listener.
            jsonBody.put("count", 10);
            jsonBody.put("isMapView", false);
            jsonBody.put("reportsCount", false);

            JSONArray treeIdArray = new JSONArray();
            // A non-numeric ID throws here, and the broad catch below swallows it, so the body
            // goes out without treeId and reportStatus.
            treeIdArray.put(Integer.valueOf(Global.selectedTreeID));
            jsonBody.put("treeId", treeIdArray);

            JSONArray reportStatusArray = new JSONArray();
            reportStatusArray.put("Completed");
            jsonBody.put("reportStatus", reportStatusArray);
        } catch (Exception e) {
        }
        StringEntity bodyParam = null;
        try {
            bodyParam = new StringEntity(jsonBody.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        client.post(getContext(), Global.filterReportsApi, bodyParam, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Cleared before parsing so that a malformed response still lets the user page
                // again.
                isLoading = false;
                JSONArray activityLogsJSONArray = null;
                try {
                    JSONObject activityLogsJSONObj = new JSONObject(responseString);
                    activityLogsJSONArray = activityLogsJSONObj.getJSONArray("res");

                    for (int i = 0; i < activityLogsJSONArray.length(); i++) {
                        JSONArray jsonArrayOfImages = new JSONArray();

                        // Each report must have "dateSubmitted" and "submittedBy.name". A missing
                        // key throws and stops the loop, keeping the rows already added from this
                        // page.
                        String date = activityLogsJSONArray.getJSONObject(i).getString("dateSubmitted");
                        String submittedByName = activityLogsJSONArray.getJSONObject(i).getJSONObject("submittedBy").getString("name");
                        JSONArray arrayOfBeforeTrimImages = new JSONArray();

                        // Prefer after-trim images, fall back to before-trim images
                        if (activityLogsJSONArray.getJSONObject(i).has("afterTrimImages")) {
                            arrayOfBeforeTrimImages = activityLogsJSONArray.getJSONObject(i).getJSONArray("afterTrimImages");
                            if (arrayOfBeforeTrimImages.length() == 0) {
                                arrayOfBeforeTrimImages = activityLogsJSONArray.getJSONObject(i).getJSONArray("beforeTrimImages");
                            }
                        } else {
                            // When "afterTrimImages" is absent or empty, "beforeTrimImages" is
                            // required.
                            arrayOfBeforeTrimImages = activityLogsJSONArray.getJSONObject(i).getJSONArray("beforeTrimImages");
                        }

                        // Takes the last image in the chosen array and keeps the text after its
                        // final slash, so ".../photos/abc.jpg" becomes "abc.jpg". An empty array
                        // makes the index -1, which throws.
                        String originalImagePath = arrayOfBeforeTrimImages.getJSONObject(arrayOfBeforeTrimImages.length() - 1).getString("original");
                        int lastIndexOfUrlStr = originalImagePath.lastIndexOf("/");
                        String finalFileName = originalImagePath.substring(lastIndexOfUrlStr + 1);
                        int noOfBeforeTrimImages = arrayOfBeforeTrimImages.length();
                        activityListData.add(new TreeLogs(date, submittedByName, finalFileName, activityLogsJSONArray.getJSONObject(i), noOfBeforeTrimImages));
                    }
                    // The label reflects only the latest page, so a later empty page shows it even
                    // above rows already loaded.
                    if (activityLogsJSONArray.length() == 0) {
                        noTrimHistoryLabel.setVisibility(View.VISIBLE);
                    } else {
                        noTrimHistoryLabel.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An adapter is built over the accumulated list once per view and then refreshed as pages arrive.
                if (mRecyclerView.getAdapter() == null) {
                    mAdapter = new TreeLogsAdapter(getContext(), activityListData);
                    mRecyclerView.setAdapter(mAdapter);
                }
                // Refreshes the whole list, both for a newly set adapter and for one that already
                // existed.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure changes nothing on screen, and a later scroll to the bottom can
                // request the page again.
                isLoading = false;
            }
        });
    }
}
