/*
 * Lets the user place a tree on a Mapbox map, with a side drawer for profile, reports, trims in
 * progress and language. Once the map style loads, a draggable pin starts at
 * Global.currentLocation. The pin's start point and every drop go into
 * Global.selectedTreeLatitude/Longitude, and fetchAddress reverse-geocodes them on a DownloadTask,
 * whose onPostExecute writes the address parts into Global fields. onCreate also posts a request
 * for the count of in-progress reports to fill the drawer badge, and onResume reloads the profile
 * picture from a local cache or a presigned URL. The language dialog saves a new locale and
 * restarts MainActivity.
 */
package com.zenbezo.treeinventry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.zenbezo.treeinventry.Signup.MyProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolDragListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.pkmmte.view.CircularImageView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so onCreate can pass itself to getMapAsync, and
 * View.OnClickListener so the drawer entries share the single switch in onClick.
 */
public class AddTreeActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    private static final String MAKI_ICON_HARBOR = "harbor-15";
    /**
     * Gets every lifecycle call below forwarded to it (start, resume, pause, stop, destroy, low
     * memory, save state), as a Mapbox MapView requires to manage its rendering and resources.
     */
    MapView mMapView;
    private DrawerLayout mDrawerLayout;
    URL url;
    RelativeLayout languageSelectionLayout, manageNotificationsLayout;
    TextView languageLabel, notificationLabel, settings, appVersion, userName, userRole;
    CircularImageView profileImg;
    Button newReportBtn, languageBtn, countBtn, myProfileBtn, trimInProgressBtn, myReportsBtn;
    RadioButton esBtn, enBtn;
    /**
     * One editor is created in onCreate and reused for every commit in this class, both the report
     * count and the chosen language.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    Typeface typeFace, typeFaceM;
    /**
     * The .TAI folder under the app's external Pictures directory; profile pictures are cached
     * here as <userID>.png and looked up by that name on each resume.
     */
    File storageDirectory;
    ImageView customerLogo;
    private GoogleMap mGoogleMap;
    /**
     * Created inside the style callback of onMapReady; it is the only draggable pin on the map.
     */
    private Symbol symbol;
    private SymbolManager symbolManager;
    GPSTracker gps;
    private OfflineManager offlineManager;
    private OfflineRegion offlineRegion;
    /**
     * Assigned first thing in onMapReady; enableLocationComponent and downloadRegion read it, so
     * they may only run after the map is ready.
     */
    private MapboxMap map;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        // Mapbox.getInstance must run before setContentView, because inflating the layout builds
        // the MapView, which needs the access token already set.
        Mapbox.getInstance(AddTreeActivity.this, getResources().getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_add_tree);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // typeFace (book weight) styles almost every label here; typeFaceM (medium weight) is used
        // only for the message line of the language confirm dialog.
        typeFace = Typeface.createFromAsset((getAssets()), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset((getAssets()), "AvenirLTStd-Medium.otf");
        sharedPref = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Read as a fallback language before the saved preference is looked at.
        String deviceLanguage = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        // MainActivity.selectedLanguage is a static field shared with other screens; it is set
        // here before setAppLocale applies it to this activity's resources.
        if (sharedPref.getString("selectedLanguage", "") != null) {
            MainActivity.selectedLanguage = sharedPref.getString("selectedLanguage", "");
        } else {
            MainActivity.selectedLanguage = deviceLanguage;
        }
        setAppLocale(MainActivity.selectedLanguage);

        languageSelectionLayout = findViewById(R.id.languageSelectionLayout);
        manageNotificationsLayout = findViewById(R.id.manageNotificationsLayout);
        languageLabel = findViewById(R.id.languageLabel);
        notificationLabel = findViewById(R.id.notificationLabel);
        settings = findViewById(R.id.settings);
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
        // mkdirs creates the folder on first run; its result is ignored because it returns false
        // when the folder already exists, which is the normal case later.
        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        storageDirectory.mkdirs();

        // Only these four views and languageSelectionLayout send clicks to onClick, and its switch
        // has exactly one case for each of them.
        myProfileBtn.setOnClickListener(this);
        newReportBtn.setOnClickListener(this);
        trimInProgressBtn.setOnClickListener(this);
        myReportsBtn.setOnClickListener(this);
        languageSelectionLayout.setOnClickListener(this);
        // Runs in onCreate, so it always precedes the loadProfilePicFromServer call made in
        // onResume, which reads Global.s3.
        Global.credentialsProvider(AddTreeActivity.this);
        // The request is asynchronous; its answer may arrive before or after the map finishes
        // loading.
        loadInProgressReportsCount(AddTreeActivity.this);

        // Gets the MapView from the XML layout and creates it
        mMapView = findViewById(R.id.mapview_addtree);
        // The saved state is passed through so the map can restore itself after recreation;
        // getMapAsync later calls onMapReady on the main thread.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync((OnMapReadyCallback) this);

        // Produces "<version label>: <versionName>"; if the package lookup throws, the exception
        // is swallowed and the label stays as the layout set it.
        try {
            appVersion.setText(getResources().getString(R.string.version) + ": " + (AddTreeActivity.this.getPackageManager().
                    getPackageInfo(AddTreeActivity.this.getPackageName(), 0)).versionName);
        } catch (Exception e) {

        }
        mDrawerLayout = findViewById(R.id.drawer_layout);
        newReportBtn = findViewById(R.id.newReportBtn);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // Checking a radio button gives it the book typeface and switches the locale to "en" for
        // enBtn and "es" for any other button. Unlike showLanguageDialog, this does not write the
        // choice to preferences.
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        RadioButton radio =  findViewById(checkedId);
                        radio.setTypeface(typeFace);
                        if(radio.isChecked()){
                            setAppLocale(checkedId == R.id.enBtn ? "en" : "es");
                        }
                    }
                });
        // The toolbar is built before the drawer fonts are set; neither step depends on the other.
        setActionBarNew();
        setTypeFace();
    }

    /**
     * Posts {"reportsCount":true,"reportStatus":["In Progress"]} to Global.filterReportsApi. The
     * account, token and user headers come from preferences. On success, the count is shown on
     * countBtn and stored as inProgressReportsCount.
     */
    private void loadInProgressReportsCount(Context mContext) {
        AsyncHttpClient client = new AsyncHttpClient();
        // accountKey is sent as both x-account-key and x-owner; a missing preference sends an
        // empty header value rather than omitting it.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        RequestParams params = new RequestParams();
        JSONObject parmsObj = new JSONObject();
        try {
            parmsObj.put("reportsCount", true);
            JSONArray reportStatusArray = new JSONArray();
            reportStatusArray.put("In Progress");
            parmsObj.put("reportStatus", reportStatusArray);
        } catch (Exception e) {
        }
        StringEntity propertiesEntity = null;
        try {
            propertiesEntity = new StringEntity(parmsObj.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The content type is passed again here, next to the header added above, so the body is
        // sent as application/json.
        client.post(AddTreeActivity.this, Global.filterReportsApi, propertiesEntity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // On failure only Global.stopProgressBar runs; countBtn keeps whatever text it
                // had.
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject jsonObject;
                try {
                    JSONArray jsonArray = new JSONArray();
                    // A response containing "<html>" is taken as an error page, not JSON, and is
                    // ignored, leaving both countBtn and the stored count unchanged.
                    if (!response.contains("<html>")) {
                        jsonObject = new JSONObject(response);
                        // res holds the count as a string. For example, res "3" shows "3" on
                        // countBtn and saves "3". res "0" leaves the button text as it was but
                        // still saves "0".
                        if (Integer.valueOf(jsonObject.getString("res")) != 0) {
                            countBtn.setText( (Integer.valueOf(jsonObject.getString("res")) + ""));
                        }
                        editor.putString("inProgressReportsCount", jsonObject.getString("res"));
                        // commit writes synchronously, so the count is on disk before this
                        // callback returns.
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills in the custom toolbar's title and next button, wires the menu icon to toggle the
     * drawer, and then installs the toolbar as the support action bar.
     */
    private void setActionBarNew() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView titleTV = myToolbar.findViewById(R.id.title);
        titleTV.setText(getResources().getString(R.string.title_activity_add_tree));
        titleTV.setTextColor(Color.parseColor("#363636"));
        titleTV.setTypeface(typeFace);

        Button nextBtn = myToolbar.findViewById(R.id.nextBtn);
        nextBtn.setText(getResources().getString(R.string.next_btn));
        nextBtn.setTextColor(Color.parseColor("#26A69A"));
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setTypeface(typeFace);
        ImageView menuButton = myToolbar.findViewById(R.id.menuBtn);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer texts are reloaded from resources on every tap, so they follow the
                // locale that setAppLocale last applied without recreating the activity.
                newReportBtn.setText(R.string.new_report);
                trimInProgressBtn.setText(R.string.trim_in_progress);
                myReportsBtn.setText(R.string.my_reports);
                notificationLabel.setText(R.string.manage_notifications);
                languageLabel.setText(R.string.language);
                settings.setText(R.string.settings);
                myProfileBtn.setText(R.string.my_profile);

                // Toggles the left drawer: closes it if open, otherwise opens it.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on to species selection; the chosen coordinates and address travel only
                // through the static Global fields, not through intent extras.
                Intent intent = new Intent(AddTreeActivity.this, SelectTreeSpeciesActivity.class);
                startActivity(intent);
            }
        });
        setSupportActionBar(myToolbar);
    }

    /**
     * Builds a reverse-geocoding URL from the selected coordinates, such as
     * "<geocodeApi>?latlng=12.5,-3.25&sensor=false" followed by the key, and runs it on a new
     * DownloadTask. Every call starts its own task, so the Global address fields end up holding
     * whichever response finishes last.
     */
    public void fetchAddress() {
        StringBuilder googlePlacesUrl =
                new StringBuilder(Global.geocodeApi + "?");
        googlePlacesUrl.append("latlng=" + Global.selectedTreeLatitude + "," + Global.selectedTreeLongitude);
        googlePlacesUrl.append("&sensor=false");
        googlePlacesUrl.append("&key=" + "YOUR_GOOGLE_API_KEY");
        DownloadTask downloadTask = new DownloadTask();
        // Start downloading the geocoding places
        downloadTask.execute(googlePlacesUrl.toString());

    }

    public void fetchLocation() {
    }

    /**
     * Runs on DownloadTask's background thread. It opens the connection, reads the body line by
     * line and joins the lines with no separator. Any error while connecting or reading is logged
     * and gives an empty string. Only closing the stream in the finally block can throw
     * IOException to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communcate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine strips line terminators, so a multi-line JSON body is concatenated into one
            // line, which still parses the same.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }


            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.i("Exception url", e.toString());
        } finally {
            // The stream is closed and the connection released whether reading succeeded or
            // failed.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // Stored before anything else, because enableLocationComponent reads map rather than
        // taking the MapboxMap as an argument.
        map = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                style -> {
                    // The location component needs a fully loaded style, which this callback
                    // guarantees. It runs before the permission check below.
                    enableLocationComponent(style);

                    Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_baseline_place_24, null);

                    // The place drawable is drawn onto a 120×120 ARGB_8888 bitmap so it can be
                    // registered as a style image; setBounds stretches it to fill all 120 pixels
                    // on each side.
                    Bitmap finalIcon = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(finalIcon);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                    // Without either location permission the callback ends here: no pin, no camera
                    // move, no drag listener and no UI-settings change.
                    if (ActivityCompat.checkSelfPermission(AddTreeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(AddTreeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    // Precondition: Global.currentLocation is set before the map loads; it is only
                    // read in this class, and a null value would throw here.
                    Global.selectedTreeLatitude = Global.currentLocation.getLatitude();
                    Global.selectedTreeLongitude = Global.currentLocation.getLongitude();
                    // Geocodes the starting point at once, so an address exists even if the user
                    // never drags the pin.
                    fetchAddress();

                    LatLng currentLoc = new LatLng(Global.selectedTreeLatitude, Global.selectedTreeLongitude);

                    // getStyle on an already loaded style calls back immediately, so "my_image" is
                    // registered before the symbol below refers to it by that name.
                    mapboxMap.getStyle(
                            new Style.OnStyleLoaded() {
                                @Override
                                public void onStyleLoaded(@NonNull Style style) {
                                    // Add the marker image to map
                                    style.addImage("my_image",
                                            finalIcon);
                                }
                            });
                    // The SymbolManager is bound to this style; a new style would need a new
                    // manager and symbol.
                    symbolManager = new SymbolManager(mMapView, mapboxMap, style);
                    symbolManager.setIconAllowOverlap(true);
                    symbolManager.setTextAllowOverlap(true);
                    // withDraggable(true) lets the user move the pin and is what makes the drag
                    // listener fire.
                    symbol = symbolManager.create(new SymbolOptions()
                            .withLatLng(currentLoc)
                            .withIconImage("my_image")
                            .withDraggable(true));

                    // Zoom 18 is roughly street level, close enough to place an individual tree.
                    CameraPosition position = new CameraPosition.Builder()
                            .target(currentLoc) // Sets the new camera position
                            .zoom(18) // Sets the zoom
                            .build(); // Creates a CameraPosition from the builder
                    mapboxMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(position));
                    // Set a Symbol Drag listener on SymbolManager
                    symbolManager.addDragListener(new OnSymbolDragListener() {
                        @Override
                        public void onAnnotationDrag(Symbol symbol) {
                        }

                        @Override
                        public void onAnnotationDragFinished(Symbol symbol) {
                            LatLng latLng = symbol.getLatLng();
                            Log.d(getClass().getSimpleName(),
                                    String.format("Dragged to %f:%f",
                                            latLng.getLatitude(), latLng.getLongitude()));
                            // The dragged position replaces the selected coordinates that the next
                            // screen's flow relies on through Global.
                            Global.selectedTreeLatitude = latLng.getLatitude();
                            Global.selectedTreeLongitude = latLng.getLongitude();
                            fetchAddress();
                        }

                        @Override
                        public void onAnnotationDragStarted(Symbol symbol) {
                        }
                    });
                    // Hides the logo and turns off rotation and the compass, so the map always
                    // stays north-up.
                    mapboxMap.getUiSettings().setLogoEnabled(false);
                    mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                    mapboxMap.getUiSettings().setCompassEnabled(false);
                });
    }

    /**
     * Activates the Mapbox location puck for the loaded style, using the map stored in onMapReady.
     * The lint suppression means no permission check is made here; onMapReady calls this before
     * its own check.
     */
    @SuppressLint("MissingPermission")
    private void enableLocationComponent(Style loadedMapStyle) {
        // Get an instance of the Locations component
        LocationComponent locationComponent = map.getLocationComponent();

        // Activate the Locations component
        locationComponent.activateLocationComponent(
                LocationComponentActivationOptions.builder(this, loadedMapStyle).build());

        // Enable to make Location visible
        locationComponent.setLocationComponentEnabled(true);
    }

    /**
     * Inside a style callback, builds an offline tile pyramid covering the currently visible
     * bounds at zoom levels 10 to 20. It also encodes {"FIELD_REGION_NAME": regionName} as UTF-8
     * metadata, or null if encoding throws.
     */
    private void downloadRegion(final String regionName) {
        // Define offline region parameters, including bounds,
        // min/max zoom, and metadata
        map.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                String styleUrl = style.getUri();
                // The bounds are read when the callback runs, so they match whatever the camera
                // shows at that moment.
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                // The screen density is used as the pixel ratio, for example 2.0 on a 320 dpi
                // screen, so tiles are chosen for that resolution.
                float pixelRatio = AddTreeActivity.this.getResources().getDisplayMetrics().density;

                OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                        styleUrl, bounds, 10, 20, pixelRatio);

                // Build a JSONObject using the user-defined offline region title,
                // convert it into string, and use it to create a metadata variable.
                byte[] metadata;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(JSON_FIELD_REGION_NAME, regionName);
                    String json = jsonObject.toString();
                    metadata = json.getBytes(JSON_CHARSET);
                } catch (Exception exception) {
                    metadata = null;
                }
            }
        });
    }

    /**
     * Attaches a progress observer to offlineRegion and only then makes it active, so no status
     * change is missed. Precondition: offlineRegion has been assigned before this is called.
     */
    private void launchDownload() {
        // Set up an observer to handle download progress and
        // notify the user when the region is finished downloading
        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
            @Override
            public void onStatusChanged(OfflineRegionStatus status) {
                // Compute a percentage
                double percentage = status.getRequiredResourceCount() >= 0
                        ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                        0.0;

                // A finished download returns early without logging progress.
                if (status.isComplete()) {
                    // Download complete
                    return;
                } else if (status.isRequiredResourceCountPrecise()) {
                }

                // Log what is being currently downloaded
                Log.i("Offline", "%s/%s resources; %s bytes downloaded." + String.valueOf(status.getCompletedResourceCount()) + "  " + String.valueOf(status.getRequiredResourceCount()) + " " + String.valueOf(status.getCompletedResourceSize()));
            }

            @Override
            public void onError(OfflineRegionError error) {
                // Region errors and the tile limit are only logged; the download state is not
                // changed here.
                Log.i("Offline", "onError reason: %s" + error.getReason());
                Log.i("Offline", "onError message: %s" + error.getMessage());
            }

            @Override
            public void mapboxTileCountLimitExceeded(long limit) {
                Log.i("Offline", "Mapbox tile count limit exceeded: %s" + limit);
            }
        });

        // Change the region state
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    /**
     * Writes the bitmap as PNG to directory/name, replacing any existing file. The quality value
     * 90 is ignored for PNG, which is lossless. Errors are printed and not passed on.
     */
    private void SaveImage(Bitmap finalBitmap, String name, File directory) {

        File file = new File(directory, name);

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
     * Shows directory/name in imageView only when the file exists; otherwise the view keeps its
     * current image. If the file holds no decodable image, decodeStream gives null and the view is
     * cleared.
     */
    private void LoadSavedImages(File directory, String name, CircularImageView imageView) {
        File f = new File(directory, name);
        if (f.exists()) {
            try {
                Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f));
                imageView.setImageBitmap(b);
                imageView.setEnabled(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * url is always built first, because the profile click handler passes url.toString() as preUrl
     * even when the picture comes from the local cache. A cached <userID>.png is shown directly.
     * Otherwise the picture is downloaded when the network is available; with no network,
     * LoadSavedImages finds no file and the view stays as it is.
     */
    private void loadProfilePicFromServer() {
        try {
            Calendar cal = Calendar.getInstance();
            // The URL is requested with an expiry 24 hours from now.
            cal.add(Calendar.HOUR, 24);
            Date placeholderTime = cal.getTime();

            String name = sharedPref.getString("userID", "") + ".png";
            // The bucket comes from the profilePicBucket preference and the key is <userID>.png,
            // the same name used for the local cache file.
            url = Global.s3.generatePresignedUrl(sharedPref.getString("profilePicBucket", ""), name, placeholderTime);
            File f = new File(storageDirectory, sharedPref.getString("userID", "") + ".png");
            if (!f.exists()) {
                if (Global.isNetworkAvailable(AddTreeActivity.this)) {
                    // DownloadImage saves the result under the same name, so later resumes take
                    // the cached branch.
                    new DownloadImage(name, storageDirectory, profileImg).execute(url.toString());
                } else {
                    LoadSavedImages(storageDirectory, sharedPref.getString("userID", "") + ".png", profileImg);
                }
            } else {
                LoadSavedImages(storageDirectory, sharedPref.getString("userID", "") + ".png", profileImg);
            }
            // Tapping the picture opens PinchZoomActivity with the local file path, the URL and
            // empty comments. It rebuilds the path from preferences at tap time.
            profileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File f = new File(AddTreeActivity.this.storageDirectory, AddTreeActivity.this.sharedPref.getString("userID", "") + ".png");
                    Intent intent = new Intent(AddTreeActivity.this, PinchZoomActivity.class);
                    intent.putExtra("url", f.toString());
                    intent.putExtra("preUrl", AddTreeActivity.this.url.toString());
                    intent.putExtra("imageComments", "");
                    AddTreeActivity.this.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after onCreate and on every return to this screen. It reloads the picture and name,
     * resumes the map, and resets SelectTreeSpeciesActivity's selected species to empty strings
     * and Global.mSelectedTreeSpeciesGrid to -20.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadProfilePicFromServer();
        // First and last name are joined by one space; when both are missing, the label shows a
        // single space.
        userName.setText(sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""));
        mMapView.onResume();
        SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
        SelectTreeSpeciesActivity.selectedTreeSpecies = "";
        Global.mSelectedTreeSpeciesGrid = -20;
    }

    /**
     * The MapView gets each lifecycle call after super when starting or resuming, and before super
     * when pausing, stopping or being destroyed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    /**
     * The MapView is destroyed before the activity, releasing its map resources while the activity
     * still exists.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Forwarded so the map can trim its caches under memory pressure.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Lets the MapView add its own state to the bundle that onCreate later passes back to
     * mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Changes the locale of this activity's Resources with updateConfiguration. Strings loaded
     * afterwards, as in the drawer's menu tap, come in the new language; text already on screen
     * stays. Codes are lowercased first, so "EN" becomes "en". setLocale is used from API 17 and
     * the locale field below that.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            config.locale = new Locale(localeCode.toLowerCase());
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Applies the book typeface to each drawer label and button; it is called once, at the end of
     * onCreate.
     */
    void setTypeFace() {
        settings.setTypeface(typeFace);
        languageLabel.setTypeface(typeFace);
        notificationLabel.setTypeface(typeFace);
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
    }

    /**
     * Reads the languageArray preference as a JSON array of {displayName, keyName} objects and
     * lists them in a full-screen, searchable dialog; a tapped entry goes to showLanguageDialog. A
     * missing preference makes parsing "" throw, which is swallowed, so nothing appears. An empty
     * array shows a "Language not found" toast instead.
     */
    private void showSelectionDialog(
            Context mContext
    ) {
        try {
            JSONArray array = new JSONArray(sharedPref.getString("languageArray", ""));
            if (array.length() != 0) {
                ArrayList<SelectFilterValues> list = new ArrayList<>();
                // An entry missing either key has its error printed and is left out, so the list
                // may be shorter than the array.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        String displayName = array.getJSONObject(i).getString("displayName");
                        String keyName = array.getJSONObject(i).getString("keyName");
                        list.add(new SelectFilterValues(displayName, keyName, false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final Dialog dialogT = new Dialog(mContext, R.style.Theme_Dialog);
                View filterLayout = LayoutInflater.from(mContext).inflate(R.layout.filter_list_dialog_new, null);
                WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogT.setContentView(filterLayout);
                ((TextView) dialogT.findViewById(R.id.dialogTitle)).setText(R.string.language);
                SearchView searchView = dialogT.findViewById(R.id.search);
                // The SearchView's inner plate and text field are found by framework ids through
                // getIdentifier, so that the plate's background can be made transparent and the
                // field's hint, size and font set.
                ViewGroup searchPlate = searchView.findViewById(getResources().
                        getIdentifier("android:id/search_plate", null, null));
                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                EditText searchText = searchView.findViewById(searchView.getContext().getResources().
                        getIdentifier("android:id/search_src_text", null, null));

                // Hides the keyboard for the search field when the dialog is built.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                }

                searchText.setHint(R.string.search);
                searchText.setTextSize(14);
                searchText.setTypeface(typeFace);
                try {
                    ListView listView = dialogT.findViewById(R.id.list);

                    SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(list, AddTreeActivity.this);
                    listView.setAdapter(arrayAdapterOne);
                    arrayAdapterOne.notifyDataSetChanged();

                    // A tap passes the list dialog and adapter along, so the confirm dialog can
                    // dismiss both and clear the filter.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(
                                AdapterView<?> parent, View view, int position, long id
                        ) {
                            SelectFilterValues item = (SelectFilterValues) parent.getItemAtPosition(position);
                            AddTreeActivity.this.showLanguageDialog(mContext, dialogT, arrayAdapterOne, (item.getValue()));
                        }
                    });
                    arrayAdapterOne.notifyDataSetChanged();
                    // Cancelling the list clears any search filter on the adapter.
                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(
                                DialogInterface dialogInterface
                        ) {
                            dialogInterface.dismiss();
                            arrayAdapterOne.filter("");
                        }
                    });

                    TextView resetBtn = dialogT.findViewById(R.id.resetBtn);
                    resetBtn.setTypeface(typeFace);
                    // Reset is kept invisible; a single-choice language list has nothing to reset.
                    resetBtn.setVisibility(View.INVISIBLE);

                    // Every keystroke refilters the list. Returning false on submit leaves
                    // submission to the default SearchView handling.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            arrayAdapterOne.filter(newText);

                            return true;
                        }
                    });
                } catch (Exception e) {
                }
                dialogT.show();
            } else {
                Toast.makeText(AddTreeActivity.this, "Language not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a bottom-anchored confirm dialog. Cancel closes it and the list dialog. Continue saves
     * value as the selected language in memory and preferences, applies it, and restarts
     * MainActivity before finishing this activity.
     */
    private void showLanguageDialog(
            Context context, Dialog dialogMain, SelectedSingleValuesAdapterFromList arrayAdapterOne, String value
    ) {
        final Dialog dialogT = new Dialog(context, R.style.Theme_Dialog);
        View filterLayout = LayoutInflater.from(context).inflate(R.layout.language_alert, null);
        WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        lp.x = 100; // The new position of the X coordinates
        lp.y = 400; // The new position of the Y coordinates
        dialogT.setContentView(filterLayout);
        TextView notificationTitle = dialogT.findViewById(R.id.pendingReportsLabel);
        TextView notificationMessage = dialogT.findViewById(R.id.pendingReportsLabel1);
        notificationMessage.setVisibility(View.VISIBLE);
        notificationTitle.setTypeface(typeFace);
        notificationMessage.setTypeface(typeFaceM);
        notificationTitle.setText(R.string.language_alert);
        notificationMessage.setText(getResources().getString(R.string.btn_continue) + " ?");
        Button closeBtn = dialogT.findViewById(R.id.closeBtn);
        Button tryAgainBtn = dialogT.findViewById(R.id.goBtn);
        closeBtn.setText(R.string.btn_cancel);
        closeBtn.setTypeface(typeFace);
        tryAgainBtn.setText(R.string.btn_continue);
        tryAgainBtn.setTypeface(typeFace);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogT.dismiss();
                dialogMain.dismiss();
            }
        });
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the new language is stored before the next
                // activity is started.
                MainActivity.selectedLanguage = value;
                //*************** Save the string to Preferences ************************************//
                editor.putString("selectedLanguage", MainActivity.selectedLanguage);
                editor.commit();
                setAppLocale(MainActivity.selectedLanguage);
                arrayAdapterOne.filter("");
                arrayAdapterOne.notifyDataSetChanged();
                dialogT.dismiss();
                dialogMain.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                // NEW_TASK with CLEAR_TOP: if MainActivity is already in the task, the activities
                // above it are removed, and finish() also ends this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialogT.show();
    }

    /**
     * Each drawer entry closes the drawer first and then opens its screen or dialog.
     */
    @Override
    public void onClick(
            View v
    ) {
        switch (v.getId()) {
            case R.id.myProfileBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent1 = new Intent();
                intent1.setClass(AddTreeActivity.this, MyProfile.class);
                startActivity(intent1);
                break;
            case R.id.myReportsBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent2 = new Intent();
                intent2.setClass(AddTreeActivity.this, MyReportsActivity.class);
                startActivity(intent2);
                break;
            // CLEAR_TOP returns to an existing MainActivity in the task, removing the activities
            // above it, this one included.
            case R.id.newReportBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent3 = new Intent();
                intent3.setClass(AddTreeActivity.this, MainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            case R.id.trimInProgressBtn:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Both view flags are cleared before TrimInProgressActivity starts, so it is
                // opened with neither list nor map mode set.
                Global.isListView = false;
                Global.isMapView = false;
                Intent intent4 = new Intent();
                intent4.setClass(AddTreeActivity.this, TrimInProgressActivity.class);
                startActivity(intent4);
                break;
            case R.id.languageSelectionLayout:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                showSelectionDialog(AddTreeActivity.this);
                break;

        }

    }

    /**
     * downloadUrl runs off the main thread. onPostExecute then parses the reverse-geocoding JSON
     * on the main thread and writes the Global address fields.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null if downloadUrl throws. A null or empty result makes the JSON parse throw,
         * which is ignored, so the Global address fields keep their previous values.
         */
        String data = null;

        @Override
        protected String doInBackground(
                String... url
        ) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(
                String result
        ) {
            JSONObject jObject;

            try {
                jObject = new JSONObject(result);
                // Only the first entry of results is used; no results makes this throw and leaves
                // the fields unchanged.
                if (jObject.getJSONArray("results").getJSONObject(0).getString("formatted_address") != null) {
                    Global.addressString = jObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                } else {
                    Global.addressString = "";
                }
                int arrayLength = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").length();
                // A first result with no address components clears every Global address field to
                // an empty string.
                if ((arrayLength) != 0) {
                    // Each component is classified only by the first entry of its types array. For
                    // example, types ["locality","political"] sets Global.city from long_name. A
                    // type missing from this response leaves the earlier value, such as a zip code
                    // from a previous drop.
                    for (int i = 0; i < arrayLength; i++) {
                        // streetNumber is taken from the "street_number" component and street from
                        // the "route" component.
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("street_number")) {
                            // Street number and route use short_name; city, state, country and zip
                            // use long_name.
                            Global.streetNumber = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("short_name");
                        }
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("route")) {
                            Global.street = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("short_name");
                        }
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("locality")) {
                            Global.city = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("long_name");
                        }
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("administrative_area_level_1")) {
                            // State and country store both forms: the long name and the short name
                            // as the abbreviation.
                            String state = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("long_name");
                            String stateAbbr = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("short_name");
                            Global.state = state;
                            Global.stateAbbr = stateAbbr;
                        }
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("country")) {
                            String country = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("long_name");
                            String countryAbbr = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("short_name");
                            Global.country = country;
                            Global.countryAbbr = countryAbbr;
                        }
                        if (jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("postal_code")) {
                            Global.zipCode = jObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").
                                    getJSONObject(i).getString("long_name");
                        }
                    }
                } else {
                    Global.addressString = "";
                    Global.streetNumber = "";
                    Global.street = "";
                    Global.city = "";
                    Global.state = "";
                    Global.stateAbbr = "";
                    Global.country = "";
                    Global.countryAbbr = "";
                    Global.zipCode = "";
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Key and encoding for the offline-region metadata built in downloadRegion.
     */
    public static final String JSON_FIELD_REGION_NAME = "FIELD_REGION_NAME";
    public static final String JSON_CHARSET = "UTF-8";

    /**
     * Downloads a profile picture on a background thread. It then shows the result of
     * ImageConverter.getRoundedCornerBitmap with 50, and saves the unmodified download as imageKey
     * in dir for later cache hits.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        String imageKey;
        File dir;
        ImageView partImg;
        ProgressBar progressBar;

        /**
         * imageKey is the file name used for the cached copy, and partImg is the view that
         * receives the picture.
         */
        public DownloadImage(String imageKey, File dir, ImageView partImg) {
            this.imageKey = imageKey;
            this.dir = dir;
            this.partImg = partImg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(
                String... URL
        ) {

            // Only the first URL passed to execute is used.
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
        protected void onPostExecute(
                Bitmap result
        ) {
            // A null result leaves both the view and the cache untouched, so the next onResume
            // finds no file and tries the download again.
            if (result != null) {

                ImageConverter imageConverter = new ImageConverter();
                Bitmap bitmap = ImageConverter.getRoundedCornerBitmap(result, 50);
                partImg.setImageBitmap(bitmap);

                // The original bitmap, not the processed copy, is written, and it is loaded again
                // later through LoadSavedImages.
                SaveImage(result, imageKey, dir);
            }
        }
    }
}
