/*
 * Shows the trim reports that are still in progress for the signed-in account and hosts the
 * navigation drawer around them. On creation it restores the saved language, opens the preferences
 * that supply the account key, token and user id, and, when online, posts two requests to the same
 * filter endpoint: one for the in-progress count and one for the report rows. A successful rows
 * response fills the shared JSON arrays and then adds or re-attaches the list or map fragment
 * under its string-resource tag. Filter maps held in Global are read into the request body here
 * and edited by a separate filter screen. The profile picture is cached as a PNG in a hidden
 * folder and fetched with a presigned URL only when that file is missing.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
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
import java.io.UnsupportedEncodingException;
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
 * The activity is its own click listener, so the drawer buttons, view toggles and filter row all
 * arrive in onClick and are told apart by view id.
 */
public class TrimInProgressActivity extends AppCompatActivity implements View.OnClickListener{
    TextView userName,userRole,listViewLabel,mapViewLabel,languageLabel,notificationLabel;
    private DrawerLayout mDrawerLayout;
    Typeface typeFace,typeFaceM;
    Button newReportBtn,countBtn,languageBtn,myReportsBtn,myProfileBtn,trimInProgressBtn;
    RadioButton enBtn,esBtn;
    ImageView listviewBtn,mapViewBtn,customerLogo,filterImg;
    CircularImageView profileImg;
    RelativeLayout content_report_screen,content_dash_screen,header,languageSelectionLayout,manageNotificationsLayout;
    File storageDirectory;
    URL url;
    TextView appVersion,settings;
    /**
     * dataJsonArray holds the rows of the latest response, and dataJsonArrayTotal gets a copy of
     * each of them; both are replaced with empty arrays at the start of every load, so the total
     * never spans two requests.
     */
    List<JSONObject> dataJsonList,circuitsJsonList,questionsJsonList,treeSpeciesJsonList,treeSpeciesJsonListOthers;
    JSONArray dataJsonArray,circuitsArray,questionsArray,treeSpeciesArray,treeSpeciesArrayOthers,dataJsonArrayTotal;
    /**
     * Set to true just before AddTreeActivity is started from the toolbar's "+" button; it is
     * static, so the value outlives this activity instance.
     */
    public static boolean clickedOnAdd;
    MapViewFragmentInProgress mapFragment;
    ListViewFragmentInProgress listFragment;
    FragmentManager fm;
    FragmentTransaction ft;
    JSONObject count;
    Context context;
    Resources resources;
    DatabaseHelper myDb;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * TypeTokens keep the generic element type that Gson needs to rebuild an ArrayList from a
     * stored JSON string; type is the one used to decode the species and growth-rate filters.
     */
    Type type,typeI,typeB;
    Gson gson;
    /**
     * Body of the last rows request; onResume checks whether it has content to choose between the
     * active and plain filter icon.
     */
    private JSONObject filterReq;
    Button nextBtn;
    TextView filterLabel;
    LinearLayout filterLayout;
    /**
     * Firestore instance used by loadReportsData; its settings are set once in onCreate.
     */
    private FirebaseFirestore db,db1;
    private FirebaseDatabase fdb,fdb1,fdb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inprogress);

        // Relaxes the main thread's StrictMode policy, so disk or network calls made on the UI
        // thread are not flagged by it.
        if (android.os.Build.VERSION.SDK_INT > 8)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        typeFace = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Book.otf");

        typeFaceM = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");

        // All request headers, the Firestore path and the profile-picture key come from this
        // private preferences file, so it must be opened before any load method runs.
        sharedPref = this.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        Configuration config = getApplicationContext().getResources().getConfiguration();
        String lang = config.locale.getLanguage();
        // The saved language is applied to the resources before the views are bound and the
        // toolbar title is set, so the strings loaded after this point use it.
        if (sharedPref.getString("selectedLanguage", "") != null) {
            MainActivity.selectedLanguage = (sharedPref.getString("selectedLanguage", ""));
        } else {
            MainActivity.selectedLanguage = lang;
        }
        setAppLocale(MainActivity.selectedLanguage);

        myDb = new DatabaseHelper(this);


        // Clears two shared flags that other screens set, so this screen starts without their
        // state.
        Global.fromSelectedTreeActivity = false;
        Global.historyClicked = false;

        gson = new Gson();
        type= new TypeToken<ArrayList<String>>(){}.getType();
        typeI= new TypeToken<ArrayList<Integer>>(){}.getType();
        typeB= new TypeToken<ArrayList<Boolean>>(){}.getType();

        //Initialising all the labels and buttons
        content_report_screen = findViewById(R.id.content_report_screen);
        content_dash_screen = findViewById(R.id.content_dash_screen);
        content_dash_screen.setVisibility(View.VISIBLE);

        languageSelectionLayout = findViewById(R.id.languageSelectionLayout);
        manageNotificationsLayout = findViewById(R.id.manageNotificationsLayout);
        settings = findViewById(R.id.settings);
        languageLabel = findViewById(R.id.languageLabel);
        notificationLabel = findViewById(R.id.notificationLabel);
        header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        filterImg = findViewById(R.id.filterImg);
        filterLayout = findViewById(R.id.filterLayout);
        filterLabel = findViewById(R.id.filterLabel);
        mapViewLabel = findViewById(R.id.mapViewLabel);
        listViewLabel = findViewById(R.id.listViewLabel);
        listviewBtn = findViewById(R.id.listViewBtn);
        mapViewBtn = findViewById(R.id.mapViewBtn);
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

        // Profile pictures are cached in a hidden ".TAI" folder under the app's pictures
        // directory; mkdirs also returns false when the folder already exists, so the log line
        // appears on every run after the first.
        storageDirectory = new File(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), ".TAI");

        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF","Directory not created");
        }

        myProfileBtn.setOnClickListener(this);

        // The in-progress drawer entry gets the theme colour and a click listener only when a
        // network is available; offline it stays inert.
        if (Global.isNetworkAvailable(TrimInProgressActivity.this))
        {
            trimInProgressBtn.setTextColor(getResources().getColor(R.color.themeColor));
            trimInProgressBtn.setOnClickListener(this);

        }

        // Three filter maps are restored from storage: the first is turned into request fields by
        // loadInProgressReports, the second is copied into the filter screen's display map, and
        // the third is only loaded here.
        Global.keyValueFiltersFinalReportsInPro = Global.loadMap("TrimInProgressReportFilters",this);
        Global.keyValueFiltersFinalToShowReportsInPro = Global.loadMap("TrimInProgressReportFiltersToShow",this);
        Global.keyValueFiltersLocInProgress = Global.loadMap("keyValueFiltersLocInProgress",this);

        newReportBtn.setOnClickListener(this);
        listviewBtn.setOnClickListener(this);
        mapViewBtn.setOnClickListener(this);
        myReportsBtn.setOnClickListener(this);
        languageSelectionLayout.setOnClickListener(this);

        // Offline persistence lets a later query with Source.CACHE return documents read earlier;
        // the settings call has to come before any query on this instance.
        db = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        db.setFirestoreSettings(settings);

        // Shows the package version name next to the localised label; any failure is ignored and
        // the label keeps its layout text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            appVersion.setText(getResources().getString(R.string.version)+": "+version);

        } catch (Exception e) {
        }

        // Starts the combined rows empty so code that reads it before the first response sees zero
        // rows rather than null.
        dataJsonArrayTotal = new JSONArray();
        setActionBarNew();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Looks up the same view that was already bound above; the earlier listener stays
        // attached.
        newReportBtn = findViewById(R.id.newReportBtn);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // The checked button's language is set: English "en", Spanish "es".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (rb.isChecked()) {
                    setAppLocale(checkedId == R.id.enBtn ? "en" : "es");
                }
            }
        });

        // Both network calls start only when online: the count request fills the drawer badge and
        // the rows request loads page 1.
        if (Global.isNetworkAvailable(TrimInProgressActivity.this))
        {
            loadInProgressReportsCount(TrimInProgressActivity.this);

                // The mode for the first load follows Global.isMapView: list mode unless the map
                // was chosen, which decides whether the request is paged.
                if (!Global.isMapView)
                    Global.isListView = true;
                else
                    Global.isListView= false;

                loadInProgressReports(TrimInProgressActivity.this, 1);

            // The filter row is clickable only when online, because applying a filter needs a
            // fresh server request.
            filterLayout.setOnClickListener(this);
        }

        setTypeFace();

    }

    /**
     * Reads the in-progress reports straight from Firestore at firestoreDb/accountKey/reports,
     * filtered on reportStatus and sorted by dateSubmitted oldest first, then shows them in the
     * list fragment.
     */
    private void loadReportsData(Context context) {
        dataJsonArray = new JSONArray();
        dataJsonList = new ArrayList<>();
        dataJsonArrayTotal = new JSONArray();

        // With no network the query is served from the local cache instead of the server;
        // Source.DEFAULT tries the server first.
        Source source = Source.DEFAULT;
        if ( !Global.isNetworkAvailable(this)) {
            source = Source.CACHE;
        }

        db.collection(sharedPref.getString("firestoreDb",""))
                .document(sharedPref.getString("accountKey",""))
                .collection("reports")
                .whereEqualTo("reportStatus", "In Progress")
                .orderBy("dateSubmitted", Query.Direction.ASCENDING)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshots) {
                        // An empty result leaves the arrays empty, but the complete listener below
                        // still runs and still adds the list fragment.
                        if ( querySnapshots.isEmpty() ){
                            return;
                        }

                        for (DocumentSnapshot ds : querySnapshots)
                            if (ds.exists() && !ds.getData().isEmpty())
                            {
                                // Each document's field map is serialised by Gson to a JSON string
                                // and parsed back into a JSONObject, so the rows match the
                                // org.json form the server path produces; a document that fails to
                                // parse is skipped.
                                Gson gson = new Gson();
                                String jsonElement = gson.toJson(ds.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonElement);
                                    dataJsonList.add(jsonObject);
                                    dataJsonArray.put(jsonObject);

                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("appdebug","ReportsData fail");
            }
        }).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // The complete listener runs after either success or failure, so after a failure
                // it shows the fragment with whatever rows were gathered, which is none.
                try {

                    for (int k=0;k<dataJsonArray.length();k++) {
                        dataJsonArrayTotal.put(dataJsonArray.getJSONObject(k));
                    }

                    MapViewFragmentInProgress mFragmentMapView = null;
                    ListViewFragmentInProgress mFragmentListView = null;
                    FragmentManager fm = getSupportFragmentManager();
                    mFragmentMapView = (MapViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.mapview_btn));
                    mFragmentListView = (ListViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.listview_btn));
                    FragmentTransaction ft = fm.beginTransaction();

                    // Only the list fragment is used on this path; if one already exists under its
                    // tag it is re-attached rather than created again.
                    if (mFragmentListView == null) {
                        listviewBtn.setImageResource(R.mipmap.view_list_active);
                        mapViewBtn.setImageResource(R.mipmap.view_map_inactive);
                        ft.add(R.id.realtabcontent, new ListViewFragmentInProgress(), getResources().getString(R.string.listview_btn));
                    } else {
                        ft.attach(mFragmentListView);  // re-attach the existing fragment found by its tag
                    }

                    ft.commit();
                }

                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts one filter request for in-progress reports and shows the result in the list or map
     * fragment. In list mode the body asks for a page of 10, so pageNumber 2 requests rows 11 to
     * 20; in map mode no paging fields are sent. Saved filters are added as extra body fields, and
     * a successful response replaces the row arrays.
     */
    public void loadInProgressReports(final Context context, int pageNumber) {
        // Every outcome of the request, including an HTML reply and a parse error, stops this
        // progress bar again.
        Global.createAndStartProgressBar(this);

        // The arrays are replaced before the request is sent, so until the reply arrives the
        // fragments see no rows.
        filterReq = new JSONObject();
        dataJsonArray = new JSONArray();
        dataJsonList = new ArrayList<>();
        dataJsonArrayTotal = new JSONArray();

        AsyncHttpClient client = new AsyncHttpClient();
        // The account key is sent both as the account and as the owner; the token and user id come
        // from the same preferences.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID",""));

        RequestParams params = new RequestParams();

        JSONObject jParams = new JSONObject();
        try {

            if (Global.isListView) {

                jParams.put("page", pageNumber);
                jParams.put("count", 10);
                jParams.put("isMapView", false);
            } else {

                jParams.put("isMapView", true);
            }

            // false asks the endpoint for rows; loadInProgressReportsCount sends true to the same
            // endpoint to get only a number.
            jParams.put("reportsCount", false);

            JSONArray reportStatus = new JSONArray();
            reportStatus.put("In Progress");
            jParams.put("reportStatus", reportStatus);


            // An empty filter map means the request carries just the paging, mode and status
            // fields.
            if (!Global.keyValueFiltersFinalReportsInPro.isEmpty()) {

                if (Global.keyValueFiltersFinalReportsInPro.containsKey("dateCreatedFrom")) {

                    String filterValueNew = Global.convertToUTC_Statrt(Global.keyValueFiltersFinalReportsInPro.get("dateCreatedFrom"));
                    jParams.put("dateCreatedFrom",filterValueNew);
                }

                if (Global.keyValueFiltersFinalReportsInPro.containsKey("dateCreatedTo")) {

                    String filterValueNew = Global.convertToUTC_end(Global.keyValueFiltersFinalReportsInPro.get("dateCreatedTo"));
                    jParams.put("dateCreatedTo",filterValueNew);
                }

                if (Global.keyValueFiltersFinalReportsInPro.containsKey("address")) {

                    jParams.put("address",Global.keyValueFiltersFinalReportsInPro.get("address"));
                }

                // Species is stored as a Gson-encoded list of strings; for a stored ["Oak","Elm"]
                // the body gets "species":["Oak","Elm"], while a missing or empty list adds no
                // field.
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("species")) {

                    ArrayList<String> arrayList1 = new ArrayList<>();
                    String filterSaved = Global.keyValueFiltersFinalReportsInPro.get("species");
                    if (filterSaved != null) {
                        arrayList1 = gson.fromJson(filterSaved,type);
                    }

                    if (arrayList1 != null && arrayList1.size() != 0) {

                        JSONArray speciesArray = new JSONArray();

                        for (int i=0;i<arrayList1.size();i++){

                            speciesArray.put(arrayList1.get(i).toString());
                        }

                        jParams.put("species",speciesArray);
                    }

                }

                // Growth rates use the same stored-list format and the same rule: the field is
                // sent only when the decoded list has at least one entry.
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("treeGrowthRate")) {

                    ArrayList<String> arrayList1 = new ArrayList<>();
                    String filterSaved = Global.keyValueFiltersFinalReportsInPro.get("treeGrowthRate");
                    if (filterSaved != null) {
                        arrayList1 = gson.fromJson(filterSaved,type);
                    }

                    if (arrayList1 != null && arrayList1.size() != 0) {

                        JSONArray speciesArray = new JSONArray();

                        for (int i=0;i<arrayList1.size();i++){

                            speciesArray.put(arrayList1.get(i));
                        }

                        jParams.put("treeGrowthRate",speciesArray);
                    }

                }

                // locationCategory holds the name of another key in the same map; with
                // locationCategory "city" and city "North", the body gets "city":"North". Nothing
                // is added unless both keys are present.
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("locationCategory") &&
                        Global.keyValueFiltersFinalReportsInPro.containsKey(Global.keyValueFiltersFinalReportsInPro.get("locationCategory"))) {

                    jParams.put(Global.keyValueFiltersFinalReportsInPro.get("locationCategory"),
                            Global.keyValueFiltersFinalReportsInPro.get(Global.keyValueFiltersFinalReportsInPro.get("locationCategory")));

                }

            }
        }catch (Exception e){

        }
        StringEntity entity = null;
        try {
            // The body is encoded as UTF-8 so non-ASCII filter values, such as Spanish place
            // names, are sent intact; if this fails the entity stays null.
            entity = new StringEntity(jParams.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored after the body is built so onResume can tell whether a request body exists.
        filterReq = jParams;
        client.post(this, Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONArray circuitNamesArray = new JSONArray();
                    // A reply containing "<html>" is treated as an error page and is not parsed;
                    // only the progress bar is stopped.
                    if(!s.contains("<html>")) {
                        JSONObject jObj = new JSONObject(s);
                        // The server wraps the rows in a "res" array; each is also copied into
                        // dataJsonArrayTotal.
                        dataJsonArray = jObj.getJSONArray("res");

                        for (int k=0;k<dataJsonArray.length();k++) {
                            dataJsonArrayTotal.put(dataJsonArray.getJSONObject(k));
                        }

                        // The toast wording depends on whether saved filters were part of the
                        // request.
                        if (dataJsonArrayTotal.length() == 0)
                        {
                            if (!Global.keyValueFiltersFinalReportsInPro.isEmpty())
                            {
                                Toast.makeText(TrimInProgressActivity.this, "No Records found for the selected filters", Toast.LENGTH_LONG).show();
                            } else {

                                Toast.makeText(TrimInProgressActivity.this, "No Records found", Toast.LENGTH_LONG).show();
                            }
                        }

                        MapViewFragmentInProgress mFragmentMapView = null;
                        ListViewFragmentInProgress mFragmentListView = null;
                        FragmentManager fm = getSupportFragmentManager();
                        mFragmentMapView = (MapViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.mapview_btn));
                        mFragmentListView = (ListViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.listview_btn));
                        FragmentTransaction ft = fm.beginTransaction();

                        // In list view a new list fragment is added on every successful load,
                        // replacing any one that already exists under that tag.
                        if (Global.isListView) {
                            listviewBtn.setImageResource(R.mipmap.view_list_active);
                            mapViewBtn.setImageResource(R.mipmap.view_map_inactive);
                            if (mFragmentListView != null) {
                                ft.remove(mFragmentListView);
                            }
                            ft.add(R.id.realtabcontent, new ListViewFragmentInProgress(), getResources().getString(R.string.listview_btn));
                        } else {

                            // In map mode an existing map fragment is re-attached rather than
                            // rebuilt, and a new one is added only when none is found under its
                            // tag.
                            if (mFragmentMapView == null) {
                                ft.add(R.id.realtabcontent, new MapViewFragmentInProgress(), getResources().getString(R.string.mapview_btn));
                            } else {
                                ft.attach(mFragmentMapView);  // re-attach the existing fragment found by its tag
                            }

                        }

                        // The commit runs inside the network callback, on the main thread, after
                        // the arrays have been filled.
                        ft.commit();

                        Global.stopProgressBar();

                    }else{
                        Global.stopProgressBar();
                    }

                }
                catch (JSONException e) {
                    Global.stopProgressBar();
                    e.printStackTrace();
                }
            }
        });
    }

    //SetActionBar
    private void setActionBarNew(){

        Toolbar toolbar=findViewById(R.id.toolbar);

        TextView title = toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.trim_in_progress));
        title.setTextColor(Color.parseColor("#363636"));
        title.setTypeface(typeFace);

        Button btnShowNext = toolbar.findViewById(R.id.nextBtn);
        btnShowNext.setText("+");
        btnShowNext.setTextColor(Color.parseColor("#707070"));
        btnShowNext.setTextSize(30);
        btnShowNext.setVisibility(View.INVISIBLE);
        btnShowNext.setTypeface(typeFace);
        ImageView menuBtn = toolbar.findViewById(R.id.menuBtn);
        menuBtn.setVisibility(View.VISIBLE);

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawer labels are re-read from resources on each open so they reflect the locale
                // currently set on the resources.
                newReportBtn.setText(R.string.new_report);
                trimInProgressBtn.setText(R.string.trim_in_progress);
                myReportsBtn.setText(R.string.my_reports);
                notificationLabel.setText(R.string.manage_notifications);
                languageLabel.setText(R.string.language);
                settings.setText(R.string.settings);
                myProfileBtn.setText(R.string.my_profile);

                // The same icon both opens and closes the left drawer, depending on its current
                // state.
                if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                else{
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The "+" button is invisible but keeps this listener, which flags the add and opens
        // AddTreeActivity.
        btnShowNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnAdd = true;

                Intent intent=new Intent(TrimInProgressActivity.this, AddTreeActivity.class);
                startActivity(intent);

            }
        });

        setSupportActionBar(toolbar);
    }

    /**
     * Changes the locale in the app resources' configuration; strings read afterwards use it,
     * while text already shown stays until it is set again. The code is lowercased, so "ES" and
     * "es" give the same locale, and before API 17 the public locale field is set instead.
     */
    private void setAppLocale(String localeCode){
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            config.locale = new Locale(localeCode.toLowerCase());
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Asks the filter endpoint for the number of in-progress reports and shows it on the drawer's
     * count button. A reply such as {"res":"7"} sets the button to "7" and stores "7" under
     * inProgressReportsCount; a count of 0 is stored but leaves the button text unchanged.
     */
    private void loadInProgressReportsCount(final Context context)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID",""));

        RequestParams params = new RequestParams();

        JSONObject jParams = new JSONObject();
        try {

            // reportsCount true makes the endpoint return a number in "res" instead of rows.
            jParams.put("reportsCount", true);

            JSONArray reportStatus = new JSONArray();
            reportStatus.put("In Progress");
            jParams.put("reportStatus", reportStatus);

        }catch (Exception e){

        }
        StringEntity entity = null;
        try {
            entity = new StringEntity(jParams.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(this, Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On failure only the shared progress bar is stopped; the count button and the
                // stored count keep their old values.
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // As with the rows request, a reply containing "<html>" is ignored.
                    if(!s.contains("<html>")) {
                        JSONObject jObj = new JSONObject(s);
                        if (Integer.valueOf(jObj.getString("res")) != 0) {
                            countBtn.setText( ""+Integer.valueOf(jObj.getString("res")));
                        }

                        editor.putString("inProgressReportsCount", jObj.getString("res"));
                        editor.commit();
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on every return to this screen, including coming back from the filter screen: it
     * reloads the profile picture and name, empties the filter screen's working maps and sets the
     * filter icon.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadProfilePicFromServer();

        userName.setText(sharedPref.getString("firstName", "")+" "+sharedPref.getString("lastName", ""));

        // The working maps are always emptied here, since the filter row fills them again from the
        // final maps before opening the filter screen.
        if (Global.keyValueFiltersFinalReportsInPro != null)
        {
            if (!Global.keyValueFiltersFinalReportsInPro.isEmpty()) {

                Global.keyValueFiltersReportsInPro.clear();
                Global.keyValueFiltersToShowReportsInPro.clear();

                // The active icon needs both saved filters and a built request body; otherwise the
                // plain icon is shown.
                if (filterReq != null && filterReq.length() != 0) {
                    filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter_active));
                }else
                {
                    filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                }
            }else {

                Global.keyValueFiltersReportsInPro.clear();
                Global.keyValueFiltersToShowReportsInPro.clear();
                filterImg.setImageDrawable(getResources().getDrawable(R.drawable.filter));
            }

        }

    }

    /**
     * Shows the user's profile picture, named userID + ".png", from the local cache, or downloads
     * it when no cached file exists and a network is available. A presigned URL valid for 24 hours
     * from now is built on every call, even when the cached file is used, and any exception is
     * only logged.
     */
    private void loadProfilePicFromServer() {
        try {
            Calendar cal = Calendar.getInstance();

            // calculates the expiration time.
            cal.add(Calendar.HOUR, 24);
            Date expiration = cal.getTime();
            String loopImgKey = sharedPref.getString("userID", "") + ".png";
            url = Global.s3.generatePresignedUrl(sharedPref.getString("profilePicBucket",""), loopImgKey, expiration);

            File path1 = new File(storageDirectory, sharedPref.getString("userID", "") + ".png");

            //Load the image if the image is not already saved
            if (!path1.exists()){
                if (Global.isNetworkAvailable(this)) {
                    new DownloadImage(loopImgKey, storageDirectory, profileImg).execute(url.toString());
                } else {
                    // Offline with no cached file, LoadSavedImages finds nothing and the view
                    // keeps its current image.
                    LoadSavedImages(storageDirectory, sharedPref.getString("userID", "") + ".png", profileImg);
                }
            }else {
                LoadSavedImages( storageDirectory, sharedPref.getString("userID", "") + ".png", profileImg);
            }

            // Opening the picture passes both the local file path and the presigned URL to the
            // zoom screen, along with empty comments.
            profileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File imgFile = new  File(storageDirectory, sharedPref.getString("userID", "") + ".png");
                    Intent imageIntent = new Intent(TrimInProgressActivity.this, PinchZoomActivity.class);
                    imageIntent.putExtra("url", imgFile.toString());
                    imageIntent.putExtra("preUrl", url.toString());
                    imageIntent.putExtra("imageComments","");
                    startActivity(imageIntent);

                }
            });
        }catch (Exception e){
            Log.i("appdebug", "Exception====="+e);
            e.printStackTrace();
        }
    }

    /**
     * Both view fragments are detached first, and the chosen one is then attached. The transaction
     * is committed only in the list and map cases, so for the drawer entries the detaches are
     * dropped and the current fragment stays visible.
     */
    @Override
    public void onClick(View v) {

        ListViewFragmentInProgress mFragmentListView = null;
        MapViewFragmentInProgress mFragmentMapView = null;
        FragmentManager fm = getSupportFragmentManager();
        mFragmentMapView = (MapViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.mapview_btn));
        mFragmentListView = (ListViewFragmentInProgress) fm.findFragmentByTag(getResources().getString(R.string.listview_btn));
        FragmentTransaction ft = fm.beginTransaction();

        if (mFragmentListView != null) {  // if the fragment is in the backstack take it and hide.
            ft.detach(mFragmentListView);
        }
        if (mFragmentMapView != null) {  // if the fragment is in the backstack take it and hide.
            ft.detach(mFragmentMapView);
        }
        Intent in;
        switch (v.getId()) {
            // Switching to the list reloads page 1 from the server, because list mode sends paging
            // fields that map mode does not.
            case R.id.listViewBtn:
                Global.isListView = true;
                listviewBtn.setImageResource(R.mipmap.view_list_active);
                mapViewBtn.setImageResource(R.mipmap.view_map_inactive);
                if (mFragmentListView == null) {
                    ft.add(R.id.realtabcontent, new ListViewFragmentInProgress(), getResources().getString(R.string.listview_btn));
                } else {
                    ft.attach(mFragmentListView);
                }

                ft.commit();

                loadInProgressReports(TrimInProgressActivity.this, 1);
                break;


            // Switching to the map shows the fragment again without a new request, so it sees the
            // rows from the last load.
            case R.id.mapViewBtn:
                Global.isListView= false;
                listviewBtn.setImageResource(R.mipmap.view_list_inactive);
                mapViewBtn.setImageResource(R.mipmap.view_map_active);
                if (mFragmentMapView == null) {
                    ft.add(R.id.realtabcontent, new MapViewFragmentInProgress(), getResources().getString(R.string.mapview_btn));
                } else {
                    ft.attach(mFragmentMapView);
                }

                ft.commit();
                break;
            // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front and removes the
            // activities above it.
            case R.id.newReportBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                in = new Intent();
                in.setClass(TrimInProgressActivity.this, MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            // This screen is already showing, so the entry only closes the drawer.
            case R.id.trimInProgressBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.myReportsBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                in = new Intent();
                in.setClass(TrimInProgressActivity.this, MyReportsActivity.class);
                startActivity(in);
                break;
            case R.id.myProfileBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                in = new Intent();
                in.setClass(TrimInProgressActivity.this, MyProfile.class);
                startActivity(in);
                break;
            case R.id.languageSelectionLayout:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                showSelectionDialog(TrimInProgressActivity.this);
                break;

            // The saved filters are copied into the working maps that the filter screen edits;
            // onResume clears them again when this screen returns.
            case R.id.filterLayout:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Global.keyValueFiltersReportsInPro.putAll(Global.keyValueFiltersFinalReportsInPro);
                Global.keyValueFiltersToShowReportsInPro.putAll(Global.keyValueFiltersFinalToShowReportsInPro);
                in = new Intent();
                in.setClass(TrimInProgressActivity.this, InProgressReportsFiltersActivity.class);
                startActivity(in);


                break;
        }
    }

    /**
     * Builds a searchable list of languages from the JSON array stored under languageArray, taking
     * displayName and keyName from each entry and skipping entries without them. If the stored
     * text is not a JSON array, the outer catch ends the method and no dialog is shown; an empty
     * array shows a toast instead.
     */
    private void showSelectionDialog(final Context context) {
        try {
            JSONArray languageArray = new JSONArray(sharedPref.getString("languageArray",""));
            if (languageArray.length() != 0) {
                final ArrayList<SelectFilterValues> filterValues = new ArrayList<>();
                for (int i = 0; i < languageArray.length(); i++) {

                    try {

                        String langDispaly = languageArray.getJSONObject(i).getString("displayName");
                        String langKey = languageArray.getJSONObject(i).getString("keyName");

                        SelectFilterValues addValueCustom = new SelectFilterValues(langDispaly, langKey, false);
                        filterValues.add(addValueCustom);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The dialog uses a themed style and is sized to fill the screen in both
                // directions.
                final Dialog dialogT = new Dialog(context,R.style.Theme_Dialog);
                LayoutInflater inflaterAdd = LayoutInflater.from(context);
                View alertLayout = inflaterAdd.inflate(R.layout.filter_list_dialog_new, null);

                WindowManager.LayoutParams layoutParams = dialogT.getWindow().getAttributes();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;


                dialogT.setContentView(alertLayout);
                TextView title = dialogT.findViewById(R.id.dialogTitle);
                title.setText(R.string.language);
                SearchView searchView = dialogT.findViewById(R.id.search);

                // search_plate and search_src_text are framework view ids inside SearchView, found
                // by name so the underline can be cleared and the hint, size and font set.
                ViewGroup linearLayout1 = searchView.findViewById(getResources().getIdentifier("android:id/search_plate",null,null));
                linearLayout1.setBackgroundColor(Color.TRANSPARENT);


                EditText txtSearch = ((EditText)searchView.findViewById(searchView.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null)));

                // The keyboard is hidden so the list is visible when the dialog opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm!=null)
                {
                    imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                }


                txtSearch.setHint(R.string.search);
                txtSearch.setTextSize(14);
                txtSearch.setTypeface(typeFace);

                try {

                    final ListView listView = dialogT.findViewById(R.id.list);

                    final SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(filterValues,
                            this);
                    listView.setAdapter(arrayAdapterOne);
                    arrayAdapterOne.notifyDataSetChanged();

                    // Choosing a row does not change the language yet; it opens a confirmation
                    // dialog with the row's value.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                            SelectFilterValues val = (SelectFilterValues) adapter.getItemAtPosition(position);

                            showLanguageDialog(context, dialogT, arrayAdapterOne, val.getValue());

                        }
                    });






                    arrayAdapterOne.notifyDataSetChanged();
                    // Cancelling clears the search filter, so the adapter shows all languages the
                    // next time it is used.
                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface arg0)
                        {

                            arg0.dismiss();
                            arrayAdapterOne.filter("");

                        }
                    });


                    TextView resetBtn = dialogT.findViewById(R.id.resetBtn);
                    resetBtn.setTypeface(typeFace);
                    // The reset button in the shared layout is hidden because a language list has
                    // nothing to reset.
                    resetBtn.setVisibility(View.INVISIBLE);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Each keystroke filters the adapter; returning true marks the change
                            // as handled.
                            arrayAdapterOne.filter(newText);
                            return true;
                        }
                    });

                }catch (Exception e) {

                }
                dialogT.show();


            }
            else{
                Toast.makeText(this, "Language not found", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }


    }

    /**
     * Confirms a language change. Cancel closes both this dialog and the list. Continue saves the
     * choice, applies the locale, clears the search and restarts MainActivity with CLEAR_TOP
     * before finishing this activity, so the screens are rebuilt with the new strings.
     */
    private void showLanguageDialog(final Context context, final Dialog dialogMain, final SelectedSingleValuesAdapterFromList arrayAdapterOne, final String value)
    {

        final Dialog dialogT = new Dialog(context, R.style.Theme_Dialog);
        LayoutInflater inflaterAdd = LayoutInflater.from(context);
        View alertLayout = inflaterAdd.inflate(R.layout.language_alert, null);
        WindowManager.LayoutParams layoutParams = dialogT.getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom of the screen at full width and only as tall as its content.
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        layoutParams.x = 100; // left margin
        layoutParams.y = 400; // bottom margin

        dialogT.setContentView(alertLayout);

        TextView pendingReportsLabel =  dialogT.findViewById(R.id.pendingReportsLabel);
        TextView pendingReportsLabel1 =  dialogT.findViewById(R.id.pendingReportsLabel1);
        pendingReportsLabel1.setVisibility(View.VISIBLE);
        pendingReportsLabel.setTypeface(typeFace);
        pendingReportsLabel1.setTypeface(typeFaceM);
        pendingReportsLabel.setText(R.string.language_alert);
        pendingReportsLabel1.setText(getResources().getString(R.string.btn_continue)+" ?");

        Button closeBtn = alertLayout.findViewById(R.id.closeBtn);
        Button goBtn = alertLayout.findViewById(R.id.goBtn);

        closeBtn.setText(R.string.btn_cancel);
        closeBtn.setTypeface(typeFace);
        goBtn.setText(R.string.btn_continue);
        goBtn.setTypeface(typeFace);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogT.dismiss();
                dialogMain.dismiss();
            }
        });

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The choice is saved before the restart so the onCreate that runs next reads it
                // from preferences.
                MainActivity.selectedLanguage = value;
                editor.putString("selectedLanguage", MainActivity.selectedLanguage);
                editor.commit();
                setAppLocale(MainActivity.selectedLanguage);

                arrayAdapterOne.filter("");
                arrayAdapterOne.notifyDataSetChanged();
                dialogT.dismiss();
                dialogMain.dismiss();
                Intent intent=new Intent();
                intent.setClass(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        dialogT.show();
    }

    /**
     * Writes the bitmap as a PNG named imageKey in the given folder, replacing any existing file;
     * PNG is lossless, so the quality value 90 has no effect.
     */
    private void SaveImage(Bitmap finalBitmap, String imageKey, File storageDirectory) {

        File file = new File(storageDirectory, imageKey);

        try {
            Log.i("SAFFFF", "Directory created saved====SaveImage" + file.toString());
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes the cached file into the view and enables it so the image can be tapped; a missing
     * file leaves the view unchanged.
     */
    private void LoadSavedImages(File storageDirectory, String imageKey, CircularImageView healthImage) {
        File path1 = new File(storageDirectory, imageKey);

        if (path1.exists()){
            FileInputStream streamN = null;
            try {
                streamN = new FileInputStream(path1);
                Bitmap bitmapN  = BitmapFactory.decodeStream(streamN);
                healthImage.setImageBitmap(bitmapN);
                healthImage.setEnabled(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads a bitmap off the main thread: doInBackground opens the URL and decodes the stream,
     * and onPostExecute, on the UI thread, displays it and saves it to the cache.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ImageView partImg;
        File dir;
        String imageKey;
        ProgressBar progressBar;

        public DownloadImage(String loopImgKey,File storageDirectory, ImageView imageToChange) {
            imageKey = loopImgKey;
            dir = storageDirectory;
            partImg = imageToChange;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // A download or decode failure returns null, and onPostExecute then leaves the view as
            // it is and saves nothing.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null){

                // The view gets a copy with rounded corners of radius 50, while the cache keeps
                // the original square bitmap.
                Bitmap roundBitmap = ImageConverter.getRoundedCornerBitmap(bitmap,50);
                partImg.setImageBitmap(roundBitmap);
                SaveImage(bitmap, imageKey, dir);
            }
        }
    }

    /**
     * Applies the book-weight font from onCreate to the drawer and header texts; it must run after
     * the views are bound, or these calls fail on null fields.
     */
    void setTypeFace(){
        settings.setTypeface(typeFace);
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
        listViewLabel.setTypeface(typeFace);
        mapViewLabel.setTypeface(typeFace);
        languageLabel.setTypeface(typeFace);
        notificationLabel.setTypeface(typeFace);
    }

}
