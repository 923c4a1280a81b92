/*
 * Handles the last step of recording a tree. The screen shows a map pinned at the tree's position
 * and lets the user pick a circuit, set a stem switch and type a comment. The submit button builds
 * a JSON record from state that earlier screens left in static fields of Global and
 * SelectTreeSpeciesActivity. It converts that record to a map with Gson and adds it to Firestore
 * under the account key. It then shows a confirmation dialog and starts S3 uploads of the tree's
 * images, tracking each upload in the local database. The dialog's buttons clear the shared image
 * lists and species choice, then go to the main screen, back to adding a tree, or, after reading
 * the stored document back by id, to the camera for before photos. The main-screen path also
 * refreshes the device location and reverse-geocodes it on a background task into Global's address
 * fields.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.zenbezo.treeinventry.database.DatabaseHelper;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The class is its own OnMapReadyCallback. onCreate passes it to the MapView, so onMapReady runs
 * once the map instance is available.
 */
public class TreeDetailsActivity extends AppCompatActivity implements OnMapReadyCallback{

    /**
     * Opened in onCreate. Every read in this class passes an empty-string default, so a missing
     * key such as accountKey or s3Bucket yields "" rather than null.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Built in onCreate from Global.selectedTreeLatitude and Global.selectedTreeLongitude, and
     * read by onMapReady to place the pin and centre the camera.
     */
    LatLng geotag;
    MapView mapView;
    LinearLayout commentsLayout, circuitIdLayout;
    TextView circuitIdLabel, circuitIdValue, stemTypeLabel, locationLabel, commentsLabel, commentsValue;
    SwitchMaterial stemTypeSwitch;
    EditText locationValue;
    /**
     * Static, so the chosen circuit name outlives this activity instance and is shared with any
     * other instance. An empty string means no circuit is chosen, and the selection toggle in
     * showCircuitDialog relies on that.
     */
    public static String circuitIdvalue = "";
    GPSTracker gps;
    String firestoreDb;
    FirebaseFirestore db;
    /**
     * Holds the id Firestore assigned to the submitted document, written by the add success
     * callback. It stays "" until that callback runs, and the trim button passes whatever it holds
     * to checkForTreeId.
     */
    String docId = "";
    DatabaseHelper myDb;
    /**
     * Set by uploadImages to the phone number plus the time as HHmmss. It groups the local
     * database rows of one upload batch, and the transfer listener reads it again when marking a
     * row as uploaded.
     */
    String mainImageStamp;
    /**
     * Book, medium and heavy faces loaded from assets in onCreate. setActionBar, setTypeface and
     * the dialogs read them, so they must be loaded before any of those run.
     */
    Typeface typeFaceH, typeFaceM, typeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On API levels above 21, the main thread's StrictMode policy is replaced with one that
        // permits everything, so disk or network work on this thread is not flagged.
        if (Build.VERSION.SDK_INT > 21) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        // S3 is set up here, before any submission can happen, because uploadImages reads
        // Global.transferUtility when it starts transfers.
        Global.amazonS3Setup(this);
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceH = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Heavy.otf");
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        editor = sharedPref.edit();
        // Mapbox is given the access token here, before getMapAsync below asks for the map.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        myDb=new DatabaseHelper(this);
        // Name of the top-level Firestore collection. Both the add in CreateSubmissionJSON and the
        // read in checkForTreeId build their paths from it.
        firestoreDb = sharedPref.getString("firestoreDb","");
        db = FirebaseFirestore.getInstance();
        // Offline persistence keeps a local cache of documents and pending writes. The settings
        // are applied before the first collection call on this instance.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        db.setFirestoreSettings(settings);

