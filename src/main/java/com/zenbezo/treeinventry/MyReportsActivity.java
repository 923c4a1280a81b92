/*
 * Lists the completed tree reports submitted by the stored user and lets the user open one, filter
 * the list, switch the app language and reach other screens from a side drawer. Online,
 * loadJobsFromApi posts a filter body to the reports API ten rows a page, appends each page to
 * dataJsonArrayTotal, rebuilds reportData for ReportAdapter and saves the loaded tree ids in
 * preferences. Offline, loadReportsData reads completed reports from the Firestore cache and shows
 * only those whose tree id is in that saved list. Tapping a row fetches the report's tree details
 * and opens TrimDetailsMainActivity. The profile picture is fetched through a presigned S3 URL and
 * cached as a local file.
 */
package com.zenbezo.treeinventry;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Adapters.ReportAdapter;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.zenbezo.treeinventry.Signup.MyProfile;
import com.zenbezo.treeinventry.database.DatabaseHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pkmmte.view.CircularImageView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the drawer entries and the filter bar, which onClick tells
 * apart by view id.
 */
public class MyReportsActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds the account key, auth token, user id, email and profile values used for request
     * headers and labels; editor writes the saved tree id list and the chosen language.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ReportAdapter adapter;
    /**
     * Rows shown by adapter. Online they are rebuilt in full from dataJsonArrayTotal after each
     * API page; offline they are appended once from cached reports.
     */
    ArrayList<TreeLogs> reportData;
    List<JSONObject> dataJsonList;
    private FirebaseFirestore db;
    /**
     * dataJsonArrayTotal accumulates every API page loaded since loadReportsData last reset it.
     * dataJsonArray holds either the latest page or the Firestore results, because both loaders
     * use this one field. beforeImages and afterImages carry the tapped report's photo lists to
     * the detail screen.
     */
    JSONArray dataJsonArray, dataJsonArrayTotal, beforeImages, afterImages;
    DatabaseHelper myDb;
    Gson gson;
    /**
     * type decodes filter values, which the filter maps store as JSON arrays of strings.
     */
    Type type, typeI, typeB;
    Typeface typeFace, typeFaceM;
    TextView languageLabel, filterLabel, notificationLabel, settings, appVersion, userName, userRole;
    RelativeLayout content_dash_screen, content_report_screen, manageNotificationsLayout, languageSelectionLayout;
    Button languageBtn, myReportsBtn, trimInProgressBtn, myProfileBtn, newReportBtn, countBtn;
    private DrawerLayout mDrawerLayout;
    ListView reportListView;
    LinearLayout layoutFilter;
    ImageView filterImg, customerLogo;
    RadioButton enBtn, esBtn;
    File storageDirectory;
    CircularImageView profileImg;
    boolean refresh;
    /**
     * Presigned profile picture URL from the latest online onResume. It stays null until one is
     * generated and is passed to the zoom screen as preUrl.
     */
    URL url;
    /**
     * Elapsed-realtime time of the last accepted row tap, used by the two-second guard.
     */
    private long mLastClickTime = 0;
    /**
     * Tree ids of every row built from the API results, saved as JSON under TreeIdReports for the
     * offline filter.
     */
    ArrayList<Integer> treeIds = new ArrayList<>();
    /**
     * Body of the latest reports request. onResume shows the active filter icon only when this is
     * non-null and non-empty.
     */
    private JSONObject filterReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreports);

        // Lifts the thread policy so that network and disk work done on the main thread, such as
        // decoding the cached profile picture, is not flagged.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Book is the default face for labels; Medium is used only for the emphasised line in the
        // language confirmation.
        typeFace = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Medium.otf");

        // One private preferences file, named by a string resource, backs the login values, saved
        // tree ids and language choice read throughout this class.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor= sharedPref.edit();

        myDb = new DatabaseHelper(this);

        // Global flags read by other screens are set for this entry point. The selected tree id is
        // cleared so it stays empty until a row is tapped.
        Global.fromSelectedTreeActivity = true;
        Global.historyClicked = false;

        gson = new Gson();
        type = new TypeToken<ArrayList<String>>(){}.getType();
        typeI = new TypeToken<ArrayList<Integer>>(){}.getType();
        typeB = new TypeToken<ArrayList<Boolean>>(){}.getType();

        // Runs before onResume, which uses Global.s3 to sign the profile picture URL.
        Global.amazonS3Setup(MyReportsActivity.this);

        Global.selectedTreeID = "";

        content_report_screen = findViewById(R.id.content_report_screen);
        content_dash_screen = findViewById(R.id.content_dash_screen);

        content_report_screen.setVisibility(View.VISIBLE);

        languageSelectionLayout = findViewById(R.id.languageSelectionLayout);
        manageNotificationsLayout = findViewById(R.id.manageNotificationsLayout);
        languageLabel = findViewById(R.id.languageLabel);
        notificationLabel = findViewById(R.id.notificationLabel);
        settings = findViewById(R.id.settings);
        layoutFilter = findViewById(R.id.layoutFilter);
        filterLabel = findViewById(R.id.filterLabel1);
        filterImg = findViewById(R.id.filterImg1);
        reportListView = findViewById(R.id.reportListView);
        myProfileBtn = findViewById(R.id.myProfileBtn);
        myReportsBtn = findViewById(R.id.myReportsBtn);
        newReportBtn = findViewById(R.id.newReportBtn);
        languageBtn = findViewById(R.id.languageBtn);
        countBtn = findViewById(R.id.countBtn);
        trimInProgressBtn = findViewById(R.id.trimInProgressBtn);
        enBtn = findViewById(R.id.enBtn);
        esBtn = findViewById(R.id.esBtn);
        customerLogo = findViewById(R.id.customerLogo);
        profileImg = findViewById(R.id.profileImg);
        appVersion = findViewById(R.id.versionNumber);
        userName = findViewById(R.id.userName);
        userRole = findViewById(R.id.userRole);

        // Profile pictures are cached in a .TAI folder under the app's external pictures
        // directory. mkdirs also returns false when the folder already exists, so the log line
        // appears on every start after the first.
        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");

        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF","Directory not created");
        }

        myProfileBtn.setOnClickListener(this);

        // The in-progress entry is highlighted and given a listener only when the network is up at
        // creation time. Offline it keeps its default colour and taps do nothing.
        if (Global.isNetworkAvailable(MyReportsActivity.this)){
            trimInProgressBtn.setTextColor(getResources().getColor(R.color.themeColor));
            trimInProgressBtn.setOnClickListener(this);
        }

        // Applied filters survive restarts through three saved maps. The first one drives the
        // request body built in loadJobsFromApi.
        Global.keyValueFiltersFinalReports = Global.loadMap("ReportFilters", MyReportsActivity.this);
        Global.keyValueFiltersFinalToShowReports = Global.loadMap("ReportFiltersToShow", MyReportsActivity.this);
        Global.keyValueFiltersLocReports = Global.loadMap("keyValueFiltersLocReports",MyReportsActivity.this);

        db = FirebaseFirestore.getInstance();

        // Disk persistence lets the offline Source.CACHE query in loadReportsData return reports
        // read during an earlier online session.
        FirebaseFirestoreSettings firestoreSettings = new FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).build();
        db.setFirestoreSettings(firestoreSettings);

        // If the package lookup fails, the version label keeps its layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            appVersion.setText(getResources().getString(R.string.version)+": "+versionName);
        } catch (Exception e) {
        }

        dataJsonArrayTotal = new JSONArray();

        setActionBarNew();

        mDrawerLayout = findViewById(R.id.drawer_layout);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // The checked radio button's language is set: English "en", Spanish "es".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.isChecked()) {
                    setAppLocale(checkedId == R.id.enBtn ? "en" : "es");
                }
            }
        });

        // Online, both loaders start. The API call fills the list, while the Firestore read only
        // collects documents, because its completion handler acts only in offline mode.
        // loadReportsData resets dataJsonArrayTotal after loadJobsFromApi has started, so the
        // first API page lands in the new array.
        boolean status = Global.isNetworkAvailable(MyReportsActivity.this);

        if (status){
            loadJobsFromApi(1);
            loadReportsData(MyReportsActivity.this, "online");
        }else{
            loadReportsData(MyReportsActivity.this, "offline");
        }

        // The loads above only start requests. Their callbacks, which fill reportData and bind the
        // adapter, run on the main thread after onCreate returns.
        reportData = new ArrayList<>();
        adapter = new ReportAdapter(reportData, MyReportsActivity.this);

        setTypeFace();

        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TreeLogs clickedReport= (TreeLogs) parent.getItemAtPosition(position);

                // The tree id is recorded before the two-second guard, so a tap that the guard
                // drops still changes Global.selectedTreeID.
                Global.selectedTreeID = clickedReport.getTreeId();

                // Preventing multiple clicks, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The row keeps the raw report JSON, whose _id becomes part of the detail request.
                try {
                    getReportDetailsById(clickedReport.getReportObj());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Loads the next page when scrolling stops with the last row fully in view.
        reportListView.setOnScrollListener(new AbsListView.OnScrollListener() {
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

            private void isScrollCompleted() {
                // Acts only once scrolling has settled with rows on screen. The position and
                // bottom checks together require the last row to be fully visible.
                if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {

                    if (reportListView.getLastVisiblePosition() == reportListView.getAdapter().getCount() - 1 &&
                            reportListView.getChildAt(reportListView.getChildCount() - 1).getBottom() <= reportListView.getHeight()) {

                        // Pages hold ten rows, so a count that is a multiple of ten means the last
                        // page was full and another may exist. With 20 rows, page 20/10+1 = 3 is
                        // requested. With 23 rows the last page was short, so only a toast is
                        // shown. With fewer than ten rows nothing happens.
                        if (reportListView.getAdapter().getCount() >= 10){
                            if ((reportListView.getAdapter().getCount() % 10) == 0){
                                refresh = true;
                                loadJobsFromApi((reportListView.getAdapter().getCount()/10)+1);
                            }else {
                                refresh = false;
                                Toast.makeText(MyReportsActivity.this, R.string.no_reports_found, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        layoutFilter.setOnClickListener(this);
        newReportBtn.setOnClickListener(this);
        myReportsBtn.setOnClickListener(this);
        languageSelectionLayout.setOnClickListener(this);
    }

    /**
     * Fetches the tapped report's tree details and opens TrimDetailsMainActivity with them. The
     * trim answer and photo lists come from the list's own report object, not from the response.
     * Throws JSONException when that object has no _id.
     */
    public void getReportDetailsById(final JSONObject reportObj) throws JSONException {

        Global.createAndStartProgressBar(MyReportsActivity.this);

        AsyncHttpClient client = new AsyncHttpClient();

        // Both account headers carry the same stored account key. Missing preferences are sent as
        // empty strings.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type","application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID",""));

        // The report id is appended directly to the details endpoint path.
        client.get(Global.getReportDetailsById+reportObj.getString("_id"), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                // Fresh arrays on each response, so a report without photo lists sends empty
                // arrays rather than those from the previous tap.
                beforeImages = new JSONArray();
                afterImages = new JSONArray();
                // An empty body, or any parsing failure below, opens nothing; the spinner is still
                // stopped.
                if (response != null && !response.isEmpty()){
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        Intent intent = new Intent();
                        intent.setClass(MyReportsActivity.this,TrimDetailsMainActivity.class);

                        String trimmedVal = "";


                        // isTrimRequired takes precedence when present: true gives "Yes" and false
                        // gives "No". Otherwise evaluation decides, and "Trimmed" in any letter
                        // case gives "Yes". With neither key, trimmedVal stays empty.
                        if (reportObj.has("isTrimRequired")){
                            try {
                                if (reportObj.getBoolean("isTrimRequired")) {
                                    trimmedVal = "Yes";
                                }else{
                                    trimmedVal = "No";
                                }

                                if (reportObj.has("beforeTrimImages")){
                                    beforeImages = reportObj.getJSONArray("beforeTrimImages");
                                }

                                if (reportObj.has("afterTrimImages")){
                                    afterImages = reportObj.getJSONArray("afterTrimImages");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if (reportObj.has("evaluation")){
                            try {
                                if (reportObj.getString("evaluation").toString().equalsIgnoreCase("Trimmed")) {
                                    trimmedVal = "Yes";
                                }else{
                                    trimmedVal = "No";
                                }

                                if (reportObj.has("beforeTrimImages")){
                                    beforeImages = reportObj.getJSONArray("beforeTrimImages");
                                }

                                if (reportObj.has("afterTrimImages")){
                                    afterImages = reportObj.getJSONArray("afterTrimImages");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Shared image lists and answers are cleared so the detail screen starts
                        // without data left from a previously opened report.
                        Global.create_before_images_array.clear();
                        Global.create_after_images_array.clear();
                        Global.create_treetop_images_array.clear();
                        Global.create_treevicinity_images_array.clear();
                        Global.create_delete_images_array.clear();
                        Global.create_treetrunk_images_array.clear();

                        TrimDetailsMainActivity.answers = new JSONObject();
                        Global.mSelectedQuestionGrid = -20;

                        intent.putExtra("beforeTrimImages",beforeImages.toString());
                        intent.putExtra("afterTrimImages",afterImages.toString());
                        intent.putExtra("trimRequired",trimmedVal);
                        intent.putExtra("reportObject",reportObj.toString());

                        // Only res.treeDetails is taken from the response. If either key is
                        // missing, an exception is thrown and the outer catch silently skips
                        // navigation.
                        JSONObject res = jsonObject.getJSONObject("res");
                        JSONObject treeDetails = res.getJSONObject("treeDetails");

                        intent.putExtra("treeObject",treeDetails.toString());

                        // Marks the detail screen as opened from this list, with editReport off.
                        Global.fromMyReports = true;
                        Global.editReport = false;

                        startActivity(intent);

                    } catch (Exception e) {
                    }
                }
                // Reached both after startActivity and after a swallowed parse failure, so the
                // spinner always ends on a successful HTTP status.
                Global.stopProgressBar();
            }

            // On any HTTP failure the tap only ends the spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res,Throwable t) {
                Global.stopProgressBar();
            }
        });
    }

    /**
     * Requests page pageNo of the user's reports, ten per page, with the saved filters applied. On
     * success it appends the page to dataJsonArrayTotal and rebuilds the whole list from it. The
     * body is kept in filterReq for onResume.
     */
    public void loadJobsFromApi(int pageNo) {

        Global.createAndStartProgressBar(MyReportsActivity.this);

        // dataJsonList and filterReq are replaced before the body is built. dataJsonArrayTotal is
        // not, so earlier pages remain.
        dataJsonArray = new JSONArray();
        filterReq = new JSONObject();
        dataJsonList = new ArrayList<>();

        AsyncHttpClient client = new AsyncHttpClient();

        // Same header set as the details request, read fresh from preferences on each call.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));

        RequestParams rp = new RequestParams();
        JSONObject jsonObject = new JSONObject();

        // Defaults select only Completed reports submitted by the stored email address. Saved
        // filters below add keys or, for reportStatus, replace the default.
        try {
            jsonObject.put("page", pageNo);
            jsonObject.put("count", 10);
            jsonObject.put("isMapView", false);
            jsonObject.put("reportsCount", false);
            JSONArray arrStatus = new JSONArray();
            arrStatus.put("Completed");
            jsonObject.put("reportStatus", arrStatus);
            JSONArray arrSub = new JSONArray();
            arrSub.put(sharedPref.getString("emailAddress", ""));
            jsonObject.put("submittedBy", arrSub);

            // Multi-value filters are stored as JSON string arrays, decoded with Gson and copied
            // into JSONArrays. A null decode or an empty list leaves the key out. For example,
            // species stored as ["Oak","Elm"] becomes "species":["Oak","Elm"].
            if (!Global.keyValueFiltersFinalReports.isEmpty()) {

                if (Global.keyValueFiltersFinalReports.containsKey("dateCreatedFrom")){
                    jsonObject.put("dateCreatedFrom", Global.convertToUTC_Statrt(Global.keyValueFiltersFinalReports.get("dateCreatedFrom")));
                }

                if (Global.keyValueFiltersFinalReports.containsKey("dateCreatedTo")){
                    jsonObject.put("dateCreatedTo", Global.convertToUTC_end(Global.keyValueFiltersFinalReports.get("dateCreatedTo")));
                }

                if (Global.keyValueFiltersFinalReports.containsKey("address")){
                    jsonObject.put("address", Global.keyValueFiltersFinalReports.get("address"));
                }

                if (Global.keyValueFiltersFinalReports.containsKey("species")){

                    ArrayList<String> arg = new ArrayList<>();

                    String storedHashMapString = Global.keyValueFiltersFinalReports.get("species");

                    if (storedHashMapString != null) {
                        arg = gson.fromJson(storedHashMapString, type);
                    }

                    if (arg != null){
                        if (arg.size() != 0) {

                            JSONArray arr1 = new JSONArray();

                            for (int i=0;i<arg.size();i++){
                                arr1.put(arg.get(i).toString());
                            }
                            jsonObject.put("species", arr1);
                        }
                    }
                }

                // A saved reportStatus list replaces the default ["Completed"] array put above.
                if (Global.keyValueFiltersFinalReports.containsKey("reportStatus")){

                    ArrayList<String> arg = new ArrayList<>();

                    String storedHashMapString = Global.keyValueFiltersFinalReports.get("reportStatus");

                    if (storedHashMapString != null) {
                        arg = gson.fromJson(storedHashMapString, type);
                    }

                    if (arg != null){
                        if (arg.size() != 0) {

                            JSONArray arr1 = new JSONArray();

                            for (int i=0;i<arg.size();i++){
                                arr1.put(arg.get(i).toString());
                            }
                            jsonObject.put("reportStatus", arr1);
                        }
                    }
                }

                if (Global.keyValueFiltersFinalReports.containsKey("evaluation")){

                    ArrayList<String> arg = new ArrayList<>();

                    String storedHashMapString = Global.keyValueFiltersFinalReports.get("evaluation");

                    if (storedHashMapString != null) {
                        arg = gson.fromJson(storedHashMapString, type);
                    }

                    if (arg != null){
                        if (arg.size() != 0) {

                            JSONArray arr1 = new JSONArray();

                            for (int i=0;i<arg.size();i++){
                                arr1.put(arg.get(i).toString());
                            }
                            jsonObject.put("evaluation", arr1);
                        }
                    }
                }

                if (Global.keyValueFiltersFinalReports.containsKey("treeGrowthRate")){

                    ArrayList<String> arg = new ArrayList<>();

                    String storedHashMapString = Global.keyValueFiltersFinalReports.get("treeGrowthRate");

                    if (storedHashMapString != null) {
                        arg = gson.fromJson(storedHashMapString, type);
                    }

                    if (arg != null){
                        if (arg.size() != 0) {

                            JSONArray arr1 = new JSONArray();

                            for (int i=0;i<arg.size();i++){
                                arr1.put(arg.get(i));
                            }
                            jsonObject.put("treeGrowthRate", arr1);
                        }
                    }
                }

                // locationCategory names another key in the same map, and that key's value is sent
                // under that name. With {"locationCategory":"zone","zone":"North"} the body gains
                // "zone":"North". Nothing is sent when the named key is absent.
                if (Global.keyValueFiltersFinalReports.containsKey("locationCategory")){
                    if (Global.keyValueFiltersFinalReports.containsKey(Global.keyValueFiltersFinalReports.get("locationCategory"))) {
                        jsonObject.put(Global.keyValueFiltersFinalReports.get("locationCategory"), Global.keyValueFiltersFinalReports.get(Global.keyValueFiltersFinalReports.get("locationCategory")));
                    }
                }
            }
        }catch (Exception e){}

        // Any exception while building the body is swallowed, so a partly built body is still
        // sent. If encoding fails, se stays null and is passed to the post as it is.
        StringEntity se = null;
        try {
            se = new StringEntity(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved before sending, so onResume sees the body even while the request is in flight.
        filterReq = jsonObject;

        client.post(MyReportsActivity.this, Global.filterReportsApi, se, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The saved id list is rebuilt below from every accumulated row, not just from
                // this page.
                treeIds.clear();
                try {
                    // An HTML body is treated as a failed call: only the spinner stops, and the
                    // list keeps its rows.
                    if (responseString.contains("<html>")){
                        Global.stopProgressBar();
                    }else{
                    JSONObject jsonObject = new JSONObject(responseString);
                    dataJsonArray = jsonObject.getJSONArray("res");

                    // Appending to the running total is what makes pagination cumulative. No
                    // duplicates are removed, so requesting the same page twice would add its rows
                    // twice.
                    for (int i=0;i<dataJsonArray.length();i++){
                        dataJsonArrayTotal.put(dataJsonArray.getJSONObject(i));
                    }

                    // Checked on the running total, so an empty later page gives no toast once
                    // rows exist. The message differs when saved filters are active.
                    if (dataJsonArrayTotal.length() == 0){
                        if (!Global.keyValueFiltersFinalReports.isEmpty()) {
                            Toast.makeText(MyReportsActivity.this, R.string.no_records_filter, Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(MyReportsActivity.this, R.string.no_records, Toast.LENGTH_LONG).show();
                        }
                    }

                    try {

                        // The list is rebuilt from all pages loaded so far
                        reportData.clear();

                        for (int i = 0; i < dataJsonArrayTotal.length(); i++) {
                            String address = "";
                            String labelSpecies = "";
                            String scientificName = "";
                            int treeId;
                            String dateCreated = "";
                            String id = "";

                            // "species" and "treeAddress.userAddress" (absent when no address was
                            // found for the tree) are optional, but "treeId" and "_id" are
                            // required. A row missing either aborts the rebuild from that point,
                            // and the exception is only logged.
                            if (dataJsonArrayTotal.getJSONObject(i).has("species")) {
                                labelSpecies = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("displayName");
                                scientificName = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("imageURL");
                            }
                            address = dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeAddress").optString("userAddress");

                            treeId = dataJsonArrayTotal.getJSONObject(i).getInt("treeId");

                            if (dataJsonArrayTotal.getJSONObject(i).has("dateSubmitted")) {
                                dateCreated = dataJsonArrayTotal.getJSONObject(i).getString("dateSubmitted");
                            }

                            id = dataJsonArrayTotal.getJSONObject(i).getString("_id");

                            treeIds.add(treeId);

                            // TreeLogs receives, in order: the species imageURL, the address, the
                            // tree id as text, the display name, the fixed "com", the raw report
                            // object later used for the detail request, the submitted date and the
                            // _id.
                            reportData.add(new TreeLogs(scientificName, address, String.valueOf(treeId), labelSpecies, "com", dataJsonArrayTotal.getJSONObject(i), dateCreated, id));
                        }

                        // Stored for offline use, where loadReportsData shows only cached reports
                        // whose treeId is in this list.
                        String arrayList_Json = gson.toJson(treeIds);

                        editor.putString("TreeIdReports", arrayList_Json);
                        editor.apply();

                        // The adapter is bound only on the first successful load; later pages only
                        // notify it.
                        if (reportListView.getAdapter() == null) {
                            reportListView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        Global.stopProgressBar();
                        } catch (Exception e) {
                            Log.i("ReportsLog","fdf"+e);
                        }
                        Global.stopProgressBar();
                    }
                } catch (JSONException e) {
                    Global.stopProgressBar();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads Completed reports from Firestore, oldest dateSubmitted first, under the collection
     * named by the firestoreDb preference and the account key document. Online it only collects
     * the documents. Offline it also builds the list from them, keeping reports whose tree id was
     * saved by the last API load.
     */
    private void loadReportsData(final Context context, final String onlineStatus) {

        // Resets the arrays shared with loadJobsFromApi, including the running total, before the
        // query starts.
        dataJsonArray= new JSONArray();
        dataJsonList= new ArrayList<>();
        dataJsonArrayTotal = new JSONArray();

        // Online, onCreate has already started the spinner through loadJobsFromApi, so it is
        // started here only offline.
        if (onlineStatus.equalsIgnoreCase("offline")) {
            Global.createAndStartProgressBar(MyReportsActivity.this);
        }

        // DEFAULT waits for the server when it can and may fall back to cache. Without a network,
        // the read uses the local cache only.
        Source source = Source.DEFAULT;

        if (!Global.isNetworkAvailable(MyReportsActivity.this)){
            source = Source.CACHE;
        }

        db.collection(sharedPref.getString("firestoreDb","")).document(sharedPref.getString("accountKey","")).collection("reports")
                .whereEqualTo("reportStatus", "Completed")
                .orderBy("dateSubmitted", Query.Direction.ASCENDING)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // Each non-empty document map is turned into JSON text by Gson and parsed
                        // into a JSONObject; a document that fails to parse is skipped.
                        if (!documentSnapshots.isEmpty()) {
                            for (DocumentSnapshot doc : documentSnapshots) {
                                if (doc.exists()) {
                                    if (!doc.getData().isEmpty()){
                                        String jsonString = gson.toJson(doc.getData());

                                        try {
                                            JSONObject dataObject = new JSONObject(jsonString);
                                            dataJsonList.add(dataObject);
                                            dataJsonArray.put(dataObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed read leaves the arrays empty, and onComplete still runs
                        // afterwards.
                        Log.i("ReportsLog", "ReportsData fail");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    // Runs after success or failure alike, so offline the list is built from
                    // whatever was collected.
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (onlineStatus.equalsIgnoreCase("offline")) {
                            try {

                                // If the ids were never saved, fromJson(null) returns null, and
                                // an empty list is used instead, so no rows are added and the
                                // spinner is still stopped.
                                String sampleArray = sharedPref.getString("TreeIdReports", null);
                                // Local type and treeIds shadow the fields of the same names, so
                                // the online id list is not changed here.
                                Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
                                ArrayList<Integer> treeIds = new ArrayList<>();
                                treeIds = gson.fromJson(sampleArray, type);
                                if (treeIds == null) {
                                    treeIds = new ArrayList<>();
                                }

                                for (int i=0;i<dataJsonArray.length();i++){
                                    dataJsonArrayTotal.put(dataJsonArray.getJSONObject(i));
                                }

                                try {

                                    // Unlike the online rebuild, _id is optional here and
                                    // reportData is appended to rather than cleared. With saved
                                    // ids [12, 40] and cached reports for trees 12, 33 and 40,
                                    // rows for 12 and 40 are shown in submission order.
                                    for (int i = 0; i < dataJsonArrayTotal.length(); i++) {
                                        String address = "";
                                        String labelSpecies = "";
                                        String scientificName = "";
                                        int treeId;
                                        String dateCreated = "";
                                        String id = "";

                                        if (dataJsonArrayTotal.getJSONObject(i).has("species")) {
                                            labelSpecies = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("displayName");
                                            scientificName = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("imageURL");
                                        }
                                        address = dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeAddress").optString("userAddress");

                                        treeId = dataJsonArrayTotal.getJSONObject(i).getInt("treeId");

                                        if (dataJsonArrayTotal.getJSONObject(i).has("dateSubmitted")) {
                                            dateCreated = dataJsonArrayTotal.getJSONObject(i).getString("dateSubmitted");
                                        }

                                        if (dataJsonArrayTotal.getJSONObject(i).has("_id")) {
                                            id = dataJsonArrayTotal.getJSONObject(i).getString("_id");
                                        }

                                        if (treeIds.contains(treeId)) {
                                            reportData.add(new TreeLogs(scientificName, address, String.valueOf(treeId), labelSpecies, "com", dataJsonArrayTotal.getJSONObject(i), dateCreated, id));
                                        }
                                    }
                                    reportListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    Global.stopProgressBar();
                                } catch (Exception e) {
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sets up the toolbar title and the drawer toggle, then installs the toolbar as the action
     * bar.
     */
    private void setActionBarNew() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleText = (TextView) toolbar.findViewById(R.id.title);
        titleText.setText(R.string.my_reports);
        titleText.setTextColor(Color.parseColor("#363636"));
        titleText.setTypeface(typeFace);

        Button nextBtn = (Button) toolbar.findViewById(R.id.nextBtn);
        nextBtn.setText("+");
        nextBtn.setTextColor(Color.parseColor("#707070"));
        nextBtn.setTextSize(30);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar.
        nextBtn.setVisibility(View.INVISIBLE);
        nextBtn.setTypeface(typeFace);

        ImageView menuBtn = (ImageView) toolbar.findViewById(R.id.menuBtn);
        menuBtn.setVisibility(View.VISIBLE);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer labels are reloaded from resources on each press, so a locale set by
                // setAppLocale shows in the drawer without recreating the activity.
                newReportBtn.setText(R.string.new_report);
                trimInProgressBtn.setText(R.string.trim_in_progress);
                myReportsBtn.setText(R.string.my_reports);
                notificationLabel.setText(R.string.manage_notifications);
                languageLabel.setText(R.string.language);
                settings.setText(R.string.settings);
                myProfileBtn.setText(R.string.my_profile);

                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        setSupportActionBar(toolbar);
    }

    /**
     * Changes the locale on the activity's Resources configuration. Later resource lookups use it,
     * but text already on screen stays until it is set again. Codes are lowercased, so "EN"
     * becomes "en".
     */
    private void setAppLocale(String languageToLoad) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // setLocale exists from API 17; older releases set the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale(languageToLoad.toLowerCase()));
        }else{
            conf.locale = new Locale(languageToLoad.toLowerCase());
        }

        res.updateConfiguration(conf, dm);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadProfilePicFromServer();

        // Name and in-progress count are re-read from preferences each time the screen returns, so
        // values written while another screen was in front show here.
        userName.setText(sharedPref.getString("firstName","")+" "+sharedPref.getString("lastName",""));

        if (sharedPref.getString("inProgressReportsCount","") != null) {
            countBtn.setText(sharedPref.getString("inProgressReportsCount", ""));
        }

        // The working filter maps are emptied on every return, because the filter bar copies the
        // applied filters into them again before opening the filter screen.
        if (Global.keyValueFiltersFinalReports != null){
            if (!Global.keyValueFiltersFinalReports.isEmpty()){
                Global.keyValueFiltersReports.clear();
                Global.keyValueFiltersToShowReports.clear();

                // The icon is active only when filters are saved and a request body was built.
                // Offline, filterReq stays null, so the plain icon shows even with filters saved.
                if (filterReq != null && filterReq.length() != 0){
                    filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter_active));
                }else{
                    filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                }
            }else{
                Global.keyValueFiltersReports.clear();
                Global.keyValueFiltersToShowReports.clear();
                filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter));
            }
        }
    }

    /**
     * Shows the profile picture: from the cached file if it exists, otherwise downloaded through a
     * presigned S3 URL when online. The file name is the stored user id with a .png suffix.
     */
    private void loadProfilePicFromServer() {

        try {
            // The presigned URL expires 24 hours after this call.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR, 24);
            Date expiration =  c.getTime();

            String fileName = sharedPref.getString("userID","")+".png";

            // A new URL is signed on every online resume, even when the cached file will be shown;
            // the zoom screen receives it as preUrl.
            if (Global.isNetworkAvailable(MyReportsActivity.this)) {
                url = Global.s3.generatePresignedUrl(sharedPref.getString("profilePicBucket", ""), fileName, expiration);
            }

            File file = new File(storageDirectory, sharedPref.getString("userID","")+".png");

            // Offline with no cached file, LoadSavedImages finds nothing and the view keeps its
            // current image.
            if (!file.exists()) {
                if (Global.isNetworkAvailable(MyReportsActivity.this)) {
                    new DownloadImage(fileName, storageDirectory, profileImg).execute(url.toString());
                }else{
                    LoadSavedImages(storageDirectory, sharedPref.getString("userID","")+".png", profileImg);
                }
            }else{
                LoadSavedImages(storageDirectory, sharedPref.getString("userID","")+".png", profileImg);
            }

            // The zoom screen receives the local path and the presigned URL. If no URL was ever
            // generated, an empty string is sent as the URL.
            profileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(storageDirectory, sharedPref.getString("userID","")+".png");
                    Intent intent = new Intent(MyReportsActivity.this, PinchZoomActivity.class);
                    intent.putExtra("url", file.toString());
                    intent.putExtra("preUrl", url != null ? url.toString() : "");
                    intent.putExtra("imageComments","");
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.i("ReportsLog","Exception====="+e);
            e.printStackTrace();
        }
    }

    /**
     * Lists the languages stored as a JSON array under languageArray, each entry with displayName
     * and keyName, in a searchable full-screen dialog. Picking one opens the confirmation built by
     * showLanguageDialog.
     */
    private void showSelectionDialog(Context c) {

        try {

            // Text that is not a JSON array makes the constructor throw, and the outer catch ends
            // the method without a dialog or toast.
            JSONArray arr = new JSONArray(sharedPref.getString("languageArray", ""));

            if (arr.length() != 0) {

                ArrayList<SelectFilterValues> filterDataList = new ArrayList<>();

                for (int i=0;i<arr.length();i++){
                    // An entry missing either key is skipped on its own; the rest are still
                    // listed.
                    try {

                        String label = arr.getJSONObject(i).getString("displayName");
                        String name = arr.getJSONObject(i).getString("keyName");

                        filterDataList.add(new SelectFilterValues(label, name, false));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                final Dialog dialogT = new Dialog(c, R.style.Theme_Dialog);
                LayoutInflater inflater = LayoutInflater.from(c);
                View dialogPermission = inflater.inflate(R.layout.filter_list_dialog_new, null);
                WindowManager.LayoutParams layoutParams_permission = dialogT.getWindow().getAttributes();
                layoutParams_permission.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams_permission.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialogT.setContentView(dialogPermission);

                TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                dialogTitle.setText(R.string.language);

                SearchView search = (SearchView) dialogT.findViewById(R.id.search);

                // The search plate and text field are framework views found by their android: ids.
                // The plate gets a transparent background, and the field gets the hint, size and
                // typeface.
                int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
                int id = search.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null);

                EditText textView = (EditText) search.findViewById(id);

                // Keeps the soft keyboard hidden when the dialog is built; typing still filters
                // through onQueryTextChange.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }

                textView.setHint(R.string.search);
                textView.setTextSize(14);
                textView.setTypeface(typeFace);

                try {
                    final ListView mListView = (ListView) dialogT.findViewById(R.id.list);

                    final SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(filterDataList, MyReportsActivity.this);
                    mListView.setAdapter(arrayAdapterOne);
                    arrayAdapterOne.notifyDataSetChanged();

                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SelectFilterValues pickedLanguage = (SelectFilterValues) parent.getItemAtPosition(position);

                            // Passes the picked entry's value together with both the list dialog
                            // and its adapter, so the confirmation can close the dialog and reset
                            // the filter.
                            showLanguageDialog(c, dialogT, arrayAdapterOne, pickedLanguage.getValue());
                        }
                    });

                    arrayAdapterOne.notifyDataSetChanged();

                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            arrayAdapterOne.filter("");
                        }
                    });

                    TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                    resetBtn.setTypeface(typeFace);
                    resetBtn.setVisibility(View.INVISIBLE);

                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Each keystroke filters the list. Submit returns false, so the
                            // SearchView's default handling applies.
                            arrayAdapterOne.filter(newText);
                            return true;
                        }
                    });
                } catch (Exception e) {
                }

                dialogT.show();

            }else {
                Toast.makeText(this, "Language not found", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){}
    }

    /**
     * Asks the user to confirm a language change. Cancel closes both dialogs. Continue saves the
     * choice, applies it and restarts MainActivity.
     */
    private void showLanguageDialog(final Context c, final Dialog dialogMain, final SelectedSingleValuesAdapterFromList arrayAdapterOne, final String value) {
        final Dialog dialogT = new Dialog(c, R.style.Theme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(c);
        @SuppressLint("InflateParams") View dialogAlertView = inflater.inflate(R.layout.language_alert, null);
        WindowManager.LayoutParams layoutParams_permission = dialogT.getWindow().getAttributes();
        layoutParams_permission.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams_permission.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom, full width and wrapping its content. The x and y offsets are set
        // on the same attributes object.
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        layoutParams_permission.x = 100;
        layoutParams_permission.y = 400;

        dialogT.setContentView(dialogAlertView);

        TextView l1 = (TextView) dialogAlertView.findViewById(R.id.pendingReportsLabel);
        TextView l2 = (TextView) dialogAlertView.findViewById(R.id.pendingReportsLabel1);

        l2.setVisibility(View.VISIBLE);

        l1.setTypeface(typeFace);
        l2.setTypeface(typeFaceM);

        l1.setText(R.string.language_alert);
        l2.setText(getResources().getString(R.string.btn_continue)+" ?");

        Button closeBtn = (Button) dialogAlertView.findViewById(R.id.closeBtn);
        Button goBtn = (Button) dialogAlertView.findViewById(R.id.goBtn);

        closeBtn.setText(R.string.btn_cancel);
        closeBtn.setTypeface(typeFace);

        goBtn.setText(R.string.btn_continue);
        goBtn.setTypeface(typeFace);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogT.dismiss();
                dialogMain.dismiss();
            }
        });

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice goes to MainActivity's static field and to preferences. commit writes
                // synchronously, so the value is stored before this activity finishes.
                MainActivity.selectedLanguage = value;
                editor.putString("selectedLanguage", MainActivity.selectedLanguage);
                editor.commit();

                setAppLocale(MainActivity.selectedLanguage);
                arrayAdapterOne.filter("");
                arrayAdapterOne.notifyDataSetChanged();

                dialogT.dismiss();
                dialogMain.dismiss();

                Intent mainActivityIntent = new Intent();
                mainActivityIntent.setClass(c, MainActivity.class);
                // NEW_TASK with CLEAR_TOP starts MainActivity under the new locale and clears
                // activities above an existing instance; this screen then finishes.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivityIntent);
                finish();
            }
        });

        dialogT.show();
    }

    /**
     * Handles the drawer entries and the filter bar, switching on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.languageSelectionLayout:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                showSelectionDialog(MyReportsActivity.this);
                break;
            case R.id.layoutFilter:

                // Copies the applied filters into the working maps that the filter screen edits;
                // onResume empties them again when this screen returns.
                Global.keyValueFiltersReports.putAll(Global.keyValueFiltersFinalReports);
                Global.keyValueFiltersToShowReports.putAll(Global.keyValueFiltersFinalToShowReports);

                Intent filters2 = new Intent();
                filters2.setClass(MyReportsActivity.this, ReportsFiltersActivity.class);
                startActivity(filters2);
                break;

            case R.id.myProfileBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                Intent myProfileIntent = new Intent();
                myProfileIntent.setClass(MyReportsActivity.this, MyProfile.class);
                startActivity(myProfileIntent);
                break;
            // This screen is already showing, so only the drawer closes.
            case R.id.myReportsBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;

            case R.id.newReportBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                Intent mainActivityIntent = new Intent();
                mainActivityIntent.setClass(MyReportsActivity.this, MainActivity.class);
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivityIntent);
                break;

            // Reached only when the listener was set in onCreate, which happens only with a
            // network connection.
            case R.id.trimInProgressBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Global.isMapView = false;
                Global.isListView = false;

                Intent inProgressIntent = new Intent();
                inProgressIntent.setClass(MyReportsActivity.this, TrimInProgressActivity.class);
                startActivity(inProgressIntent);
                break;
        }
    }

    /**
     * Writes the bitmap as PNG into the given directory, replacing any file of that name. PNG is
     * lossless, so the quality value 90 is ignored. Errors are only printed.
     */
    private void SaveImage(Bitmap finalBitmap, String image_name, File storageDirectory) {

        File file = new File(storageDirectory, image_name);

        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the cached file and shows it unchanged, without the rounded-corner step used after a
     * download, then enables the view. Does nothing when the file is missing.
     */
    private void LoadSavedImages(File storageDirectory, String image_name, CircularImageView img) {

        // load the saved image from the storage directory
        File file = new File(storageDirectory, image_name);

        if (file.exists()) {
            Bitmap b = null;
            try {
                b = BitmapFactory.decodeStream(new FileInputStream(file));
                img.setImageBitmap(b);
                img.setEnabled(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the profile picture off the main thread, shows a rounded copy and caches the
     * original under imageKey, so later resumes read it from disk.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        String imageKey;
        ImageView partImg;
        ProgressBar p;
        File dir;

        public DownloadImage(String key, File storageDirectory, ImageView partImg) {
            this.imageKey = key;
            this.dir = storageDirectory;
            this.partImg = partImg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns null on any network or decode error; onPostExecute then leaves both the view and
         * the cache untouched.
         */
        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();

                bitmap = BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null){
                // Set the bitmap into ImageView
                ImageConverter imageConverter = new ImageConverter();

                // A radius of 50 rounds only the displayed copy; the unrounded bitmap is what gets
                // saved.
                Bitmap roundedBitmap = ImageConverter.getRoundedCornerBitmap(result, 50);
                partImg.setImageBitmap(roundedBitmap);

                // Save image to external directory
                SaveImage(result, imageKey, dir);
            }
        }
    }

    /**
     * Applies the Book face to the drawer labels, buttons and user details; called once from
     * onCreate after the views are found.
     */
    void setTypeFace(){
        appVersion.setTypeface(typeFace);
        myProfileBtn.setTypeface(typeFace);
        newReportBtn.setTypeface(typeFace);
        myReportsBtn.setTypeface(typeFace);
        languageBtn.setTypeface(typeFace);
        countBtn.setTypeface(typeFace);
        esBtn.setTypeface(typeFace);
        enBtn.setTypeface(typeFace);
        trimInProgressBtn.setTypeface(typeFace);
        userName.setTypeface(typeFace);
        userRole.setTypeface(typeFace);
        filterLabel.setTypeface(typeFace);
        languageLabel.setTypeface(typeFace);
        notificationLabel.setTypeface(typeFace);
        settings.setTypeface(typeFace);
    }
}
