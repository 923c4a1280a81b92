/*
 * Shows in-progress tree reports as coloured pins on a Mapbox map and opens a report's details
 * when its info window is tapped. Map readiness drives the flow: onMapReady reloads the style,
 * redraws pins from listDateApi and, on its first pass with a known device location, centres there
 * and requests reports for the visible area. loadInProgressReports posts the status, the
 * visible-area polygon held in l and the saved filters, then rebuilds listDateApi and mHashMaps
 * from the reply and asks for the map again, which redraws the pins. Camera movement is debounced
 * so each settled view refetches reports for its new corners, and lifecycle calls are forwarded to
 * the MapView.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the map-ready callback and, inside onStyleLoaded, as the camera move and
 * idle listener; its click handler does nothing.
 */
public class MapViewFragmentInProgress extends Fragment implements OnMapReadyCallback,
        View.OnClickListener,
        MapboxMap.OnCameraIdleListener, MapboxMap.OnCameraMoveListener {
    private MapboxMap map;
    SharedPreferences sharedPref;
    /**
     * Static map from each drawn marker to its index in listDateApi, cleared on every style load
     * and refilled as pins are added.
     */
    static HashMap<Marker, Integer> mHashMap = new HashMap<Marker, Integer>();
    /**
     * Static map from a report's position to its index in listDateApi, filled in onSuccess and
     * read by the info-window click to find the tapped report. Entries are overwritten, not
     * cleared, so two reports at exactly equal positions resolve to the index written last.
     */
    static HashMap<LatLng, Integer> mHashMaps = new HashMap<LatLng, Integer>();
    MapView mMapView;
    /**
     * Static, so the inflated root is shared across instances and replaced each time onCreateView
     * runs.
     */
    private static View view;
    /**
     * Elapsed-realtime of the last accepted info-window click, compared against a 1000 ms window.
     */
    private long mLastClickTime = 0;
    SharedPreferences.Editor editor;
    /**
     * Gates the fetch from the device location; reset to 0 in onCreateView so only the first style
     * load after a view is created takes that branch.
     */
    public static int mapCount = 0;
    Typeface typeFace;
    LinearLayout quickFiltersLayout;
    LinearLayout filterLayout;
    JSONArray beforeImages = new JSONArray();
    JSONArray afterImages = new JSONArray();
    ImageView filterImg;
    TextView filterLabel;
    Dialog dialogT;
    /**
     * Becomes 1 after the camera first jumps to the pins and is never reset here, so later redraws
     * leave the camera where the user moved it.
     */
    private long firstCount = 0;
    // array to hold the list of annotations
    private List<Marker> markerList = new ArrayList<>();
    // handler and flag for camera idle callback
    final Handler mIsCameraIdleHandler = new Handler();
    /**
     * True once an idle event has been seen with no move since; onCameraIdle uses it to wait for
     * the camera to stay still before refetching.
     */
    private boolean mIsCameraIdle = false;
    int initialSize = 0;
    int lengthLimit = 0;
    boolean isCalculated = false;
    JSONArray dataJsonArray;
    JSONArray dataJsonArrayTotal;
    List<JSONObject> dataJsonList;
    Gson gson;
    Type type, typeI, typeB;
    JSONArray k;
    /**
     * Visible-area polygon sent as mapCoordinates: four [longitude, latitude] pairs in the order
     * top-left, top-right, bottom-right, bottom-left. It stays null until onMapReady's location
     * branch or a settled camera fills it.
     */
    JSONArray l;
    /**
     * Reports currently drawn, in the order of the server's res array; positions in this list are
     * the values kept in mHashMap and mHashMaps.
     */
    ArrayList<TreeLogs> listDateApi;
    /**
     * Holds the last request body posted by loadInProgressReports.
     */
    private JSONObject filterReq;
    private ArrayList<String> apiJobs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These preferences supply the accountKey, authToken and userID used as request headers.
        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Book.otf");
        dialogT = new Dialog(getContext(), R.style.Theme_Dialog);
        // Reset so the first map load of this view fetches reports around the device location.
        mapCount = 0;
        gson = new Gson();
        // Gson list types; type decodes the species and treeGrowthRate filter strings in
        // loadInProgressReports.
        type = new TypeToken<ArrayList<String>>() {
        }.getType();
        typeI = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        typeB = new TypeToken<ArrayList<Boolean>>() {
        }.getType();
        try {
            view = inflater.inflate(R.layout.map_view_inprogress, container, false);

            // below line is use to initialize
            // our variables.
            mMapView = (MapView) view.findViewById(R.id.map);
            // The MapView gets onCreate with the saved state before getMapAsync, whose callback is
            // onMapReady on this fragment.
            mMapView.onCreate(savedInstanceState);
            mMapView.getMapAsync(this);
            // Starts empty, so the first onMapReady draws no pins and only triggers the fetch.
            listDateApi = new ArrayList<>();
            k = new JSONArray();
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Appends one TreeLogs per entry of dataJsonArrayTotal to listDateApi without clearing it,
     * then asks for the map again so onMapReady redraws. A single try wraps the whole loop, so the
     * first report that throws ends the loop and the remaining reports are not added, with no
     * message.
     */
    private void loadData() {
        apiJobs = new ArrayList<>();
        try {
            for (int i = 0; i < dataJsonArrayTotal.length(); i++) {
                String species = "", imageURL = "", address = "", tree_id = "", pinColor = "#7cd83a";
                if (dataJsonArrayTotal.getJSONObject(i).has("species")) {
                    species = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("displayName");
                    imageURL = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("imageURL");
                }
                // getJSONObject throws if address is absent, while optString yields an empty
                // string when only userAddress is absent.
                address = dataJsonArrayTotal.getJSONObject(i).getJSONObject("address").optString("userAddress");
                tree_id = String.valueOf(dataJsonArrayTotal.getJSONObject(i).getInt("treeId"));
                if (dataJsonArrayTotal.getJSONObject(i).has("treeStatus") && dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").has("color")) {
                    pinColor = dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").getString("color");
                }
                String id = "";
                String dateSubmitted = "";
                dateSubmitted = dataJsonArrayTotal.getJSONObject(i).getString("dateSubmitted");
                id = dataJsonArrayTotal.getJSONObject(i).getString("_id");
                listDateApi.add(new TreeLogs(imageURL, address, String.valueOf(tree_id), species, "com", dataJsonArrayTotal.getJSONObject(i), dateSubmitted, id, pinColor));

            }

            if (mMapView != null) {
                mMapView.getMapAsync(this);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Only a default branch exists, so every click falls through and nothing happens.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Each lifecycle callback below forwards to the MapView, which Mapbox needs to start, pause
     * and release its rendering.
     */
    @Override
    public void onStart() {
        super.onStart();

        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        mMapView.onStop();
    }

    public void onResume() {
        super.onResume();

        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mMapView.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The map belongs to the fragment's view, so it is destroyed with the view rather than in
        // onDestroy.
        mMapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the counters kept across view recreation when the fragment itself goes away.
        initialSize = 0;
        lengthLimit = 0;
        isCalculated = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved map state comes back through mMapView.onCreate(savedInstanceState) in
        // onCreateView.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Runs after every getMapAsync: once on view creation and again after each fetch that returned
     * reports. All drawing happens in the style callback because annotations and the location
     * component need a loaded style.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        map = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {


                // Removes the old pins so a redraw shows only the current contents of listDateApi.
                mapboxMap.removeAnnotations();
                mHashMap.clear();

                enableLocationComponent(style);


                map.getUiSettings().setLogoEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setCompassEnabled(false);

                // Removing before adding keeps repeated style loads from registering the fragment
                // twice and getting each camera event twice.
                map.removeOnCameraIdleListener(MapViewFragmentInProgress.this);
                map.removeOnCameraMoveListener(MapViewFragmentInProgress.this);
                map.addOnCameraIdleListener(MapViewFragmentInProgress.this);
                map.addOnCameraMoveListener(MapViewFragmentInProgress.this);

                if (listDateApi.size() != 0) {
                    // Keeps the last successfully parsed position, later used as the camera
                    // target; if reports 0 and 1 parse and report 2 throws, the camera goes to
                    // report 1.
                    LatLng latLng = null;
                    for (int i = 0; i < listDateApi.size(); i++) {
                        try {
                            // read the report's coordinates (stored as [longitude, latitude])
                            double lat = listDateApi.get(i).getReportObj().getJSONObject("loc").getJSONArray("coordinates").getDouble(1);
                            double lng = listDateApi.get(i).getReportObj().getJSONObject("loc").getJSONArray("coordinates").getDouble(0);

                            latLng = new LatLng(lat, lng);


                        } catch (Exception e) {

                            // A report without readable coordinates gets no marker, and latLng
                            // keeps the previous report's position.
                            continue;

                        }


                        try {
                            IconFactory iconFactory = IconFactory.getInstance(getActivity());
                            Drawable pinDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_place_24, null);
                            // The pin is drawn at 120 by 120 pixels, with the drawable's bounds
                            // stretched to fill the bitmap.
                            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);

                            pinDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

                            // parseColor accepts forms such as #RRGGBB or #AARRGGBB; a colour it
                            // cannot parse throws, the catch below swallows it, and that report
                            // gets no marker.
                            DrawableCompat.setTint(pinDrawable, Color.parseColor(listDateApi.get(i).getPinColor()));

                            pinDrawable.draw(canvas);

                            Icon icon = IconFactory.getInstance(getContext()).fromBitmap(bitmap);
                            // The title, the tree_Id string followed by the tree id, is what the
                            // info window shows.
                            Marker m = map.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(icon)
                                    .setPosition(latLng)
                                    .title(getResources().getString(R.string.tree_Id) + listDateApi.get(i).getTreeId()));

                            mHashMap.put(m, i);

                            // The map keeps one info-window listener; it is set again for each
                            // marker, and the last one set serves every marker.
                            map.setOnInfoWindowClickListener(new MapboxMap.OnInfoWindowClickListener() {
                                @Override
                                public boolean onInfoWindowClick(@NonNull Marker marker) {
                                    try {
                                        // mis-clicking prevention, using threshold of 1000 ms
                                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                            return false;
                                        }
                                        mLastClickTime = SystemClock.elapsedRealtime();

                                        // Finds the report by the marker's position through
                                        // mHashMaps; a position with no entry makes get return
                                        // null, the unboxing throws, and the catch only prints it.
                                        getReportDetailsById(listDateApi.get(mHashMaps.get(marker.getPosition())).getReportObj());


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // True for a handled click; debounced clicks return false.
                                    return true;
                                }

                            });
                        } catch (Exception e) {
                        }
                    }


                    // Centres on the pins only on the first draw that has reports, at zoom 18.
                    if (firstCount == 0) {
                        firstCount = firstCount + 1;
                        CameraPosition position = new CameraPosition.Builder()
                                .target(latLng) // Sets the new camera position
                                .zoom(18) // Sets the zoom
                                .build(); // Creates a CameraPosition from the builder

                        map.moveCamera(CameraUpdateFactory
                                .newCameraPosition(position));
                    }

                }

                // Taken only when the device location is known and this is the first pass since
                // the view was created.
                if (Global.currentLocation != null && mapCount == 0) {
                    l = new JSONArray();
                    // Copies the device position into the shared Global fields before centring on
                    // it.
                    Global.selectedTreeLatitude = Global.currentLocation.getLatitude();
                    Global.selectedTreeLongitude = Global.currentLocation.getLongitude();

                    LatLng center = new LatLng(Global.selectedTreeLatitude, Global.selectedTreeLongitude);
                    CameraPosition position = new CameraPosition.Builder()
                            .target(center) // Sets the new camera position
                            .zoom(18) // Sets the zoom
                            .build(); // Creates a CameraPosition from the builder


                    mapboxMap.moveCamera(CameraUpdateFactory.
                            newCameraPosition(position));


                    // corners of the visible map area
                    int width = mMapView.getWidth();
                    int height = mMapView.getHeight();
                    final LatLng center1 = mapboxMap.getProjection().
                            fromScreenLocation(new PointF(0f, 0f));

                    final LatLng center2 = mapboxMap.getProjection().
                            fromScreenLocation(new PointF(width, 0f));

                    final LatLng center3 = mapboxMap.getProjection().
                            fromScreenLocation(new PointF(width, height));

                    final LatLng center4 = mapboxMap.getProjection().
                            fromScreenLocation(new PointF(0f, height));

                    try {
                        JSONArray arr1 = new JSONArray();
                        // JSONArray.put(index, value) pads with nulls, so put(1, lat) on an empty
                        // array gives [null, lat] and put(0, lng) then gives [lng, lat].
                        arr1.put(1, center1.getLatitude());
                        arr1.put(0, center1.getLongitude());
                        JSONArray arr2 = new JSONArray();
                        arr2.put(1, center2.getLatitude());
                        arr2.put(0, center2.getLongitude());
                        JSONArray arr3 = new JSONArray();
                        arr3.put(1, center3.getLatitude());
                        arr3.put(0, center3.getLongitude());
                        JSONArray arr4 = new JSONArray();
                        arr4.put(1, center4.getLatitude());
                        arr4.put(0, center4.getLongitude());
                        l.put(arr1);
                        l.put(arr2);
                        l.put(arr3);
                        l.put(arr4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Incremented before the fetch so the redraw that the fetch triggers does not
                    // fetch again from this branch.
                    mapCount++;

                    loadInProgressReports(getContext());
                }
            }
        });
    }

    /**
     * The permission lint check is suppressed and the method performs no permission check itself
     * before activating and enabling the location puck on the loaded style.
     */
    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Get an instance of the component
        LocationComponent locationComponent = map.getLocationComponent();

        // Activate with options
        locationComponent.activateLocationComponent(
                LocationComponentActivationOptions.builder(getContext(), loadedMapStyle).build());

        locationComponent.setLocationComponentEnabled(true);
    }

    /**
     * Builds a filter request from the status, the visible polygon in l and the filters in
     * Global.keyValueFiltersFinalReportsInPro, posts it to Global.filterReportsApi, and on success
     * rebuilds listDateApi and mHashMaps and requests a redraw. The response callbacks use this
     * fragment's fields directly.
     */
    public void loadInProgressReports(Context ctxt) {
        filterReq = new JSONObject();
        dataJsonArray = new JSONArray();
        dataJsonList = new ArrayList<>();
        // Emptied before posting, so a failed, HTML or empty reply leaves length 0 and no redraw
        // is requested.
        dataJsonArrayTotal = new JSONArray();

        AsyncHttpClient client = new AsyncHttpClient();
        // A missing preference is sent as an empty string; the account key is sent both as
        // x-account-key and as x-owner.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));

        RequestParams rep = new RequestParams();
        JSONObject obj1 = new JSONObject();

        try {

            obj1.put("isMapView", false);
            try {
                // When l is still null the exception is swallowed and, as with an empty l,
                // mapCoordinates is left out.
                if (l.length() != 0) {
                    obj1.put("mapCoordinates", l);
                }

            } catch (Exception e) {
            }


            obj1.put("reportsCount", false);

            JSONArray reportsArray1 = new JSONArray();
            reportsArray1.put("In Progress");
            obj1.put("reportStatus", reportsArray1);

            // Only keys present in the saved filter map are added; an empty map sends the base
            // request.
            if (!Global.keyValueFiltersFinalReportsInPro.isEmpty()) {


                if (Global.keyValueFiltersFinalReportsInPro.containsKey("dateCreatedFrom")) {
                    obj1.put("dateCreatedFrom", Global.convertToUTC_Statrt(Global.keyValueFiltersFinalReportsInPro.get("dateCreatedFrom")));
                }
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("dateCreatedTo")) {
                    obj1.put("dateCreatedTo", Global.convertToUTC_end(Global.keyValueFiltersFinalReportsInPro.get("dateCreatedTo")));
                }
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("address")) {
                    obj1.put("address", Global.keyValueFiltersFinalReportsInPro.get("address"));
                }

                if (Global.keyValueFiltersFinalReportsInPro.containsKey("species")) {
                    ArrayList<String> species = new ArrayList<>();
                    // The filter value is a JSON list string decoded by Gson, such as
                    // ["Oak","Elm"], which is sent as a two-item JSONArray; a decoded empty list
                    // is left out.
                    String test = Global.keyValueFiltersFinalReportsInPro.get("species");
                    if (test != null)
                        species = gson.fromJson(test, type);
                    if (species != null && species.size() != 0) {
                        JSONArray r = new JSONArray();
                        for (int i = 0; i < species.size(); i++) {
                            r.put(species.get(i).toString());
                        }
                        obj1.put("species", r);
                    }
                }

                if (Global.keyValueFiltersFinalReportsInPro.containsKey("treeGrowthRate")) {
                    ArrayList<String> treeGrowthRate = new ArrayList<>();
                    String test = Global.keyValueFiltersFinalReportsInPro.get("treeGrowthRate");
                    if (test != null)
                        treeGrowthRate = gson.fromJson(test, type);
                    if (treeGrowthRate != null && treeGrowthRate.size() != 0) {
                        JSONArray r = new JSONArray();
                        for (int i = 0; i < treeGrowthRate.size(); i++) {
                            r.put(treeGrowthRate.get(i));
                        }
                        obj1.put("treeGrowthRate", r);
                    }
                }


                // The locationCategory value names another key whose value is sent under that
                // name: locationCategory=ward with ward=12 adds "ward":"12" to the request.
                if (Global.keyValueFiltersFinalReportsInPro.containsKey("locationCategory") && Global.keyValueFiltersFinalReportsInPro.containsKey(Global.keyValueFiltersFinalReportsInPro.get("locationCategory"))) {
                    obj1.put(Global.keyValueFiltersFinalReportsInPro.get("locationCategory"), Global.keyValueFiltersFinalReportsInPro.get(Global.keyValueFiltersFinalReportsInPro.get("locationCategory")));
                }
            }
        } catch (Exception e) {

        }
        // An exception while filling obj1 keeps the fields already added, and the request is still
        // posted.
        StringEntity entity = null;
        try {
            entity = new StringEntity(obj1.toString(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        filterReq = obj1;
        client.post(getContext(), Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject obj = null;
                JSONArray arr = new JSONArray();
                try {
                    // A reply containing <html> is not parsed, so the map keeps its current pins.
                    if (!responseString.contains("<html>")) {
                        obj = new JSONObject(responseString);
                        dataJsonArrayTotal = new JSONArray();
                        dataJsonArray = obj.getJSONArray("res");
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            dataJsonArrayTotal.put(dataJsonArray.getJSONObject(i));
                        }
                        // With no results the alert is shown, and the check after parsing skips
                        // the redraw.
                        if (dataJsonArrayTotal.length() == 0) {
                            showOfflineDialog(getString(R.string.mapbox_noitems_alert));
                        }
                        // listDateApi is rebuilt from scratch. Its indices are the values
                        // stored in mHashMaps.
                        listDateApi = new ArrayList<>();

                        for (int i = 0; i < dataJsonArrayTotal.length(); i++) {
                            try {
                                // A missing treeStatus colour falls back to the default green pin.
                                // A missing species leaves the name and image empty, and a missing
                                // userAddress (no address was found for the tree) the address.
                                String species = "", imageURL = "", address = "", tree_id = "", pinColor = "#7cd83a";
                                if (dataJsonArrayTotal.getJSONObject(i).has("species")) {
                                    species = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("displayName");
                                    imageURL = dataJsonArrayTotal.getJSONObject(i).getJSONObject("species").getString("imageURL");
                                }
                                address = dataJsonArrayTotal.getJSONObject(i).getJSONObject("address").optString("userAddress");
                                tree_id = String.valueOf(dataJsonArrayTotal.getJSONObject(i).getInt("treeId"));

                                String id = "";
                                String dateSubmitted = "";
                                dateSubmitted = dataJsonArrayTotal.getJSONObject(i).getString("dateSubmitted");
                                id = dataJsonArrayTotal.getJSONObject(i).getString("_id");
                                if (dataJsonArrayTotal.getJSONObject(i).has("treeStatus") && dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").has("color")) {
                                    pinColor = dataJsonArrayTotal.getJSONObject(i).getJSONObject("treeStatus").getString("color");
                                }
                                listDateApi.add(new TreeLogs(imageURL, address, String.valueOf(tree_id), species, "com", dataJsonArrayTotal.getJSONObject(i), dateSubmitted, id, pinColor));
                                // An exception skips only that report; the others are still added.
                                double lat = dataJsonArrayTotal.getJSONObject(i).getJSONObject("loc").getJSONArray("coordinates").getDouble(1);
                                double lng = dataJsonArrayTotal.getJSONObject(i).getJSONObject("loc").getJSONArray("coordinates").getDouble(0);

                                LatLng latLng = new LatLng(lat, lng);
                                // The index of the report just added: after the third report, size
                                // is 3, so its position maps to 2.
                                mHashMaps.put(latLng, listDateApi.size() - 1);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Redraws only when reports arrived; onMapReady then rebuilds the pins from the
                // new listDateApi.
                if (dataJsonArrayTotal.length() != 0) {
                    mMapView.getMapAsync(MapViewFragmentInProgress.this);
                }

            }

            // Failed requests are ignored and the map stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Shows a bottom alert with one OK button, reusing dialogT; it returns early while that dialog
     * is already showing, so repeated empty results do not stack alerts.
     */
    private void showOfflineDialog(String message) {
        if (dialogT != null && dialogT.isShowing()) {
            return;
        }
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.submit_alert, null);
        WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchors the dialog to the bottom of the screen at full width.
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        lp.x = 100;
        lp.y = 400;
        dialogT.setContentView(view1);
        TextView reportSubmitted1 = view1.findViewById(R.id.reportSubmitted1);
        TextView reportSubmitted2 = view1.findViewById(R.id.reportSubmitted2);
        ImageView submitStepImage = view1.findViewById(R.id.submitStepImage);
        ImageView tickImage = view1.findViewById(R.id.tickImage);
        Button closeBtn = view1.findViewById(R.id.closeBtn);

        // Hides the parts of the shared alert layout not used for a plain message.
        tickImage.setVisibility(View.GONE);
        closeBtn.setText(R.string.btn_ok);
        reportSubmitted1.setText(message);
        reportSubmitted1.setTypeface(typeFace, Typeface.NORMAL);
        closeBtn.setTypeface(typeFace);
        reportSubmitted2.setVisibility(View.GONE);
        submitStepImage.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogT.dismiss();

            }

        });
        dialogT.show();
    }

    /**
     * Fetches full details for the report whose _id is in obj, showing a progress bar for the
     * request, then opens TrimDetailsMainActivity with the trim flag and image arrays taken from
     * obj and the tree details taken from the response.
     */
    public void getReportDetailsById(JSONObject obj) throws JSONException {
        AsyncHttpClient client = new AsyncHttpClient();
        Global.createAndStartProgressBar(getContext());
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        // The _id is read from the listed report; getString throws to the caller if it is absent.
        client.get(Global.getReportDetailsById + obj.getString("_id"), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Global.stopProgressBar();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null && !responseBody.isEmpty()) {
                    try {
                        // A body that is not valid JSON throws here and the catch below skips
                        // opening the details screen.
                        JSONObject newObj = new JSONObject(responseBody);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TrimDetailsMainActivity.class);
                        String strBoolean = "";
                        beforeImages = new JSONArray();
                        afterImages = new JSONArray();
                        try {
                            // When isTrimRequired is absent, trimRequired is sent as an empty
                            // string. Image arrays not present in the report are sent empty.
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
                        // Shared image lists, answers and the selected question are reset so the
                        // details screen starts from this report and not from a previous one.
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
                        // If the response lacks res.treeDetails this throws, the activity is not
                        // started, and the progress bar is still stopped below.
                        intent.putExtra("treeObject", newObj.getJSONObject("res").getJSONObject("treeDetails").toString());
                        Global.fromMyReports = true;
                        Global.editReport = true;
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                // Reached on every success path, so the progress bar started before the request is
                // always stopped.
                Global.stopProgressBar();
            }
        });
    }

    @Override
    public void onCameraMove() {
        // Any movement cancels a pending settle, so the delayed check will reschedule instead of
        // fetching.
        mIsCameraIdle = false;
    }

    @Override
    public void onCameraIdle() {
        // A fetch happens only when the camera has stayed still for 750 ms: the first idle sets
        // the flag and schedules a re-check, and if no move clears it by then the re-check
        // fetches. If the user stops at 0 ms and moves again at 300 ms, the 750 ms check finds the
        // flag false and schedules another. The flag remains true after a fetch, so a later idle
        // with no move in between fetches at once.
        if (mIsCameraIdle) {
            int width = mMapView.getWidth();
            int height = mMapView.getHeight();
            final LatLng center1 = map.getProjection().
                    fromScreenLocation(new PointF(0f, 0f));

            final LatLng center2 = map.getProjection().
                    fromScreenLocation(new PointF(width, 0f));

            final LatLng center3 = map.getProjection().
                    fromScreenLocation(new PointF(width, height));

            final LatLng center4 = map.getProjection().
                    fromScreenLocation(new PointF(0f, height));

            try {
                JSONArray arr1 = new JSONArray();
                arr1.put(1, center1.getLatitude());
                arr1.put(0, center1.getLongitude());
                JSONArray arr2 = new JSONArray();
                arr2.put(1, center2.getLatitude());
                arr2.put(0, center2.getLongitude());
                JSONArray arr3 = new JSONArray();
                arr3.put(1, center3.getLatitude());
                arr3.put(0, center3.getLongitude());
                JSONArray arr4 = new JSONArray();
                arr4.put(1, center4.getLatitude());
                arr4.put(0, center4.getLongitude());
                // A fresh array replaces the previous polygon instead of appending to it.
                l = new JSONArray();
                l.put(arr1);
                l.put(arr2);
                l.put(arr3);
                l.put(arr4);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            loadInProgressReports(getContext());
        } else {
            mIsCameraIdle = true;
            // Cancels any pending re-check so at most one is waiting at a time.
            mIsCameraIdleHandler.removeCallbacksAndMessages(null);
            mIsCameraIdleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCameraIdle();
                }
            }, 750); // Re-check the camera idle state after 750ms

        }
    }
}