        geotag = new LatLng(Global.selectedTreeLatitude, Global.selectedTreeLongitude);
        mapView = findViewById(R.id.map);
        // The MapView must receive lifecycle events from the activity. onCreate is forwarded here,
        // and onStart and onStop are forwarded below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        commentsLayout = findViewById(R.id.commentsLayout);
        circuitIdLayout = findViewById(R.id.circuitIdLayout);
        circuitIdLabel = findViewById(R.id.circuitIdLabel);
        circuitIdValue = findViewById(R.id.circuitIdValue);
        stemTypeLabel = findViewById(R.id.stemTypeLabel);
        stemTypeSwitch = findViewById(R.id.stemTypeSwitch);
        locationLabel = findViewById(R.id.locationLabel);
        locationValue = findViewById(R.id.locationValue);
        commentsLabel = findViewById(R.id.commentsLabel);
        commentsValue = findViewById(R.id.commentsValue);
        // The location field starts with the address text that an earlier reverse geocode left in
        // Global.addressString.
        locationValue.setText(Global.addressString);
        // Both setup calls below read the typefaces, so they run after the fonts were loaded
        // above.
        setActionBar();
        setTypeface();
        // Parses the stored circuits array and reads each entry's displayName. A missing
        // preference gives "", which JSONArray rejects with a JSONException, and the catch below
        // absorbs it.
        try {
            JSONArray circutisArray = new JSONArray(sharedPref.getString("circuitsArray", ""));
            int filterSize = circutisArray.length();
            ArrayList<String> circuitSelect = new ArrayList<>();
            for (int i = 0; i < filterSize; i++) {
                String displayName = circutisArray.getJSONObject(i).getString("displayName").toString();
                circuitSelect.add(displayName);
            }

        }catch (JSONException e){

        }
        // Tapping the comments row opens the free-text editor dialog, and tapping the circuit row
        // opens the searchable circuit list.
        commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentsDialog(TreeDetailsActivity.this);
            }
        });
        circuitIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCircuitDialog(TreeDetailsActivity.this);
            }
        });
    }

    /**
     * Reuses the list dialog layout as a text editor: the search box and list are hidden and the
     * inputValues field is shown, filled with the current comment. The text is copied back to
     * commentsValue only in the cancel listener, so closing with back or an outside touch saves
     * it. A plain dismiss() does not fire onCancel, so it does not save.
     */
    private void showCommentsDialog(Context mContext) {
        final Dialog dialogT = new Dialog(mContext, R.style.Theme_Dialog);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.list, null);
        // Width and height are written into the window's attribute object so the dialog covers the
        // whole screen.
        WindowManager.LayoutParams lWindowParams = dialogT.getWindow().getAttributes();
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogT.setContentView(view);
        TextView dialogTitle = dialogT.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getResources().getString(R.string.comment));
        dialogTitle.setTypeface(typeFace);
        dialogTitle.setTextColor(Color.parseColor("#363636"));
        SearchView search = dialogT.findViewById(R.id.search);
        search.setVisibility(View.GONE);
        // Looks up the SearchView's internal plate and text views by framework id name to restyle
        // them. If a platform lacks either name, getIdentifier returns 0 and the lookup returns
        // null.
        int searchPlateId = mContext.getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = (View)search.findViewById(searchPlateId);
        searchPlate.setBackgroundColor(Color.TRANSPARENT);
        int id = search.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        EditText searc = search.findViewById(id);
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(searc.getWindowToken(),0);
        }
        searc.setHint(R.string.search);
        searc.setTextSize(14);
        ListView listValues = dialogT.findViewById(R.id.list);
        listValues.setVisibility(View.GONE);
        final EditText inputValues = dialogT.findViewById(R.id.inputValues);
        inputValues.setVisibility(View.VISIBLE);
        inputValues.setTypeface(typeFace);
        // Starts with the current comment, or with an empty field when there is none.
        if(!commentsValue.getText().toString().isEmpty()){
            inputValues.setText(commentsValue.getText().toString());
        }else{
            inputValues.setText("");
        }
        inputValues.setTextSize(14);
        inputValues.requestFocus();
        // Passes a limit of 200 to the shared Global helper for this input field.
        Global.setEditTextMaxLength(inputValues,200);
        // The only place the edited comment is written back to the screen.
        dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                commentsValue.setText(inputValues.getText().toString());
            }
        });
        // The reset button is made invisible, but its handler is still attached and only dismisses
        // the dialog, which does not save the text.
        TextView resetBtn = dialogT.findViewById(R.id.resetBtn);
        resetBtn.setTypeface(typeFace);
        resetBtn.setVisibility(View.INVISIBLE);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogT.dismiss();
            }
        });
        // Asks for the soft keyboard to be visible when the dialog opens, so the focused input is
        // ready to type into.
        dialogT.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogT.show();
    }
    /**
     * Builds one SelectFilterValues per circuit entry from the stored array, using its displayName
     * and keyName, and shows them in a full-screen dialog with a search box. A selection is kept
     * in circuitIdvalue and Global.mSelectedCircuitId, with -20 meaning none. An empty array gives
     * a toast instead of a dialog. A missing or malformed preference throws, the outer catch takes
     * it, and nothing is shown.
     */
    private void showCircuitDialog(Context mContext) {

        try{
            JSONArray circutisArray = new JSONArray(sharedPref.getString("circuitsArray", ""));
            int filterSize = circutisArray.length();
            // Only a non-empty array opens the dialog. For example, "[]" parses to length 0 and
            // leads to the not-found toast.
            if (filterSize != 0){
                ArrayList<SelectFilterValues> circuitSelect = new ArrayList<>();
                for (int i = 0; i < filterSize; i++) {
                    // Each entry is parsed on its own, so an entry missing displayName or keyName
                    // is skipped and later entries move up one position.
                    try {
                        String displayName = circutisArray.getJSONObject(i).getString("displayName").toString();
                        String keyName = circutisArray.getJSONObject(i).getString("keyName").toString();
                        // Only the display and key names are filled in. The other text arguments
                        // are empty and the flag is false.
                        circuitSelect.add(new SelectFilterValues("", displayName, keyName, "", "", "", "", false));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final Dialog dialogT = new Dialog(mContext, R.style.Theme_Dialog);
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.filter_list_dialog_new, null);
                WindowManager.LayoutParams lWindowParams = dialogT.getWindow().getAttributes();
                lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogT.setContentView(view);
                TextView dialogTitle = dialogT.findViewById(R.id.dialogTitle);
                dialogTitle.setText(R.string.circuit_id );

                final SearchView search = dialogT.findViewById(R.id.search);
                int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                View searchPlate = (View)search.findViewById(searchPlateId);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
                int id = search.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                EditText searc = search.findViewById(id);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.hideSoftInputFromWindow(searc.getWindowToken(),0);
                }
                searc.setHint(R.string.search);
                searc.setTextSize(14);
                searc.setTypeface(typeFace);
                try{
                    //Adapter for circuit list
                    final ListView listValues = dialogT.findViewById(R.id.list);
                    // The adapter owns the circuit list for this dialog and provides filter(),
                    // which the search box and the close paths call.
                    final SelectedSingleValuesAdapterFromList adapter = new SelectedSingleValuesAdapterFromList(circuitSelect,this);
                    listValues.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Toggles the selection by position. With nothing chosen, tapping
                            // position 2 sets the id to 2 and stores that item's name. Tapping
                            // position 2 again clears the name and sets the id to -20. Tapping
                            // position 4 instead moves the selection to 4. The position is the
                            // index within the adapter's current, possibly filtered, contents.
                            SelectFilterValues listViewDistance = (SelectFilterValues) parent.getItemAtPosition(position);
                            if(circuitIdvalue.isEmpty()){
                                Global.mSelectedCircuitId =  position;
                                circuitIdvalue = "";
                                circuitIdvalue = listViewDistance.getName();
                            }else if(Global.mSelectedCircuitId == position){
                                circuitIdvalue = "";
                                Global.mSelectedCircuitId  = -20 ;
                            }else{
                                Global.mSelectedCircuitId =  position;
                                circuitIdvalue = "";
                                circuitIdvalue = listViewDistance.getName();
                            }
                            // Copies the choice to the screen. An empty choice also resets the id
                            // to -20, so the two stay consistent.
                            if(!circuitIdvalue.isEmpty()){
                                circuitIdValue.setText(circuitIdvalue);
                            } else{
                                circuitIdValue.setText("");
                                Global.mSelectedCircuitId  = -20;
                            }
                            // Clears the search filter before closing so the adapter's full list
                            // is restored.
                            adapter.filter("");
                            dialogT.dismiss();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    adapter.notifyDataSetChanged();
                    // Cancelling keeps the current choice and re-syncs the label with it,
                    // resetting the id to -20 when nothing is chosen.
                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if(!circuitIdvalue.isEmpty()){
                                circuitIdValue.setText(circuitIdvalue);
                            } else{
                                circuitIdValue.setText("");
                                Global.mSelectedCircuitId  = -20;
                            }
                            dialog.dismiss();
                            adapter.filter("");
                        }
                    });

                    TextView resetBtn = dialogT.findViewById(R.id.resetBtn);
                    resetBtn.setTypeface(typeFace);
                    resetBtn.setVisibility(View.INVISIBLE);
                    // Each keystroke filters the list. Returning false on submit leaves the submit
                    // to SearchView's default handling.
                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            adapter.filter(newText);
                            return true;
                        }
                    });

                }catch (Exception e){

                }
                dialogT.show();
            }else{
                Toast.makeText(this, R.string.circuitid_not_found, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Labels use the heavy face and values the book face. The stem switch's own text keeps its
     * default typeface.
     */
    private void setTypeface() {
        circuitIdLabel.setTypeface(typeFaceH);
        circuitIdValue.setTypeface(typeFace);

        locationLabel.setTypeface(typeFaceH);
        locationValue.setTypeface(typeFace);

        stemTypeLabel.setTypeface(typeFaceH);


        commentsLabel.setTypeface(typeFaceH);
        commentsValue.setTypeface(typeFace);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the start event to the map so it can begin rendering.
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        // The map is stopped before the activity's own onStop runs.
        mapView.onStop();
        super.onStop();
    }

    /**
     * Replaces the title bar with a custom view holding the screen title and a submit button. The
     * menu icon is hidden, and the home, up and default title displays are turned off so only the
     * custom view shows.
     */
    public void setActionBar()  {
        LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = li.inflate(R.layout.custom_titlebar_new, null);
        customView.setBackgroundColor(Color.WHITE);
        ActionBar actionBar;
        actionBar = this.getSupportActionBar();

        TextView title = (TextView)customView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.title_activity_tree_details));
        title.setTextColor(Color.parseColor("#363636"));
        title.setTypeface(typeFace);
        final Button nextBtn = (Button)customView.findViewById(R.id.nextBtn);
        nextBtn.setText(getResources().getString(R.string.submit_btn));
        nextBtn.setTextColor(Color.parseColor("#26A69A"));
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setTypeface(typeFace);
        ImageView menuBtn = (ImageView)customView.findViewById(R.id.menuBtn);
        menuBtn.setVisibility(View.INVISIBLE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The click listener removes itself first, so repeated taps cannot submit the
                    // record twice. Nothing in this class attaches it again.
                    nextBtn.setOnClickListener(null);
                    // The submission runs 100 ms later on the UI thread, which lets the tap finish
                    // before the work starts.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CreateSubmissionJSON(TreeDetailsActivity.this);
                                }
                            });
                        }
                    }, 100L);
            }
        });
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(customView);
    }


    /**
     * Assembles the tree record in this order: species, a GeoJSON point, the address, status and
     * time fields, the circuit, the stem flag, the comment, the submitter, then the three image
     * groups. It sends the record to Firestore without waiting for the result, opens the
     * confirmation dialog, and finally starts the image uploads. Any exception along the way is
     * logged by the outer catch, and every later step, including the dialog and the uploads, is
     * skipped.
     */
    private void CreateSubmissionJSON(Context context) {
        try {
            JSONObject submissionJSON = new JSONObject();

            JSONObject species = new JSONObject();
            // The species fields take their values from SelectTreeSpeciesActivity's static fields.
            // selectedTreeSpeciesDisplayName is also the key for every Global species lookup
            // below.
            species.put("keyName", SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName);
            species.put("displayName", SelectTreeSpeciesActivity.selectedTreeSpecies);
            // The rate comes from Global.rateOfGrowth. "Rápido" or "Fast", in any case, becomes
            // "Fast" and any other value becomes "Slow". A species with no entry gives null here,
            // which throws and ends the submission in the outer catch.
            if(Global.rateOfGrowth.get(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName).equalsIgnoreCase("Rápido") || Global.rateOfGrowth.get(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName).equalsIgnoreCase("Fast")){
                species.put("rateOfGrowth", "Fast");

            }else{
                species.put("rateOfGrowth", "Slow");
            }
            String treeImage;
            int imageStatusBool;
            // A species with a known image is resolved through nameImage and then
            // nameUnSelectedImage and gets grpId 1. Any other species gets the fixed fallback icon
            // URL and grpId 2.
            if(Global.nameImage.containsKey(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName)){
                treeImage = Global.nameUnSelectedImage.get(Global.nameImage.get(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName));
                imageStatusBool = 1;
            }else{
                treeImage = "https://assets.example/icons/other.png";
                imageStatusBool = 2;
            }
            species.put("imageURL", treeImage);
            species.put("grpId", imageStatusBool);
            submissionJSON.put("species", species);
            JSONObject loc = new JSONObject();
            loc.put("type", "Point");
            JSONArray  coordinates = new JSONArray();
            // GeoJSON stores longitude first. The selected tree position is used when its latitude
            // is non-zero, then the device's current location, then [0, 0]. A tree exactly on
            // latitude 0 therefore falls through to the current location.
            if(Global.selectedTreeLatitude != 0) {
                coordinates.put(0, Global.selectedTreeLongitude);
                coordinates.put(1, Global.selectedTreeLatitude);
            } else if (Global.currentLocation != null){
                coordinates.put(0, Global.currentLocation.getLongitude());
                coordinates.put(1, Global.currentLocation.getLatitude());
            } else{
                coordinates.put(0, 0);
                coordinates.put(1, 0);
            }
            loc.put("coordinates", coordinates);
            submissionJSON.put("loc", loc);
            // The address comes from the Global fields that DownloadTask fills. county and
            // division are always empty strings, and subLocality repeats the city. With org.json,
            // putting a null value removes the key, so a null addressString leaves out
            // resolvedAddress.
            JSONObject address = new JSONObject();
            address.put("city", Global.city);
            address.put("country", Global.country);
            address.put("countryShortName", Global.countryAbbr);
            address.put("county", "");
            address.put("resolvedAddress", Global.addressString);
            address.put("division", "");
            if(Global.addressString != null){
                address.put("userAddress", Global.addressString);
            }

            address.put("state", Global.state);
            address.put("stateShortName", Global.stateAbbr);
            address.put("subLocality", Global.city);
            address.put("zipcode", Global.zipCode);
            submissionJSON.put("address", address);
            submissionJSON.put("version", 1);
            submissionJSON.put("isActive", true);
            submissionJSON.put("treeStatus", "Active" );
            // The submission time is the Joda UTC ISO-8601 text of the current instant.
            DateTime dateTime = DateTime.now(DateTimeZone.UTC);
            submissionJSON.put("dateSubmitted", dateTime.toString() );
            submissionJSON.put("circuit", circuitIdValue.getText().toString() );
            submissionJSON.put("majorWoodyStem", stemTypeSwitch.isChecked() );
            submissionJSON.put("comments", commentsValue.getText().toString() );
            // The report id is the stored phone number, an underscore and the local time as
            // fourteen digits (yyyyMMddHHmmss). Two submissions in the same second from one phone
            // get the same id.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateTimeFormat = df.format(new Date());
            submissionJSON.put("deviceReportId", sharedPref.getString("phoneNumber","")+"_"+dateTimeFormat);
            JSONObject submitedBy = new JSONObject();
            submitedBy.put("email", sharedPref.getString("emailAddress", ""));
            submitedBy.put("name", sharedPref.getString("firstName", "")+" "+sharedPref.getString("lastName", ""));
            submitedBy.put("phone", sharedPref.getString("phoneNumber", ""));
            submitedBy.put("source", "ANDROID");
            // The stored user id is parsed as an integer. An empty or non-numeric value throws
            // NumberFormatException, so nothing is written or uploaded.
            submitedBy.put("userId", Integer.valueOf(sharedPref.getString("userID", "")));
            submissionJSON.put("submittedBy", submitedBy);
            // Each tree-top image becomes an object with its comment (a single space when null)
            // and two URLs. Both URLs are built from Global.AWS_URL, the bucket, Global.S3_URL,
            // the account key and the file name after the last '/'. For example, the path
            // ".../Pictures/a1.jpg" ends as "key/a1.jpg" for the original and
            // "key/thumbnails/key/a1.jpg" for the thumbnail. A path with no '/' gives lastIndexOf
            // -1 plus 1, which is 0, so the whole path is used.
            JSONArray topImages = new JSONArray();
            for(int i=0; i<Global.create_treetop_images_array.size(); i++){
                JSONObject obj = new JSONObject();
                String urlImage = Global.create_treetop_images_array.get(i).getImageUrl();
                if(Global.create_treetop_images_array.get(i).getComments() != null){
                    obj.put("comments", Global.create_treetop_images_array.get(i).getComments());
                }else{
                    obj.put("comments", " ");
                }

                obj.put("original", Global.AWS_URL+sharedPref.getString("s3Bucket","")+ Global.S3_URL+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                obj.put("thumbnail", Global.AWS_URL+sharedPref.getString("s3Bucket","")+ Global.S3_URL+sharedPref.getString("accountKey","")+"/"+"thumbnails/"+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                topImages.put(i, obj);

            }

            // The key is added only when there is at least one image. The trunk and vicinity
            // groups below follow the same rule.
            if(topImages.length() != 0){
                submissionJSON.put("treeTopImages", topImages);
            }

            // Trunk images get the same comment fallback and URL layout as the tree-top group.
            JSONArray trunkImages = new JSONArray();
            for(int i=0; i<Global.create_treetrunk_images_array.size(); i++){
                JSONObject obj = new JSONObject();
                String urlImage = Global.create_treetrunk_images_array.get(i).getImageUrl();
                if(Global.create_treetrunk_images_array.get(i).getComments() != null){
                    obj.put("comments", Global.create_treetrunk_images_array.get(i).getComments());
                }else{
                    obj.put("comments", " ");
                }
                obj.put("original", Global.AWS_URL+sharedPref.getString("s3Bucket","")+ Global.S3_URL+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                obj.put("thumbnail", Global.AWS_URL+sharedPref.getString("s3Bucket","")+ Global.S3_URL+sharedPref.getString("accountKey","")+"/"+"thumbnails/"+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                trunkImages.put(i, obj);

            }
            if(trunkImages.length() != 0){
                submissionJSON.put("trunkImages", trunkImages);
            }

            // Vicinity images get the same comment fallback and URL layout as the other two
            // groups.
            JSONArray vicinityImages = new JSONArray();
            for(int i=0; i<Global.create_treevicinity_images_array.size(); i++){
                JSONObject obj = new JSONObject();
                String urlImage = Global.create_treevicinity_images_array.get(i).getImageUrl();
                if(Global.create_treevicinity_images_array.get(i).getComments() != null){
                    obj.put("comments", Global.create_treevicinity_images_array.get(i).getComments());
                }else{
                    obj.put("comments", " ");
                }
                obj.put("original", Global.AWS_URL+sharedPref.getString("s3Bucket","")+Global.S3_URL+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                obj.put("thumbnail", Global.AWS_URL+sharedPref.getString("s3Bucket","")+Global.S3_URL+sharedPref.getString("accountKey","")+"/"+"thumbnails/"+sharedPref.getString("accountKey","")+"/"+urlImage.substring(urlImage.lastIndexOf("/") + 1));
                vicinityImages.put(i, obj);
            }
            if(vicinityImages.length() != 0){
                submissionJSON.put("vicinityImages", vicinityImages);
            }

            // A new list holds the top, trunk and vicinity images in that order. It is passed to
            // uploadImages after the dialog opens.
            List<Images> imagesList = new ArrayList<>();
            imagesList.addAll(Global.create_treetop_images_array);
            imagesList.addAll(Global.create_treetrunk_images_array);
            imagesList.addAll(Global.create_treevicinity_images_array);
                    // Firestore's add takes a Map, so the org.json text is parsed back with Gson
                    // into a HashMap<String, Object>. With Object as the target type, Gson turns
                    // every JSON number into a Double, so version, grpId, userId and the
                    // coordinates are stored as floating-point values.
                    Gson gson = new Gson();
                    String jsonInString = submissionJSON.toString();
                    Map<String, Object> map = gson.fromJson(jsonInString, new TypeToken<HashMap<String, Object>>() {}.getType());
                    db.collection(firestoreDb).document(sharedPref.getString("accountKey","")).collection("treeData").add(map)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference documentReference) {
                                docId = documentReference.getId();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentReference> task) {
                            }
                        });


            // The confirmation dialog covers the whole screen and offers three ways on: close, add
            // another tree, or trim this tree.
            final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
            View customAlertLayout = LayoutInflater.from(context).inflate(
                    R.layout.custom_alert, null);
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.setContentView(customAlertLayout);
            TextView treeAdded = customAlertLayout.findViewById(R.id.treeAddedLabel);
            TextView nextStep = customAlertLayout.findViewById(R.id.nextStepLabel);
            ImageView treeImageAdded = customAlertLayout.findViewById(R.id.addedTreeImage);
            Button trimButton = customAlertLayout.findViewById(R.id.trimButton);
            Button addButton = customAlertLayout.findViewById(R.id.addTreeButton);
            ImageView closeBtn = customAlertLayout.findViewById(R.id.closeBtn);
            treeAdded.setTypeface(typeFaceH);
            nextStep.setTypeface(typeFaceM);
            trimButton.setTypeface(typeFaceH);
            addButton.setTypeface(typeFaceH);

            // Shows the same species image that was written to imageURL, with a placeholder until
            // Picasso finishes loading it.
            if(Global.nameImage.containsKey(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName)){
                Picasso.get()
                        .load(Global.nameUnSelectedImage.get(Global.nameImage.get(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName)))
                        .placeholder(R.drawable.icn_plus)
                        .noFade()
                        .into(treeImageAdded);
            }else{
                Picasso.get()
                        .load("https://assets.example/icons/other.png")
                        .placeholder(R.drawable.icn_plus)
                        .noFade()
                        .into(treeImageAdded);
            }
            // Close resets the shared state for a new record: the three image lists, the delete
            // list, the species selection and the grid sentinel of -20. Two seconds later it
            // clears the stored address, starts a fresh location and geocode lookup, and returns
            // to MainActivity with CLEAR_TOP. The dialog is dismissed immediately rather than
            // after the delay.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.createAndStartProgressBar(context);
                    Global.create_treevicinity_images_array.clear();
                    Global.create_treetop_images_array.clear();
                    Global.create_treetrunk_images_array.clear();
                    Global.create_delete_images_array.clear();
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
                    SelectTreeSpeciesActivity.selectedTreeSpecies = "";
                    Global.mSelectedTreeSpeciesGrid = -20;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Global.stopProgressBar();
                            Global.addressString = "";
                            fetchLocation();
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    }, 2000L);
                    dialog.dismiss();
                }
            });

            // Add clears the same image lists and species selection as close, but keeps the delete
            // list and the address. After two seconds it reopens AddTreeActivity with CLEAR_TOP.
            // This handler does not dismiss the dialog itself.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.createAndStartProgressBar(context);
                    Global.create_treevicinity_images_array.clear();
                    Global.create_treetop_images_array.clear();
                    Global.create_treetrunk_images_array.clear();
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
                    Global.mSelectedTreeSpeciesGrid = -20;
                    SelectTreeSpeciesActivity.selectedTreeSpecies = "";
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AddTreeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Global.stopProgressBar();
                        }
                    }, 2000L);
                }
            });

            // Trim clears the same state as add. After two seconds it asks checkForTreeId to read
            // the new document back, which needs docId to have been filled by the Firestore
            // success callback.
            trimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.createAndStartProgressBar(TreeDetailsActivity.this);
                    Global.create_treevicinity_images_array.clear();
                    Global.create_treetop_images_array.clear();
                    Global.create_treetrunk_images_array.clear();
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
                    Global.mSelectedTreeSpeciesGrid = -20;
                    SelectTreeSpeciesActivity.selectedTreeSpecies = "";
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkForTreeId(docId);

                                }
                            });
                        }
                    }, 2000L);

                }
            });

            dialog.show();
            // Uploads start only after the dialog has been shown. The list they use was built
            // before any button could clear the Global arrays.
            uploadImages(imagesList);
        }catch (Exception e){
            Log.i("treeSubmit", "exxxxxx"+e);
        }
    }
    /**
     * Asks a new GPSTracker for the current position and stores it in Global.currentLocation. A
     * null result leaves the Global address fields as they were.
     */
    public void fetchLocation() {
        gps = new GPSTracker(this);
        Global.currentLocation = gps.getLocation();
        if(Global.currentLocation != null){
            fetchAddress(Global.currentLocation.getLatitude(), Global.currentLocation.getLongitude());
        }
    }
    /**
     * Builds the reverse-geocoding request from Global.geocodeApi and the coordinates.
     * AsyncTask.execute must be called on the main thread, which holds here because the caller
     * runs it from a Handler posted there.
     */
    public void fetchAddress(double lat,double lngg)  {
        String url = Global.geocodeApi + "?latlng="+lat+","+lngg+"&sensor=false&key=YOUR_GOOGLE_API_KEY";
        TreeDetailsActivity.DownloadTask t = new TreeDetailsActivity.DownloadTask();
        t.execute(url);
    }
    /**
     * Reads the whole response body, joining the lines with no separators. Any failure during the
     * request or the read is logged and the method returns "", because data is only assigned after
     * the full read. The stream and connection are closed in finally, and close() can still throw
     * the declared IOException.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(	new InputStreamReader(iStream));
            StringBuffer sb  = new StringBuffer();
            String line = "";
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        }catch(Exception e){
            Log.i("Exception url", e.toString());
        }finally{
            if(iStream != null){
                iStream.close();
            }
            if(urlConnection != null){
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Reads the just-submitted document back from the same collection path. A missing document
     * only stops the progress bar. A document with data is turned into JSON through Gson, and the
     * trim answers and several Global flags are reset to before-photo mode. The camera screen is
     * then opened with the tree attached, and the progress bar is stopped in both found branches.
     */
    private void checkForTreeId(String docId) {

        db.collection(firestoreDb).document(sharedPref.getString("accountKey","")).collection("treeData").document(docId)
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if(!documentSnapshot.exists()) {
                            Global.stopProgressBar();
                        }else {
                        if (documentSnapshot.exists() && !documentSnapshot.getData().isEmpty()){
                            Gson gson = new Gson();
                            // Gson turns Firestore's map into JSON text so it can be handed on as
                            // an org.json object and then as a string extra.
                            String jsonInString = gson.toJson(documentSnapshot.getData());
                                try {
                                    JSONObject treeObject = new JSONObject(jsonInString);
                                    // Starts the trim flow fresh: empty answers, no selected
                                    // question (-20), an editable report not opened from My
                                    // Reports, and only the before-photo image mode switched on.
                                    TrimDetailsMainActivity.answers = new JSONObject();
                                    Global.mSelectedQuestionGrid = -20;
                                    Global.fromMyReports = false;
                                    Global.editReport = true;
                                    Global.mImageAddTreeTop = false;
                                    Global.mImageAddTreeVicinity = false;
                                    Global.mImageAddTreeTrunk = false;
                                    Global.mImageBeforePhoto = true;
                                    SelectedTreeActivity.firstTime = true;
                                    // The camera screen receives the before-photo title,
                                    // trimRequired "Yes", the whole tree record as JSON text, and
                                    // a beforePhotos marker.
                                    Intent intent = new Intent();
                                    intent.setClass(TreeDetailsActivity.this, AndroidCameraApi.class);
                                    intent.putExtra("title", TreeDetailsActivity.this.getString(R.string.before_photo));
                                    intent.putExtra("trimRequired", "Yes");
                                    intent.putExtra("treeObject", treeObject.toString());
                                    intent.putExtra("beforePhotos", "beforePhotos");
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            Global.stopProgressBar();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });


    }

    /**
     * Back opens AddTreeActivity with CLEAR_TOP instead of the default finish. super.onBackPressed
     * is not called. If AddTreeActivity is already in the task, the activities above it, including
     * this one, are finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AddTreeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Starts one S3 transfer per image. Each transfer goes to the bucket folder named by the
     * account key, with the image name as the key and the file at the image path as the source.
     * Every image also gets a local database row under this batch's stamp, with status "NO", which
     * the listener changes to "YES" on completion. A null list does nothing.
     */
    public void uploadImages(List<Images> imagesList) {
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        // One stamp covers the whole batch, for example the phone number, an underscore, then
        // 143005 for a call at 14:30:05.
        mainImageStamp = sharedPref.getString("phoneNumber","")+"_"+df.format(new Date());
        if(imagesList != null){
            for(int i=0; i<imagesList.size(); i++){
                TransferObserver transferObserver = Global.transferUtility.upload(
                        sharedPref.getString("s3Bucket", "")+"/"+sharedPref.getString("accountKey", ""),
                        imagesList.get(i).getImageName(),
                        new File(imagesList.get(i).getImageUrl()));
                String key = imagesList.get(i).getImageName();
                // The row is written right after the transfer is queued and before any listener is
                // attached, so it exists before any completion update can target it.
                myDb.insertData(mainImageStamp,key,new File(imagesList.get(i).getImageUrl()).toString(),"NO");
                transferObserverListener(transferObserver);
            }
        }
    }
    /**
     * Logs every state change. Only the COMPLETED state updates the local row to "YES", matched by
     * the current stamp, the transfer key and the file path. Errors are only logged, so a failed
     * image's row keeps "NO".
     */
    public void transferObserverListener(final TransferObserver transferObserver){
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("state",state+""+id);
                Log.i("imageUpload", "state=="+state );
                Log.i("imageUpload", "total=="+transferObserver.getBytesTotal() );
                Log.i("imageUpload", "transfered=="+transferObserver.getBytesTransferred() );
                if(state == TransferState.COMPLETED) {
                    myDb.updateData(mainImageStamp,transferObserver.getKey(),transferObserver.getAbsoluteFilePath(),"YES");
                }



            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                // The percentage is computed in long arithmetic and guarded against an unknown
                // size. For example, 512 of 2048 bytes gives 25, and a total of 0 gives 0.
                int percentage = total > 0 ? (int) (current * 100 / total) : 0;
                Log.e("imageUpload",percentage+"");
            }

            @Override
            public void onError(int id, Exception ex) {

                Log.e("imageUpload","error"+ex);
            }

        });
    }

    /**
     * Clears any old annotations and loads the streets style. Once the style is ready, it draws a
     * tinted pin at geotag, moves the camera there at zoom 18, and hides the logo and compass and
     * turns off rotation.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        mapboxMap.clear();
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {

                if (geotag!= null) {
                    //placing pin on map-mapbox
                    IconFactory.getInstance(TreeDetailsActivity.this);

                    // The vector pin is drawn into a 120 by 120 pixel ARGB bitmap, since the
                    // marker icon is built from a bitmap. setBounds to the full canvas scales the
                    // drawable to that size. The tint is applied before drawing so the bitmap
                    // takes the colour.
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_place_24, null);

                    int width = 120;
                    int height = 120;

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    DrawableCompat.setTint(drawable, Color.parseColor("#7cd83a"));
                    drawable.draw(canvas);
                    Icon icon = IconFactory.getInstance(TreeDetailsActivity.this).fromBitmap(bitmap);
                    mapboxMap.addMarker(new MarkerOptions().position(geotag).icon(icon));
                        // Zoom 18 is a street-level view centred on the tree.
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(geotag) // Sets the new camera position
                                .zoom(18) // Sets the zoom
                                .build();

                    // Move camera to target position
                    mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                mapboxMap.getUiSettings().setLogoEnabled(false);
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false); //disable rotating the map
                mapboxMap.getUiSettings().setCompassEnabled(false);
            }
        });
    }

    /**
     * Fetches the geocoding response off the main thread and parses it in onPostExecute on the
     * main thread. Only the first result is used. Its formatted address becomes
     * Global.addressString, and its components fill the Global street, city, state, country and
     * postal fields. A field whose component is absent keeps its previous Global value.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        String data = null;
        // Invoked by execute() method of this object
        @Override
        protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {

            String addressString = "";
            String streetNumber = "";
            String street = "";
            String city = "";
            String state = "";
            String stateAbbr = "";
            String countryAbbr = "";
            String country = "";
            String zipCode = "";
            JSONObject jsonObject = new JSONObject();
            try {
                // A null or empty response, or one whose results array is empty, makes a call here
                // throw. The catch at the end then leaves the remaining Global fields unchanged.
                jsonObject = new JSONObject(result);
                addressString = jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                if(addressString != null){
                    Global.addressString = addressString;
                }else{
                    Global.addressString = "";
                }
                // Counts the first result's address components. An empty list takes the else
                // branch, which resets every Global address field to "".
                int componentsLength=jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").length();
                if(componentsLength != 0){
                    for(int i=0;i<componentsLength;i++){
                        // streetNumber is taken from the "street_number" component and street from
                        // the "route" component; only the first type of each component is checked.
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("street_number")){
                            // Uses short_name for the street number, as it does for the route
                            // below.
                            streetNumber = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Global.streetNumber = streetNumber;
                        }
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("route")){
                            street = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Global.street = street;
                        }
                        // Takes the city from locality's long name, then the state's long and
                        // short names from administrative_area_level_1. The country comes from the
                        // country component and the zip from postal_code's long name.
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("locality")){
                            city = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            Global.city = city;
                        }
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("administrative_area_level_1")){
                            state = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            stateAbbr = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Global.state = state;
                            Global.stateAbbr = stateAbbr;
                        }
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("country")){
                            country = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            countryAbbr = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Global.country = country;
                            Global.countryAbbr = countryAbbr;
                        }
                        if(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").get(0).toString().equalsIgnoreCase("postal_code")){
                            zipCode = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            Global.zipCode = zipCode;
                        }
                    }
                }
                else{
                    // With no components, the address text and all its parts are reset together to
                    // "", so no part of an earlier address is left behind.
                    Global.addressString = "";
                    Global.streetNumber = streetNumber;
                    Global.street = street;
                    Global.city = city;
                    Global.state = state;
                    Global.stateAbbr = stateAbbr;
                    Global.country = country;
                    Global.countryAbbr = countryAbbr;
                    Global.zipCode = zipCode;
                }
            } catch (Exception e) {

            }


        }
    }


}
