/*
 * Shows one tree's trim report: it reads the tree and an optional earlier report as JSON strings
 * from the intent, shows the tree on a map, and shows before, after or no-trim photo thumbnails
 * under a set of tabs. When Global.fromMyReports is set, onCreate rebuilds the static Global image
 * lists from the report's stored image entries. Online, it downloads each thumbnail through a
 * presigned S3 URL into a private folder, and LoadImages then redraws the photo views from those
 * files. The action bar buttons check the photo counts and call either submitReport, which adds a
 * new Firestore report, or updateReport, which rewrites the report named by docId. After the
 * confirmation dialog, images of type "new" go to S3 through the transfer utility, and each upload
 * is tracked in the local database. State moves between screens through the static Global lists
 * and flags and through the static answers and docId, so the camera and gallery screens that
 * onClick opens change what onResume and LoadImages display.
 */
package com.zenbezo.treeinventry;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Adapters.TrimAdapter;
import com.zenbezo.treeinventry.Adapters.TrimAdapterLogs;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.Global.CustomViewPager;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Global.RoundedCornersTransform;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.zenbezo.treeinventry.database.DatabaseHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the three photo views through onClick. Receives the loaded map through
 * onMapReady, which mapView.getMapAsync in onCreate requests.
 */
public class TrimDetailsMainActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Built in onCreate from the tree's loc coordinates. It stays null if parsing stops before
     * that point, and onMapReady places the marker at this position.
     */
    LatLng geoCorordinates;
    TabLayout tabLayout;
    Typeface typeFace, typeFaceH, typeFaceM;
    TextView photoCount;
    ImageView beforePhoto, afterPhoto, noTrimImage;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    GPSTracker gps;
    RelativeLayout imageLayout, geoLocationMapLayout, noTrimImageLayout;
    ProgressBar treeTopPBar, treeTrunkPBar, treeVicinityPBar;
    /**
     * The image arrays start out empty, so the rebuild loops in onCreate run zero times when the
     * tree or intent lacks the matching key.
     */
    JSONArray treeTopImages = new JSONArray();
    JSONArray treeTrunkImages = new JSONArray();
    JSONArray treeVicinityImages = new JSONArray();
    JSONArray beforeTrimImages = new JSONArray(), afterTrimImages = new JSONArray();
    public static JSONArray questionsArray = new JSONArray();
    JSONObject treeObject, selectedSpecies, reportObject;
    int selectedTreeId;
    /**
     * Names the Firestore document that updateReport rewrites. Because the field is static, a
     * value read from an earlier report stays until another reportObject with a docId key replaces
     * it.
     */
    static String docId = "";
    /**
     * pinColor is a hex colour string for Color.parseColor in onMapReady. The report's previous
     * status colour replaces the default, and the tree's iconCss fillColor replaces both.
     * firestoreDb is the top-level collection name read from preferences.
     */
    String crewForeman = "", pinColor = "#7cd83a", firestoreDb;
    MapView mapView;
    /**
     * Static, so the answers survive across instances of this activity. submitReport and
     * updateReport send them as the "questions" field.
     */
    public static JSONObject answers = new JSONObject();
    TextView beforePhotoCount, afterPhotoCount;
    CustomViewPager viewPager;
    LinearLayout afterLayout, beforeLayout;
    FirebaseFirestore db;
    DatabaseHelper myDb;
    ImageView stepsImage;
    /**
     * Each rebuild loop iteration in onCreate overwrites both URLs, so after onCreate they hold
     * only the last image's presigned URLs.
     */
    URL url, fullUrl;
    /**
     * mainImageStamp is written by uploadImages and read inside the transfer listener. The
     * listener reads the field when the transfer completes, not the value it held when the upload
     * started.
     */
    String imgUrl, mainImageStamp;
    /**
     * A hidden ".TAI" folder under the app's external pictures directory. Downloaded thumbnails
     * are saved here under their image names, and LoadImages looks them up here by the same names.
     */
    File storageDirectory;
    FrameLayout topLayout;

    /**
     * Builds the whole screen in a fixed order. It reads preferences and intent extras first, then
     * sets up the map and views, adds tabs before the pager adapters (which take the tab count),
     * rebuilds the Global image lists, and wires listeners last. The "trimRequired" extra is
     * required here and in most other methods: getStringExtra returns null when it is missing, and
     * calling equalsIgnoreCase on null throws NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_main_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // permitAll turns off StrictMode detection on the main thread, so disk and network calls
        // made on this thread are neither reported nor penalised.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceH = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Heavy.otf");

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Activity.MODE_PRIVATE);
        editor = sharedPref.edit();
        // mkdirs also returns false when the folder already exists, so the log line appears on
        // every start after the first, not only on failure.
        File pictureDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        storageDirectory = new File(pictureDirectory, ".TAI");
        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF", "Directory not created");
        }

        myDb = new DatabaseHelper(TrimDetailsMainActivity.this);

        firestoreDb = sharedPref.getString("firestoreDb", "");
        db = FirebaseFirestore.getInstance();
        // Persistence keeps a local Firestore cache. With it, the writes in submitReport and
        // updateReport can be queued while offline, and loadInProgressReports can read with
        // Source.CACHE.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        db.setFirestoreSettings(settings);
        // Runs ahead of the code below that calls Global.s3 to make presigned URLs, and ahead of
        // uploadImages, which uses Global.transferUtility.
        Global.amazonS3Setup(TrimDetailsMainActivity.this);

        // A single try covers all the intent parsing. The first JSON error skips every later
        // assignment, leaving those fields at their defaults. A missing treeObject extra makes new
        // JSONObject(null) throw, so treeObject and geoCorordinates both stay null.
        try {
            String tree = getIntent().getStringExtra("treeObject");
            treeObject = new JSONObject(tree);
            if (getIntent().getStringExtra("reportObject") != null) {
                String report = getIntent().getStringExtra("reportObject");
                reportObject = new JSONObject(report);
                // answers and docId are static, so they outlive this activity. When the intent has
                // no reportObject, or it lacks these keys, the values from the previous report
                // stay in place.
                if (reportObject.has("questions"))
                    answers = reportObject.getJSONObject("questions");
                if (reportObject.has("docId"))
                    docId = reportObject.getString("docId");
                if (reportObject.has("treePreviousStatus"))
                    pinColor = reportObject.getJSONObject("treePreviousStatus").getString("color");
            }
            // This check runs after the report's colour is read, so a tree with iconCss.fillColor
            // always wins. For example, a report colour of "#ff0000" and a fillColor of "#00ff00"
            // give a green pin.
            if (treeObject.has("iconCss") && treeObject.getJSONObject("iconCss").has("fillColor"))
                pinColor = treeObject.getJSONObject("iconCss").getString("fillColor");
            if (treeObject.has("treeTopImages"))
                treeTopImages = treeObject.getJSONArray("treeTopImages");
            if (treeObject.has("trunkImages"))
                treeTrunkImages = treeObject.getJSONArray("trunkImages");
            if (treeObject.has("vicinityImages"))
                treeVicinityImages = treeObject.getJSONArray("vicinityImages");
            // The coordinates array is in longitude, latitude order. For [77.6, 12.9], index 1
            // gives the latitude 12.9 and index 0 gives the longitude 77.6.
            double latitude = treeObject.getJSONObject("loc").getJSONArray("coordinates").getDouble(1);
            double longitude = treeObject.getJSONObject("loc").getJSONArray("coordinates").getDouble(0);

            geoCorordinates = new LatLng(latitude, longitude);
            if (treeObject.has("species"))
                selectedSpecies = treeObject.getJSONObject("species");
            if (treeObject.has("treeId"))
                selectedTreeId = treeObject.getInt("treeId");
            if (treeObject.has("submittedBy"))
                if (treeObject.getJSONObject("submittedBy").has("name"))
                    crewForeman = treeObject.getJSONObject("submittedBy").getString("name");
            // The before and after arrays come as separate extras, not from the tree, and they
            // replace the empty defaults only when present.
            if (getIntent().getStringExtra("beforeTrimImages") != null) {
                String beforeImages = getIntent().getStringExtra("beforeTrimImages");
                beforeTrimImages = new JSONArray(beforeImages);
            }
            if (getIntent().getStringExtra("afterTrimImages") != null) {
                String afterImages = getIntent().getStringExtra("afterTrimImages");
                afterTrimImages = new JSONArray(afterImages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Mapbox instance is set up with the access token before the map view gets its
        // lifecycle call and async request. The request later calls onMapReady.
        Mapbox.getInstance(TrimDetailsMainActivity.this, getResources().getString(R.string.mapbox_access_token));

        mapView = (MapView) findViewById(R.id.map);
        // The map view needs each lifecycle event forwarded: onCreate here, and onStart and onStop
        // in the overrides below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(TrimDetailsMainActivity.this);

        beforePhotoCount = findViewById(R.id.beforePhotoCount);
        afterPhotoCount = findViewById(R.id.afterPhotoCount);
        photoCount = findViewById(R.id.photoCount);
        stepsImage = findViewById(R.id.stepsImage);
        geoLocationMapLayout = findViewById(R.id.geoLocationMapLayout);
        beforeLayout = findViewById(R.id.beforeLayout);
        afterLayout = findViewById(R.id.afterLayout);
        noTrimImageLayout = findViewById(R.id.noTrimImageLayout);
        noTrimImage = findViewById(R.id.noTrimImage);
        imageLayout = findViewById(R.id.imageLayout);
        beforePhoto = findViewById(R.id.beforePhoto);
        afterPhoto = findViewById(R.id.afterPhoto);
        topLayout = findViewById(R.id.topLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Normally three tabs are added, giving indices 0 overview, 1 history and 2 details. With
        // Global.historyClicked set, only the details tab exists, at index 0. The visibility
        // switch in onTabSelected and setCurrentItem below depend on these indices.
        if (!Global.historyClicked) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overview_text)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.trim_history)));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.trim_details)));

        // Styles each tab title by walking TabLayout's child views: child 0 is the strip that
        // holds the tab views, and any TextView inside a tab gets black 13sp text in the bold
        // medium font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextColor(Color.BLACK);
                    ((TextView) tabViewChild).setTextSize(13);
                    ((TextView) tabViewChild).setTypeface(typeFaceM, Typeface.BOLD);
                }
            }
        }
        // Both adapters get the same tab count, but the pager receives only one of them:
        // TrimAdapter in normal mode, TrimAdapterLogs when history was clicked.
        TrimAdapter adapter = new TrimAdapter(TrimDetailsMainActivity.this, getSupportFragmentManager(),
                tabLayout.getTabCount());

        TrimAdapterLogs logAdapter = new TrimAdapterLogs(TrimDetailsMainActivity.this, getSupportFragmentManager(),
                tabLayout.getTabCount());

        if (!Global.historyClicked)
            viewPager.setAdapter(adapter);
        else
            viewPager.setAdapter(logAdapter);
        // Returning false leaves the touch unconsumed, so the pager's own swipe handling still
        // runs.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Swiping the pager selects the matching tab. The reverse direction, tab to page, goes
        // through onTabSelected below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Expiry for every presigned URL made in onCreate: 24 hours from now. A URL made at 10:00
        // stops working at 10:00 the next day.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, 24);
        Date time = cal.getTime();


        // The no-trim case has one photo slot, fed from the before list, and hides the
        // before/after pair.
        if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No")) {
            if (Global.fromMyReports)
                stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.finalstep));
            else
                stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.drawable.notrim_step4));
            noTrimImageLayout.setVisibility(View.VISIBLE);
            afterLayout.setVisibility(View.GONE);
            beforeLayout.setVisibility(View.GONE);
            // Entries are appended to the static Global lists, not swapped in. They are cleared
            // only in the close handlers of submitReport and updateReport, so whatever the lists
            // already hold stays in front of the report's images.
            if (Global.fromMyReports) {
                try {
                    for (int i = 0; i < beforeTrimImages.length(); i++) {
                        // The image name is the text after the last slash of "original".
                        // "a/b/photo1.png" gives "photo1.png", and a string with no slash gives
                        // the whole string, because lastIndexOf returns -1 and -1 + 1 = 0.
                        String imgName = beforeTrimImages.getJSONObject(i).getString("original").substring(beforeTrimImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                        String desc = "";
                        if (beforeTrimImages.getJSONObject(i).has("comments")) {
                            desc = beforeTrimImages.getJSONObject(i).getString("comments");
                        }
                        // Online, two URLs are signed for the same image name: the full image
                        // under bucket/accountKey and the thumbnail under
                        // bucket/thumbnails/accountKey. Only the thumbnail is downloaded. The
                        // entry is typed "old", so uploadImages does not upload it again.
                        if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                            fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                            url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);
                            new DownloadImage(imgName, storageDirectory, noTrimImage, null).execute(url.toString());
                            Global.create_before_images_array.add(new Images(imgName, beforeTrimImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                        } else {
                            Global.create_before_images_array.add(new Images(imgName, beforeTrimImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                            LoadImages();
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                // When the screen is not opened from a report, the lists were filled by other
                // screens, and the last before image is shown straight from storageDirectory.
                if (Global.create_before_images_array.size() != 0) {
                    File myImageFile = new File(storageDirectory, Global.create_before_images_array.get(Global.create_before_images_array.size() - 1).getImageName());
                    Picasso.get().load(myImageFile)
                            .transform(new RoundedCornersTransform())
                            .into(noTrimImage);
                }
            }
        } else {
            noTrimImageLayout.setVisibility(View.GONE);
            afterLayout.setVisibility(View.VISIBLE);
            beforeLayout.setVisibility(View.VISIBLE);

            if (Global.fromMyReports) {
                // A failure while reading the before images also skips the after images
                try {
                    for (int i = 0; i < beforeTrimImages.length(); i++) {
                        String imgName = beforeTrimImages.getJSONObject(i).getString("original").substring(beforeTrimImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                        String desc = "";
                        if (beforeTrimImages.getJSONObject(i).has("comments")) {
                            desc = beforeTrimImages.getJSONObject(i).getString("comments");
                        }
                        if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                            fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                            url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);
                            new DownloadImage(imgName, storageDirectory, beforePhoto, null).execute(url.toString());
                            Global.create_before_images_array.add(new Images(imgName, beforeTrimImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                        } else {
                            Global.create_before_images_array.add(new Images(imgName, beforeTrimImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                            LoadImages();
                        }
                    }
                    // After images are rebuilt the same way into Global.create_after_images_array.
                    // They are drawn into afterPhoto once their thumbnails are saved.
                    for (int i = 0; i < afterTrimImages.length(); i++) {
                        String imgName = afterTrimImages.getJSONObject(i).getString("original").substring(afterTrimImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                        String desc = "";
                        if (afterTrimImages.getJSONObject(i).has("comments")) {
                            desc = afterTrimImages.getJSONObject(i).getString("comments");
                        }
                        if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                            fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                            url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);
                            new DownloadImage(imgName, storageDirectory, afterPhoto, null).execute(url.toString());
                            Global.create_after_images_array.add(new Images(imgName, afterTrimImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                        } else {
                            Global.create_after_images_array.add(new Images(imgName, afterTrimImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                            LoadImages();
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                // The last entry of each list is the one shown. For a before list of three images,
                // index 2 is loaded.
                if (Global.create_before_images_array.size() != 0) {
                    File myImageFile = new File(storageDirectory, Global.create_before_images_array.get(Global.create_before_images_array.size() - 1).getImageName());
                    Picasso.get().load(myImageFile)
                            .transform(new RoundedCornersTransform())
                            .into(beforePhoto);
                }
                if (Global.create_after_images_array.size() != 0) {
                    if (!Global.fromMyReports) {
                        File myImageFile = new File(storageDirectory, Global.create_after_images_array.get(Global.create_after_images_array.size() - 1).getImageName());
                        Picasso.get().load(myImageFile)
                                .transform(new RoundedCornersTransform())
                                .into(afterPhoto);
                    }
                }
            }

        }

        // The tree's top, trunk and vicinity images are rebuilt into their own Global lists under
        // one try, so a bad entry in one category skips all the categories after it.
        try {
            if (Global.fromMyReports) {
                for (int i = 0; i < treeTopImages.length(); i++) {
                    String imgName = treeTopImages.getJSONObject(i).getString("original").substring(treeTopImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                    String desc = "";
                    if (treeTopImages.getJSONObject(i).has("comments")) {
                        desc = treeTopImages.getJSONObject(i).getString("comments");
                    }
                    if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                        fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                        url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);
                        // No target view is given. SaveImage still writes the file and calls
                        // LoadImages, which redraws only the before, after and no-trim views.
                        new DownloadImage(imgName, storageDirectory, null, null).execute(url.toString());
                        Global.create_treetop_images_array.add(new Images(imgName, treeTopImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                    } else {
                        Global.create_treetop_images_array.add(new Images(imgName, treeTopImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                        LoadImages();
                    }
                }
                for (int i = 0; i < treeTrunkImages.length(); i++) {
                    String imgName = treeTrunkImages.getJSONObject(i).getString("original").substring(treeTrunkImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                    String desc = "";
                    if (treeTrunkImages.getJSONObject(i).has("comments")) {
                        desc = treeTrunkImages.getJSONObject(i).getString("comments");
                    }
                    if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                        fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                        url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);
                        new DownloadImage(imgName, storageDirectory, null, null).execute(url.toString());
                        Global.create_treetrunk_images_array.add(new Images(imgName, treeTrunkImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                    } else {
                        Global.create_treetrunk_images_array.add(new Images(imgName, treeTrunkImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                        LoadImages();
                    }
                }
                for (int i = 0; i < treeVicinityImages.length(); i++) {
                    String imgName = treeVicinityImages.getJSONObject(i).getString("original").substring(treeVicinityImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);
                    String desc = "";
                    if (treeVicinityImages.getJSONObject(i).has("comments")) {
                        desc = treeVicinityImages.getJSONObject(i).getString("comments");
                    }
                    if (Global.isNetworkAvailable(TrimDetailsMainActivity.this)) {
                        fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imgName, time);
                        url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imgName, time);

                        new DownloadImage(imgName, storageDirectory, null, null).execute(url.toString());
                        Global.create_treevicinity_images_array.add(new Images(imgName, treeVicinityImages.getJSONObject(i).getString("original"), url.toString(), "old", false, desc, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                    } else {
                        Global.create_treevicinity_images_array.add(new Images(imgName, treeVicinityImages.getJSONObject(i).getString("original"), null, "old", false, desc, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                        LoadImages();
                    }
                }
            }
        } catch (Exception e) {

        }
        // Opens the details page: index 2 when there are three tabs, index 0 when only the details
        // tab exists.
        if (!Global.historyClicked)
            viewPager.setCurrentItem(2);
        else
            viewPager.setCurrentItem(0);

        // The tab listener is added after setCurrentItem, so the initial page selection does not
        // run onTabSelected. These three lines therefore set the details-page visibility directly.
        geoLocationMapLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);

        // Switches the visible layouts by fixed tab index: 0 shows the map, 1 hides the map,
        // images and top area, and 2 shows the images in their trim or no-trim form.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    geoLocationMapLayout.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                }
                if (tab.getPosition() == 1) {
                    geoLocationMapLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                    imageLayout.setVisibility(View.GONE);
                }
                if (tab.getPosition() == 2) {
                    geoLocationMapLayout.setVisibility(View.GONE);
                    imageLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);

                    // Reapplies the trim/no-trim split, since switching tabs may have hidden these
                    // layouts.
                    if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No")) {
                        noTrimImageLayout.setVisibility(View.VISIBLE);
                        afterLayout.setVisibility(View.GONE);
                        beforeLayout.setVisibility(View.GONE);

                    } else {
                        noTrimImageLayout.setVisibility(View.GONE);
                        afterLayout.setVisibility(View.VISIBLE);
                        beforeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs after the typefaces are loaded, because the action bar views use typeFace and
        // typeFaceM.
        setActionBar();
        setTypeface();

        // All three photo views share this activity's onClick, which tells them apart by view id.
        noTrimImage.setOnClickListener(this);
        beforePhoto.setOnClickListener(this);
        afterPhoto.setOnClickListener(this);
    }

    /**
     * Fetches one thumbnail off the main thread and saves it on the main thread. The result is
     * written to dir under imageKey, so LoadImages can later find it by image name.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        String imageKey;
        ProgressBar p;
        ImageView partImg;
        File dir;

        /**
         * partImg and p are stored with the task. Callers pass null for the progress bar, and null
         * for the view when downloading tree images.
         */
        public DownloadImage(String key, File directory, ImageView partImg, ProgressBar p) {
            this.imageKey = key;
            this.dir = directory;
            this.partImg = partImg;
            this.p = p;
        }

        @Override
        protected void onPreExecute() {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap means the download or decode failed. Nothing is saved then, and the
            // views keep their current images.
            if (result != null) {
                ImageConverter conv = new ImageConverter();
                SaveImage(result, this.imageKey, this.dir);
            }
        }
    }

    /**
     * Writes the bitmap to dir/fileName, replacing any file of that name, then refreshes every
     * photo view through LoadImages. If any step throws, LoadImages is not called for that image.
     */
    private void SaveImage(Bitmap imageData, String fileName, File dir) {
        File image = new File(dir, fileName);

        try {
            FileOutputStream outStream = new FileOutputStream(image);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90 for this format.
            imageData.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            outStream.close();
            LoadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the photo slots from storageDirectory using the last entry of each Global list, or
     * the camera placeholder when a list is empty. In the no-trim case only the before list is
     * used, drawn into noTrimImage.
     */
    private void LoadImages() {
        File myImageFile;

        // The file is looked up by image name only, so it has to be the name the image was saved
        // under by SaveImage or by the screen that captured it.
        if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No")) {
            if (Global.create_before_images_array.size() != 0) {
                myImageFile = new File(storageDirectory, Global.create_before_images_array.get(Global.create_before_images_array.size() - 1).getImageName());
                Picasso.get().load(myImageFile)
                        .transform(new RoundedCornersTransform())
                        .into(noTrimImage);
            } else {
                Picasso.get().load(R.drawable.camera)
                        .transform(new RoundedCornersTransform())
                        .into(noTrimImage);
            }
        } else {
            if (Global.create_before_images_array.size() != 0) {
                myImageFile = new File(storageDirectory, Global.create_before_images_array.get(Global.create_before_images_array.size() - 1).getImageName());
                Picasso.get().load(myImageFile)
                        .transform(new RoundedCornersTransform())
                        .into(beforePhoto);
            } else {
                Picasso.get().load(R.drawable.camera)
                        .transform(new RoundedCornersTransform())
                        .into(beforePhoto);
            }
            if (Global.create_after_images_array.size() != 0) {
                myImageFile = new File(storageDirectory, Global.create_after_images_array.get(Global.create_after_images_array.size() - 1).getImageName());
                Picasso.get().load(myImageFile)
                        .transform(new RoundedCornersTransform())
                        .into(afterPhoto);
            } else {
                Picasso.get().load(R.drawable.camera)
                        .transform(new RoundedCornersTransform())
                        .into(afterPhoto);
            }
        }
    }

    /**
     * Asks for confirmation only when a report is being edited from My Reports and the after list
     * is not empty. Every other case goes straight back.
     */
    @Override
    public void onBackPressed() {
        if (Global.fromMyReports) {
            if (Global.editReport) {
                if(Global.create_after_images_array.size()!=0){
                    Dialog dialogT = new Dialog(TrimDetailsMainActivity.this, R.style.Theme_Dialog);
                    final View view = LayoutInflater.from(TrimDetailsMainActivity.this).inflate(R.layout.custom_alert_main, null);
                    WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogT.setContentView(view);
                    TextView pendingReports = view.findViewById(R.id.pendingReportsLabel);
                    pendingReports.setText(getResources().getString(R.string.cancel_trim));
                    pendingReports.setTypeface(typeFaceM);
                    Button closeBtn = view.findViewById(R.id.closeBtn);
                    closeBtn.setText(getResources().getString(R.string.yes));
                    closeBtn.setTypeface(typeFaceM);
                    closeBtn.setBackgroundResource(R.drawable.red_button);
                    Button goBtn = view.findViewById(R.id.goBtn);
                    goBtn.setText(getResources().getString(R.string.no));
                    goBtn.setTypeface(typeFaceM);

                    // closeBtn is labelled Yes and leaves without saving. It does not clear the
                    // Global lists, so their entries are still there when this screen or another
                    // one uses them next.
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialogT.dismiss();
                        }
                    });
                    goBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogT.dismiss();
                        }
                    });
                    dialogT.show();
                }else{
                    super.onBackPressed();
                }
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * Applies the book font to the three photo counters. onResume fills in their text.
     */
    private void setTypeface() {

        photoCount.setTypeface(typeFace);
        afterPhotoCount.setTypeface(typeFace);
        beforePhotoCount.setTypeface(typeFace);
    }


    /**
     * Runs on first display and again on each return from the camera or gallery screens, so the
     * counters, step image and thumbnails show the current Global lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // SelectedTreeActivity.firstTime is reset here. The after-photo paths in onClick and in
        // edit mode set it to true before leaving.
        SelectedTreeActivity.firstTime = false;
        // Trim case: three before images give "Before 3", and an empty list gives "Before " with a
        // trailing space. The step image moves to its last stage only once at least one after
        // photo exists.
        if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
            if (Global.create_before_images_array.size() != 0) {
                beforePhotoCount.setText("Before " + Global.create_before_images_array.size());
            } else {
                beforePhotoCount.setText("Before ");
            }
            if (Global.create_after_images_array.size() != 0) {
                if (Global.fromMyReports) {
                    stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.stepfinal));
                } else
                    stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.drawable.trim_step4));
                afterPhotoCount.setText("After " + Global.create_after_images_array.size());
            } else {
                if (!Global.fromMyReports)
                    stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.drawable.trim_step3));
                else
                    stepsImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.drawable.trim_step3a));
                afterPhotoCount.setText("After ");
            }

        } else {
            // No-trim case: two or more images use the plural string, so 2 gives "photos 2" and 1
            // gives "photo 1". An empty list shows the singular string followed by a space.
            if (Global.create_before_images_array.size() != 0) {
                if (Global.create_before_images_array.size() > 1)
                    photoCount.setText(getResources().getString(R.string.photos) + " " + Global.create_before_images_array.size());
                else
                    photoCount.setText(getResources().getString(R.string.photo) + " " + Global.create_before_images_array.size());
            } else {
                photoCount.setText(getResources().getString(R.string.photo) + " ");
            }
        }
        // LoadImages runs after the counters, so images added on other screens also appear as
        // thumbnails.
        LoadImages();
    }

    /**
     * Forwards start to the map view after the activity's own start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * On stop, the map view is told first, then the activity's own stop runs.
     */
    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    /**
     * Picks one of three action bars. A new trim gets save/submit buttons that call submitReport.
     * Editing an existing report from My Reports gets the same layout, but the buttons call
     * updateReport. Otherwise a read-only title bar is shown with its next button hidden.
     */
    public void setActionBar() {

        if (!Global.fromMyReports) {
    LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflator.inflate(R.layout.custom_titlebar_trim, null);
    v.setBackgroundColor(Color.WHITE);
    ActionBar actionBar = getSupportActionBar();
    TextView title = v.findViewById(R.id.title);
    title.setText(getResources().getString(R.string.trim_in_progress));
    title.setTextColor(Color.parseColor("#363636"));
    title.setTypeface(typeFace);
    TextView saveBtn = v.findViewById(R.id.saveBtn);
    saveBtn.setTextColor(Color.parseColor("#26A69A"));
    TextView submitBtn = v.findViewById(R.id.submitBtn);
    submitBtn.setTextColor(Color.parseColor("#26A69A"));
    submitBtn.setTypeface(typeFaceM);
    saveBtn.setTypeface(typeFaceM);
    // The save button is shown only for a trim. INVISIBLE still reserves its space in the custom
    // bar.
    if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes"))
    saveBtn.setVisibility(View.VISIBLE);
    else
    saveBtn.setVisibility(View.INVISIBLE);

    saveBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Saving needs at least one before photo and stores the report as "In Progress", since
        // false is passed as reportCompleted.
        if(Global.create_before_images_array.size()!=0){
            submitReport(false,TrimDetailsMainActivity.this);
        }else{
            Toast.makeText(TrimDetailsMainActivity.this,getResources().getString(R.string.beforephoto_validation),Toast.LENGTH_SHORT).show();
        }
    }
});
    submitBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // For a trim, submit needs a before photo. With an after photo the report is submitted as
        // completed. Without one, a dialog offers to add it. For no trim, the single
        // before/no-trim photo is enough.
        if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
            if (Global.create_before_images_array.size() == 0) {
                Toast.makeText(TrimDetailsMainActivity.this, getResources().getString(R.string.beforephoto_validation), Toast.LENGTH_SHORT).show();
            } else {
                if (Global.create_after_images_array.size() != 0) {
                    submitReport(true, TrimDetailsMainActivity.this);
                } else {
                    Dialog dialogT = new Dialog(TrimDetailsMainActivity.this, R.style.Theme_Dialog);
                    final View view = LayoutInflater.from(TrimDetailsMainActivity.this).inflate(R.layout.custom_alert_main, null);
                    WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogT.setContentView(view);
                    TextView pendingReports = view.findViewById(R.id.pendingReportsLabel);
                    pendingReports.setText(getResources().getString(R.string.missing_after_photo));
                    pendingReports.setTypeface(typeFaceM);
                    Button closeBtn = view.findViewById(R.id.closeBtn);
                    closeBtn.setTypeface(typeFaceM);
                    Button goBtn = view.findViewById(R.id.goBtn);
                    goBtn.setText(getResources().getString(R.string.add_after_photo));
                    goBtn.setTypeface(typeFaceM);

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogT.dismiss();
                        }
                    });
                    goBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the after-photo flag is left true before leaving, so the next
                            // screen sees that an after photo is being added.
                            Global.mImageAddTreeTop = false;
                            Global.mImageAddTreeVicinity = false;
                            Global.mImageAddTreeTrunk = false;
                            Global.mImageBeforePhoto = false;
                            Global.mImageAfterPhoto = true;

                            // The dialog only appears when the after list is empty, so the camera
                            // branch is the one taken here. Unlike the edit-mode version below,
                            // this handler leaves the dialog open and does not set
                            // SelectedTreeActivity.firstTime.
                            Intent i = new Intent();
                            if (Global.create_after_images_array.size() == 0) {
                                i.putExtra("title", getResources().getString(R.string.after_photo));
                                i.setClass(TrimDetailsMainActivity.this, AndroidCameraApi.class);
                                i.putExtra("trimRequired", "Yes");
                                i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                                i.putExtra("afterPhotos", "afterPhotos");
                                startActivity(i);
                            } else {
                                i.setClass(TrimDetailsMainActivity.this, ViewAllImagesActivity.class);
                                i.putExtra("title", getResources().getString(R.string.after_photo));
                                i.putExtra("trimRequired", "Yes");
                                i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                                i.putExtra("afterPhotos", "afterPhotos");
                                startActivity(i);
                            }
                        }
                    });
                    dialogT.show();
                }
            }
        } else {
            if (Global.create_before_images_array.size() != 0) {
                submitReport(true, TrimDetailsMainActivity.this);
            } else {
                Toast.makeText(TrimDetailsMainActivity.this, getResources().getString(R.string.beforephoto_validation), Toast.LENGTH_SHORT).show();
            }
        }
    }
});

    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setCustomView(v);
}else{
    // Edit mode uses the same titlebar and checks but calls updateReport, which rewrites the
    // document named by docId instead of adding a new one.
    if (Global.editReport) {
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.custom_titlebar_trim, null);
            v.setBackgroundColor(Color.WHITE);
            ActionBar actionBar = getSupportActionBar();
            TextView title = v.findViewById(R.id.title);
            title.setText(getResources().getString(R.string.trim_in_progress));
            title.setTextColor(Color.parseColor("#363636"));
            title.setTypeface(typeFace);
            TextView saveBtn = v.findViewById(R.id.saveBtn);
            saveBtn.setTextColor(Color.parseColor("#26A69A"));
            TextView submitBtn = v.findViewById(R.id.submitBtn);
            submitBtn.setTextColor(Color.parseColor("#26A69A"));
            submitBtn.setTypeface(typeFaceM);
            saveBtn.setTypeface(typeFaceM);
            if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes"))
                saveBtn.setVisibility(View.VISIBLE);
            else
                saveBtn.setVisibility(View.INVISIBLE);

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.create_before_images_array.size() != 0) {
                        updateReport(false, TrimDetailsMainActivity.this);
                    } else {
                        Toast.makeText(TrimDetailsMainActivity.this, getResources().getString(R.string.beforephoto_validation), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Same submit rules as the new-trim bar. The no-trim failure message here is the
            // add_image string rather than beforephoto_validation.
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
                        if (Global.create_before_images_array.size() == 0) {
                            Toast.makeText(TrimDetailsMainActivity.this, getResources().getString(R.string.beforephoto_validation), Toast.LENGTH_SHORT).show();
                        } else {
                            if (Global.create_after_images_array.size() != 0) {
                                updateReport(true, TrimDetailsMainActivity.this);
                            } else {
                                Dialog dialogT = new Dialog(TrimDetailsMainActivity.this, R.style.Theme_Dialog);
                                final View view = LayoutInflater.from(TrimDetailsMainActivity.this).inflate(R.layout.custom_alert_main, null);
                                WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                dialogT.setContentView(view);
                                TextView pendingReports = view.findViewById(R.id.pendingReportsLabel);
                                pendingReports.setText(getResources().getString(R.string.missing_after_photo));
                                pendingReports.setTypeface(typeFaceM);
                                Button closeBtn = view.findViewById(R.id.closeBtn);
                                closeBtn.setTypeface(typeFaceM);
                                Button goBtn = view.findViewById(R.id.goBtn);
                                goBtn.setText(getResources().getString(R.string.add_after_photo));
                                goBtn.setTypeface(typeFaceM);

                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                    }
                                });
                                goBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Global.mImageAddTreeTop = false;
                                        Global.mImageAddTreeVicinity = false;
                                        Global.mImageAddTreeTrunk = false;
                                        Global.mImageBeforePhoto = false;
                                        Global.mImageAfterPhoto = true;

                                        SelectedTreeActivity.firstTime = true;
                                        Intent i = new Intent();
                                        if (Global.create_after_images_array.size() == 0) {
                                            i.putExtra("title", getResources().getString(R.string.after_photo));
                                            i.setClass(TrimDetailsMainActivity.this, AndroidCameraApi.class);
                                            i.putExtra("trimRequired", "Yes");
                                            i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                                            i.putExtra("afterPhotos", "afterPhotos");
                                            startActivity(i);
                                        } else {
                                            i.setClass(TrimDetailsMainActivity.this, ViewAllImagesActivity.class);
                                            i.putExtra("title", getResources().getString(R.string.after_photo));
                                            i.putExtra("trimRequired", "Yes");
                                            i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                                            i.putExtra("afterPhotos", "afterPhotos");
                                            startActivity(i);
                                        }
                                        dialogT.dismiss();
                                    }
                                });
                                dialogT.show();
                            }
                        }
                    } else {
                        if (Global.create_before_images_array.size() != 0) {
                            updateReport(true, TrimDetailsMainActivity.this);
                        } else {
                            Toast.makeText(TrimDetailsMainActivity.this, getResources().getString(R.string.add_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(v);
        }
        else {
      // Read-only mode: only a title, which reads "report details" when opened from history and
      // "trim report" otherwise.
      LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflator.inflate(R.layout.custom_titlebar_new, null);
      v.setBackgroundColor(Color.WHITE);
      ActionBar actionBar = getSupportActionBar();
      Button nextBtn = v.findViewById(R.id.nextBtn);
      TextView title = v.findViewById(R.id.title);
      if (!Global.historyClicked)
      title.setText(getResources().getString(R.string.trim_report));
      else
      title.setText(R.string.report_details);
      title.setTextColor(Color.parseColor("#363636"));
      title.setTypeface(typeFace);
      nextBtn.setVisibility(View.INVISIBLE);

      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setCustomView(v);
    }
}
    }

    /**
     * Builds the report as JSON, turns it into a map and adds it as a new document under
     * firestoreDb/accountKey/reports. The confirmation dialog is shown right after the write is
     * issued, without waiting for it to finish. Images are uploaded only when the dialog's button
     * is pressed. Any exception anywhere is swallowed, so neither the write nor the dialog
     * happens.
     */
    private void submitReport(boolean reportCompleted, Context context) {
        try {
            JSONObject postData = new JSONObject();
            // Questions are sent only when not empty, so an empty answers leaves the field absent
            // rather than empty.
            if (answers.length() != 0) {
                // answers is the static object, so it holds the questions from the last report
                // that supplied them.
                postData.put("questions", answers);
            }
            // The evaluation text comes from string resources, so its value depends on the device
            // language.
            if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
                postData.put("isTrimRequired", true);
                postData.put("evaluation", getResources().getString(R.string.trimmed));
            } else {
                postData.put("isTrimRequired", false);
                postData.put("evaluation", getResources().getString(R.string.no_trim));
            }
            // org.json's put with a null value removes the key, so the "species" field is left out
            // when the tree had no species.
            postData.put("species", selectedSpecies);
            postData.put("treeId", selectedTreeId);
            postData.put("isActive", true);

            JSONObject location = new JSONObject();
            JSONArray geoLocation = new JSONArray();
            location.put("type", "Point");
            // Stored as [longitude, latitude]. A latitude of exactly 0 is treated as unknown and
            // gives [0, 0]. A fix at latitude 12.9, longitude 77.6 gives [77.6, 12.9].
            if (Global.currentLocation.getLatitude() != 0) {
                geoLocation.put(0, Global.currentLocation.getLongitude());
                geoLocation.put(1, Global.currentLocation.getLatitude());
            } else {
                geoLocation.put(0, 0);
                geoLocation.put(1, 0);
            }
            location.put("coordinates", geoLocation);
            postData.put("loc", location);

            // The address comes from Global fields filled elsewhere. Any of them that is null is
            // dropped from the object by org.json's put, so "resolvedAddress" and "userAddress"
            // are both absent when Global.addressString is null.
            JSONObject address = new JSONObject();
            address.put("city", Global.city);
            address.put("country", Global.country);
            address.put("countryShortName", Global.countryAbbr);
            address.put("county", "");
            address.put("resolvedAddress", Global.addressString);
            address.put("division", "");
            if (Global.addressString != null) {
                address.put("userAddress", Global.addressString);
            }
            address.put("state", Global.state);
            address.put("stateShortName", Global.stateAbbr);
            address.put("subLocality", Global.city);
            address.put("zipcode", Global.zipCode);
            postData.put("address", address);

            // Each call takes a new now(), so the three timestamps can differ by a few
            // milliseconds. They are ISO-8601 strings in UTC.
            postData.put("dateCreated", DateTime.now(DateTimeZone.UTC).toString());
            postData.put("dateSubmitted", DateTime.now(DateTimeZone.UTC).toString());
            postData.put("dateModified", DateTime.now(DateTimeZone.UTC).toString());
            postData.put("nextInspectionDate", "");
            postData.put("comments", TrimDetailsFragment.reportComments);

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            JSONObject submittedBy = new JSONObject();
            submittedBy.put("email", sharedPref.getString("emailAddress", ""));
            submittedBy.put("name", sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""));
            submittedBy.put("phone", sharedPref.getString("phoneNumber", ""));
            submittedBy.put("source", "ANDROID");
            // Integer.valueOf throws NumberFormatException on an empty or non-numeric userID. The
            // outer catch drops it, so nothing is written and no dialog is shown.
            submittedBy.put("userId", Integer.valueOf(sharedPref.getString("userID", "")));
            postData.put("submittedBy", submittedBy);

            // Each entry's name is the last path segment of its image URL, and the stored URLs are
            // rebuilt from it. For "p_1.png", "original" ends in "accountKey/p_1.png" and
            // "thumbnail" in "accountKey/thumbnails/accountKey/p_1.png", both after
            // Global.AWS_URL, the bucket and Global.S3_URL.
            JSONArray beforeImagesArray = new JSONArray();
            for (int i = 0; i < Global.create_before_images_array.size(); i++) {
                JSONObject img = new JSONObject();
                String imgName = Global.create_before_images_array.get(i).getImageUrl();
                if (Global.create_before_images_array.get(i).getComments() != null) {
                    img.put("comments", Global.create_before_images_array.get(i).getComments());
                } else {
                    // A missing comment is sent as a single space, not left out.
                    img.put("comments", " ");
                }
                img.put("original", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                img.put("thumbnail", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/thumbnails/" + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                beforeImagesArray.put(i, img);
            }
            // Empty image arrays are left out rather than sent as empty lists.
            if (beforeImagesArray.length() != 0) {
                postData.put("beforeTrimImages", beforeImagesArray);
            }

            JSONArray afterImagesArray = new JSONArray();
            for (int i = 0; i < Global.create_after_images_array.size(); i++) {
                JSONObject img = new JSONObject();
                String imgName = Global.create_after_images_array.get(i).getImageUrl();
                if (Global.create_after_images_array.get(i).getComments() != null) {
                    img.put("comments", Global.create_after_images_array.get(i).getComments());
                } else {
                    img.put("comments", " ");
                }
                img.put("original", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                img.put("thumbnail", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/thumbnails/" + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                afterImagesArray.put(i, img);
            }
            if (afterImagesArray.length() != 0) {
                postData.put("afterTrimImages", afterImagesArray);
            }

            // The status string decides where the close handler goes next: MainActivity for
            // "Completed", TrimInProgressActivity for "In Progress".
            if (reportCompleted) {
                postData.put("reportStatus", "Completed");
            } else {
                postData.put("reportStatus", "In Progress");
            }

            // A separate list holding both photo sets. The close handler clears the Global lists,
            // but this copy still holds the entries that uploadImages needs.
            List<Images> allImagesArray = new ArrayList<>();
            allImagesArray.addAll(Global.create_before_images_array);
            allImagesArray.addAll(Global.create_after_images_array);

            // Gson turns the JSON into a map for Firestore. With Object values Gson reads every
            // number as Double, so a treeId of 42 is stored as 42.0 and userId the same way.
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            Map<String, Object> objectMap = new Gson().fromJson(postData.toString(), type);
            // add() lets Firestore pick the document ID. The failure and complete listeners are
            // empty, so a failed write is not reported to the user.
            db.collection(firestoreDb)
                    .document(sharedPref.getString("accountKey", ""))
                    .collection("reports")
                    .add(objectMap)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            // The in-progress count is refreshed over HTTP only after the write
                            // succeeds and the network is reachable.
                            if (Global.isNetworkAvailable(context))
                                loadInProgressReportsCount(context);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                        @Override
                        public void onComplete(Task<DocumentReference> task) {

                        }
                    });

            // Built with the context passed in. Callers pass this activity.
            Dialog dialogT = new Dialog(context, R.style.Theme_Dialog);
            final View view = LayoutInflater.from(context).inflate(R.layout.submit_alert, null);
            WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogT.setContentView(view);

            TextView reportSubmitted1 = view.findViewById(R.id.reportSubmitted1);
            TextView reportSubmitted2 = view.findViewById(R.id.reportSubmitted2);
            ImageView submitStepImage = view.findViewById(R.id.submitStepImage);
            ImageView tickImage = view.findViewById(R.id.tickImage);
            Button closeBtn = view.findViewById(R.id.closeBtn);

            // The final-step image differs between the trim and no-trim flows.
            if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes"))
                submitStepImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.stepfinal));
            else
                submitStepImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.finalstep));

            // A completed report shows the tick, the second message and the step image with a
            // Close button. A saved report hides them and replaces the first message with
            // report_saved, with an OK button.
            if (reportCompleted) {
                closeBtn.setText(getResources().getString(R.string.close));
                tickImage.setVisibility(View.VISIBLE);
                reportSubmitted1.setTypeface(typeFaceH);
                reportSubmitted2.setTypeface(typeFaceM);
                reportSubmitted2.setVisibility(View.VISIBLE);
                submitStepImage.setVisibility(View.VISIBLE);
            } else {
                tickImage.setVisibility(View.GONE);
                closeBtn.setText(getResources().getString(R.string.btn_ok));
                reportSubmitted1.setText(getResources().getString(R.string.report_saved));
                reportSubmitted1.setTypeface(typeFaceM, Typeface.NORMAL);
                reportSubmitted2.setTypeface(typeFaceM);
                reportSubmitted2.setVisibility(View.GONE);
                submitStepImage.setVisibility(View.GONE);
            }
            closeBtn.setTypeface(typeFaceH);
            // Tapping the button dismisses the dialog and starts the uploads at once. The list
            // clearing and navigation wait 2000 ms behind a progress bar.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.createAndStartProgressBar(context);
                    final Handler handler = new Handler();
                    // The completed path returns to MainActivity above the cleared activities. The
                    // in-progress path starts TrimInProgressActivity in a cleared task. Both clear
                    // the photo lists and set MainActivity.alertCount to 0.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Global.stopProgressBar();
                            Global.create_before_images_array.clear();
                            Global.create_after_images_array.clear();
                            MainActivity.alertCount = 0;

                            if (reportCompleted) {
                                Intent in = new Intent(context, MainActivity.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();
                            } else {
                                Intent in = new Intent(context, TrimInProgressActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();
                            }
                        }
                    }, 2000);

                    dialogT.dismiss();
                    uploadImages(allImagesArray);
                }
            });
            dialogT.show();
        } catch (Exception e) {

        }
    }

    /**
     * Builds the same fields as submitReport, plus updatedDate, updatedBy and triggerGCFEvents. It
     * wraps them under a single "d" key and applies them with update() to reports/docId. Firestore
     * replaces the whole "d" field with the new map, so keys only in the old "d" are removed, and
     * update() fails when no document with that ID exists.
     */
    private void updateReport(boolean reportCompleted, Context context) {
        try {
            JSONObject patchData = new JSONObject();
            JSONObject patchD = new JSONObject();
            // Timestamps are UTC ISO-8601 strings from Joda.
            patchData.put("updatedDate", DateTime.now(DateTimeZone.UTC).toString());
            JSONObject updatedBy = new JSONObject();
            updatedBy.put("email", sharedPref.getString("emailAddress", ""));
            updatedBy.put("name", sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""));
            updatedBy.put("phone", sharedPref.getString("phoneNumber", ""));
            updatedBy.put("source", "ANDROID");
            updatedBy.put("userId", Integer.valueOf(sharedPref.getString("userID", "")));
            patchData.put("updatedBy", updatedBy);
            // Questions are sent only when present, as in submitReport. An empty answers object
            // leaves "questions" out of the new "d" map.
            if (answers.length() != 0) {
                patchData.put("questions", answers);
            }
            if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
                patchData.put("isTrimRequired", true);
                patchData.put("evaluation", getResources().getString(R.string.trimmed));
            } else {
                patchData.put("isTrimRequired", false);
                patchData.put("evaluation", getResources().getString(R.string.no_trim));
            }
            patchData.put("species", selectedSpecies);
            patchData.put("treeId", selectedTreeId);
            patchData.put("isActive", true);

            JSONObject location = new JSONObject();
            JSONArray geoLocation = new JSONArray();
            location.put("type", "Point");
            if (Global.currentLocation.getLatitude() != 0) {
                geoLocation.put(0, Global.currentLocation.getLongitude());
                geoLocation.put(1, Global.currentLocation.getLatitude());
            } else {
                geoLocation.put(0, 0);
                geoLocation.put(1, 0);
            }
            location.put("coordinates", geoLocation);
            patchData.put("loc", location);

            JSONObject address = new JSONObject();
            address.put("city", Global.city);
            address.put("country", Global.country);
            address.put("countryShortName", Global.countryAbbr);
            address.put("county", "");
            address.put("resolvedAddress", Global.addressString);
            address.put("division", "");
            if (Global.addressString != null) {
                address.put("userAddress", Global.addressString);
            }
            address.put("state", Global.state);
            address.put("stateShortName", Global.stateAbbr);
            address.put("subLocality", Global.city);
            address.put("zipcode", Global.zipCode);
            patchData.put("address", address);

            // dateCreated is set to the current time on every update, the same as dateSubmitted
            // and dateModified.
            patchData.put("dateCreated", DateTime.now(DateTimeZone.UTC).toString());
            patchData.put("dateSubmitted", DateTime.now(DateTimeZone.UTC).toString());
            patchData.put("dateModified", DateTime.now(DateTimeZone.UTC).toString());
            patchData.put("nextInspectionDate", "");
            patchData.put("comments", TrimDetailsFragment.reportComments);

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

            JSONObject submittedBy = new JSONObject();
            submittedBy.put("email", sharedPref.getString("emailAddress", ""));
            submittedBy.put("name", sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""));
            submittedBy.put("phone", sharedPref.getString("phoneNumber", ""));
            submittedBy.put("source", "ANDROID");
            submittedBy.put("userId", Integer.valueOf(sharedPref.getString("userID", "")));
            patchData.put("submittedBy", submittedBy);

            // Image entries are rebuilt from the current Global lists, so the stored list becomes
            // exactly what is on screen, with the entries from the report plus any new ones.
            JSONArray beforeImagesArray = new JSONArray();
            for (int i = 0; i < Global.create_before_images_array.size(); i++) {
                JSONObject img = new JSONObject();
                String imgName = Global.create_before_images_array.get(i).getImageUrl();
                if (Global.create_before_images_array.get(i).getComments() != null) {
                    img.put("comments", Global.create_before_images_array.get(i).getComments());
                } else {
                    img.put("comments", " ");
                }
                img.put("original", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                img.put("thumbnail", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/thumbnails/" + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                beforeImagesArray.put(i, img);
            }
            if (beforeImagesArray.length() != 0) {
                patchData.put("beforeTrimImages", beforeImagesArray);
            }

            JSONArray afterImagesArray = new JSONArray();
            for (int i = 0; i < Global.create_after_images_array.size(); i++) {
                JSONObject img = new JSONObject();
                String imgName = Global.create_after_images_array.get(i).getImageUrl();
                if (Global.create_after_images_array.get(i).getComments() != null) {
                    img.put("comments", Global.create_after_images_array.get(i).getComments());
                } else {
                    img.put("comments", " ");
                }
                img.put("original", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                img.put("thumbnail", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL
                        + sharedPref.getString("accountKey", "") + "/thumbnails/" + sharedPref.getString("accountKey", "") + "/" + imgName.substring(imgName.lastIndexOf("/") + 1));
                afterImagesArray.put(i, img);
            }
            if (afterImagesArray.length() != 0) {
                patchData.put("afterTrimImages", afterImagesArray);
            }

            if (reportCompleted) {
                patchData.put("reportStatus", "Completed");
            } else {
                patchData.put("reportStatus", "In Progress");
            }
            // Copied before the close handler clears the Global lists, so the uploads still get
            // every entry.
            List<Images> allImagesArray = new ArrayList<>();
            allImagesArray.addAll(Global.create_before_images_array);
            allImagesArray.addAll(Global.create_after_images_array);
            patchData.put("triggerGCFEvents", true);
            // Everything goes under "d", so the update touches only that one top-level field of
            // the document.
            patchD.put("d", patchData);
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            // Gson reads numbers back as Double here too, so integer fields are stored as doubles.
            Map<String, Object> objectMap = new Gson().fromJson(patchD.toString(), type);
            // The update's result is not observed, so the dialog below appears whether or not the
            // write succeeds.
            db.collection(firestoreDb)
                    .document(sharedPref.getString("accountKey", ""))
                    .collection("reports")
                    .document(docId)
                    .update(objectMap);

            Dialog dialogT = new Dialog(context, R.style.Theme_Dialog);
            final View view = LayoutInflater.from(context).inflate(R.layout.submit_alert, null);
            WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogT.setContentView(view);

            TextView reportSubmitted1 = view.findViewById(R.id.reportSubmitted1);
            TextView reportSubmitted2 = view.findViewById(R.id.reportSubmitted2);
            ImageView submitStepImage = view.findViewById(R.id.submitStepImage);
            ImageView tickImage = view.findViewById(R.id.tickImage);
            Button closeBtn = view.findViewById(R.id.closeBtn);

            if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes"))
                submitStepImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.stepfinal));
            else
                submitStepImage.setImageDrawable(TrimDetailsMainActivity.this.getResources().getDrawable(R.mipmap.finalstep));

            if (reportCompleted) {
                closeBtn.setText(getResources().getString(R.string.close));
                tickImage.setVisibility(View.VISIBLE);
                reportSubmitted1.setTypeface(typeFaceH);
                reportSubmitted2.setTypeface(typeFaceM);
                reportSubmitted2.setVisibility(View.VISIBLE);
                submitStepImage.setVisibility(View.VISIBLE);
            } else {
                tickImage.setVisibility(View.GONE);
                closeBtn.setText(getResources().getString(R.string.btn_ok));
                reportSubmitted1.setText(getResources().getString(R.string.report_saved));
                reportSubmitted1.setTypeface(typeFaceM, Typeface.NORMAL);
                reportSubmitted2.setTypeface(typeFaceM);
                reportSubmitted2.setVisibility(View.GONE);
                submitStepImage.setVisibility(View.GONE);
            }
            closeBtn.setTypeface(typeFaceH);
            // Same close behaviour as submitReport: immediate dismissal and uploads, then clearing
            // and navigation after 2000 ms.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.createAndStartProgressBar(context);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Global.stopProgressBar();
                            Global.create_before_images_array.clear();
                            Global.create_after_images_array.clear();
                            MainActivity.alertCount = 0;

                            if (reportCompleted) {
                                Intent in = new Intent(context, MainActivity.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();
                            } else {
                                Intent in = new Intent(context, TrimInProgressActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();
                            }
                        }
                    }, 2000);

                    dialogT.dismiss();
                    uploadImages(allImagesArray);
                }
            });
            dialogT.show();
        } catch (Exception e) {
            // Unlike submitReport, this catch logs the exception, for example a
            // NumberFormatException from an empty userID.
            Log.i("TrimReport", "exxxxxx=====" + e);
        }
    }

    /**
     * Asks the server for the number of in-progress reports and stores it in preferences as
     * "inProgressReportsCount". It runs after a successful add() in submitReport.
     */
    private void loadInProgressReportsCount(Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Account, owner, token and user headers all come from preferences. An unset value is sent
        // as an empty string.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        RequestParams params = new RequestParams();
        StringEntity entity = null;
        // The body is {"reportsCount":true,"reportStatus":["In Progress"]}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportsCount", true);
            JSONArray array = new JSONArray();
            array.put("In Progress");
            obj.put("reportStatus", array);
        } catch (Exception e) {
        }
        // If the entity cannot be built it stays null, and the post goes out with a null entity.
        try {
            entity = new StringEntity(obj.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The response handler runs on the main thread, so it can use the preference editor
        // directly.
        client.post(TrimDetailsMainActivity.this, Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Only the progress bar is stopped on failure, and the stored count keeps its
                // previous value.
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int responseCode, Header[] headers, String responseString) {
                try {
                    JSONArray inProgressReport = new JSONArray();
                    // A response containing "<html>" is not parsed, so an HTML page in reply
                    // leaves the stored count as it was.
                    if (!responseString.contains("<html>")) {
                        JSONObject responseObject = new JSONObject(responseString);
                        // The "res" value is stored as a string. If the key is missing, getString
                        // throws JSONException, which is printed.
                        editor.putString("inProgressReportsCount", responseObject.getString("res"));
                        editor.commit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads all in-progress reports under this account, oldest dateSubmitted first. It uses only
     * the local cache when there is no network, and stores the result in preferences as a JSON
     * array.
     */
    private void loadInProgressReports(Context context) {
        final JSONArray reportsJsonArray = new JSONArray();
        Source source = Source.DEFAULT;
        if (!Global.isNetworkAvailable(TrimDetailsMainActivity.this))
            source = Source.CACHE;
        // The collection name is read from preferences again here, with the same value as the
        // firestoreDb field.
        db.collection(sharedPref.getString("firestoreDb", ""))
                .document(sharedPref.getString("accountKey", ""))
                .collection("reports")
                .whereEqualTo("reportStatus", "In Progress")
                .orderBy("dateSubmitted", Query.Direction.ASCENDING)
                .get(source)

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // An empty result returns early, leaving the array empty, so "[]" is what
                        // gets stored.
                        if (queryDocumentSnapshots.isEmpty()) {
                            return;
                        } else {
                            for (DocumentSnapshot doc : queryDocumentSnapshots) {
                                // Only existing documents with at least one field are kept. Each
                                // is turned into a JSON object through Gson.
                                if (doc.exists() && !doc.getData().isEmpty()) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(doc.getData());
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        reportsJsonArray.put(obj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.i("TrimReport", "ReportsData fail");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // The complete listener runs after both success and failure. On failure
                        // the array is still empty and "[]" is stored.
                        try {
                            editor.putString("reportsJsonArrayInProgress", reportsJsonArray.toString());
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Uploads each entry typed "new" to S3 under bucket/accountKey, using its image name as the
     * key and its image URL as the local file path. Entries typed "old" came from a stored report
     * and are skipped. Each upload gets a database row marked "NO", which the transfer listener
     * later marks "YES".
     */
    public void uploadImages(List<Images> imagesList) {
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        // The stamp is the phone number, an underscore and the current time as HHmmss. An upload
        // batch started at 14:03:07 is stamped "<phone>_140307".
        mainImageStamp = sharedPref.getString("phoneNumber", "") + "_" + format.format(new Date());
        // A null list uploads nothing, and an empty one does the same.
        if (imagesList != null) {
            for (int i = 0; i < imagesList.size(); i++) {
                if (imagesList.get(i).getType().equalsIgnoreCase("new")) {
                    TransferObserver observer;
                    // For new images the image URL holds a local file path, which is turned into
                    // the File to upload.
                    observer = Global.transferUtility.upload(sharedPref.getString("s3Bucket", "") + "/"
                                    + sharedPref.getString("accountKey", ""),
                            imagesList.get(i).getImageName(),
                            new File(imagesList.get(i).getImageUrl()));
                    String mItemName = imagesList.get(i).getImageName();
                    //mainImageStamp is same for all images. mItemName is individual image stamp.
                    myDb.insertData(mainImageStamp, mItemName, new File(imagesList.get(i).getImageUrl()).toString(), "NO");
                    // The listener is attached after the database row is inserted, so a completion
                    // always finds a row to update.
                    transferObserverListener(observer);
                }

            }
        }
    }

    //    marks the image as uploaded in the database once its transfer completes
    public void transferObserverListener(final TransferObserver transferObserver) {
        // Logs every state change with the byte counts. On COMPLETED it updates the row found by
        // mainImageStamp, the S3 key and the local file path, so these must match the values given
        // to insertData.
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("state", "" + state + id);
                Log.i("imageUpload", "state==" + state);
                Log.i("imageUpload", "total==" + transferObserver.getBytesTotal());
                Log.i("imageUpload", "transfered==" + transferObserver.getBytesTransferred());
                // Only COMPLETED updates the database. A failed or cancelled transfer leaves its
                // row at "NO".
                if (state == TransferState.COMPLETED) {
                    myDb.updateData(mainImageStamp, transferObserver.getKey(), transferObserver.getAbsoluteFilePath(), "YES");
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The multiplication is done in long before dividing: 512 of 2048 bytes gives 512
                // * 100 / 2048 = 25. A total of 0 or less gives 0 instead of dividing by zero.
                int percentage = bytesTotal > 0 ? (int) (bytesCurrent * 100 / bytesTotal) : 0;
                Log.e("imageUpload", "" + percentage);
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("imageUpload", "error");
            }
        });
    }

    /**
     * Opens the camera when the chosen list is empty, or the image gallery screen when it already
     * has photos. The Global flags are set first to tell the next screen which list the photos
     * belong to.
     */
    @Override
    public void onClick(View v) {
        // beforePhoto and noTrimImage share one branch, since the no-trim photo is stored in the
        // before list.
        switch (v.getId()) {
            case R.id.beforePhoto:
            case R.id.noTrimImage:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageBeforePhoto = true;
                Intent intent = new Intent();
                // CLEAR_TOP | NEW_TASK is set on the before-photo intent. The edit-mode dialog
                // path in setActionBar sets no flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Global.create_before_images_array.size() == 0) {
                    intent.putExtra("title", getResources().getString(R.string.before_photo));
                    intent.setClass(TrimDetailsMainActivity.this, AndroidCameraApi.class);
                } else {
                    intent.setClass(TrimDetailsMainActivity.this, ViewAllImagesActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.before_photo));
                }
                // trimRequired is passed on: "No" stays "No", and any other value becomes "Yes".
                // Global.mImageAfterPhoto is not reset in this branch and keeps its earlier value.
                if (getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No"))
                    intent.putExtra("trimRequired", "No");
                else
                    intent.putExtra("trimRequired", "Yes");
                intent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                intent.putExtra("beforePhotos", "beforePhotos");
                startActivity(intent);
                break;
            // After photos only exist in the trim flow, so trimRequired is always passed as "Yes".
            case R.id.afterPhoto:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageBeforePhoto = false;
                Global.mImageAfterPhoto = true;
                // firstTime is set before leaving. onResume sets it back to false when this screen
                // returns.
                SelectedTreeActivity.firstTime = true;
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Global.create_after_images_array.size() == 0) {
                    i.putExtra("title", getResources().getString(R.string.after_photo));
                    i.setClass(TrimDetailsMainActivity.this, AndroidCameraApi.class);
                    i.putExtra("trimRequired", "Yes");
                    i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                    i.putExtra("afterPhotos", "afterPhotos");
                    startActivity(i);
                } else {
                    i.setClass(TrimDetailsMainActivity.this, ViewAllImagesActivity.class);
                    i.putExtra("title", getResources().getString(R.string.after_photo));
                    i.putExtra("trimRequired", "Yes");
                    i.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                    i.putExtra("afterPhotos", "afterPhotos");
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Adds a tinted pin at the tree and centres the camera on it. Nothing is done when neither
     * fine nor coarse location permission is granted, so the map then gets no style and no marker.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        if (ActivityCompat.checkSelfPermission(TrimDetailsMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(TrimDetailsMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The marker, camera and UI settings are applied only once the style has loaded, inside
        // its callback.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style arg0) {
                final IconFactory iconFactory = IconFactory.getInstance(TrimDetailsMainActivity.this);
                Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_place_24, null);
                // The place icon is drawn into a 120 by 120 bitmap, stretched to the bitmap's full
                // bounds and tinted with pinColor. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                DrawableCompat.setTint(iconDrawable, Color.parseColor(pinColor));
                iconDrawable.draw(canvas);
                Icon pin = iconFactory.fromBitmap(bitmap);
                mapboxMap.addMarker(new MarkerOptions().position(geoCorordinates).icon(pin));
                // Zoom 18 centres closely on the single tree position parsed in onCreate.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(geoCorordinates).zoom(18).build();
                mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // The logo, rotate gestures and compass are turned off, so the map always stays
                // north-up.
                mapboxMap.getUiSettings().setLogoEnabled(false);
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                mapboxMap.getUiSettings().setCompassEnabled(false);
            }
        });
    }
}
