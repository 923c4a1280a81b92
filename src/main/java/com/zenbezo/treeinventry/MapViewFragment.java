/*
 * Shows trees on a Mapbox map, fetched for the area on screen plus the applied main filters, and
 * lets the user jump to a searched address. onCreateView starts the map asynchronously, and only
 * once the style has loaded does onStyleLoaded add listeners, centre the camera and make the first
 * loadTrees call. loadTrees posts the four screen corners with the filters, and drawMarkers
 * replaces every marker, recording each marker's tree JSON in mHashMap so an info-window click can
 * open that tree. A user pan or pinch reveals the search-area button, which reloads for the new
 * viewport. Every lifecycle callback must be forwarded to the MapView.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Global.Global;
import com.loopj.android.http.AsyncHttpClient;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MainActivity's map of trees, filtered by the main filters and the visible area, with an address
 * search. A marker's info window opens SelectedTreeActivity.
 */
public class MapViewFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        MapboxMap.OnCameraMoveStartedListener {
    /**
     * Static, so the last found address outlives this fragment and refills the search box each
     * time onCreateView runs.
     */
    public static String addressStringMapsSearch = "";
    /**
     * Null until onMapReady; loadTrees and the location button check it, so calls made before the
     * map is ready do nothing.
     */
    private MapboxMap map;
    MapView mMapView;
    SearchView searchText;
    Button searchArea;
    ImageView filterImg;
    SharedPreferences sharedPref;
    Gson gson = new Gson();
    /**
     * Gson type for decoding filter values that are stored as JSON string arrays (see loadTrees).
     */
    Type type = new TypeToken<ArrayList<String>>() {}.getType();
    /**
     * Links each drawn marker to the tree JSON it came from. It is cleared and refilled together
     * with the map's markers in drawMarkers, so only markers from the latest load open a tree.
     */
    HashMap<Marker, JSONObject> mHashMap = new HashMap<>();
    /**
     * Elapsed-realtime of the last accepted info-window click, used to drop repeat taps within one
     * second.
     */
    private long mLastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These preferences supply the account key, auth token and user id that client() sends as
        // headers.
        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.map_view, container, false);
        mMapView = view.findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before any other lifecycle call; the
        // rest are forwarded from onStart through onLowMemory.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        filterImg = view.findViewById(R.id.filterImg);
        view.findViewById(R.id.filterLayout).setOnClickListener(this);
        view.findViewById(R.id.myLocationBtn).setOnClickListener(this);
        searchArea = view.findViewById(R.id.searchArea);
        searchArea.setOnClickListener(this);
        searchText = view.findViewById(R.id.searchText);
        // false fills the box without submitting it, so recreating the view sends no geocoding
        // request.
        searchText.setQuery(addressStringMapsSearch, false);
        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                searchAddress(query);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submitted query starts a search.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterLayout:
                ((MainActivity) getActivity()).openFilters();
                break;
            case R.id.myLocationBtn:
                // Both checks are needed: moveTo dereferences map, and a null fix means no device
                // location is known yet.
                if (map != null && Global.currentLocation != null) {
                    moveTo(new LatLng(Global.currentLocation.getLatitude(), Global.currentLocation.getLongitude()));
                    // The reload is explicit because moveTo is an API move, which neither loads
                    // trees nor shows the search-area button.
                    loadTrees();
                }
                break;
            case R.id.searchArea:
                loadTrees();
                break;
        }
    }

    private void moveTo(LatLng target) {
        // Every jump resets the zoom to 18, whatever zoom the user had before.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(target).zoom(18).build()));
    }

    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        map = mapboxMap;
        // Everything below waits for the style because the location component can only be
        // activated with a loaded Style.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                enableLocationComponent(style);
                map.getUiSettings().setLogoEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                // Registered only after the style loads, so camera moves before this point are
                // never reported.
                map.addOnCameraMoveStartedListener(MapViewFragment.this);
                map.setOnInfoWindowClickListener(new MapboxMap.OnInfoWindowClickListener() {
                    @Override
                    public boolean onInfoWindowClick(@NonNull Marker marker) {
                        // Drops a tap that comes within 1000 ms of the last accepted one (1500 ms
                        // later passes, 400 ms does not) and any marker missing from mHashMap.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 || !mHashMap.containsKey(marker)) {
                            return false;
                        }
                        // Stamped only for accepted clicks, so ignored taps don't extend the
                        // one-second window.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        openTree(mHashMap.get(marker));
                        return true;
                    }
                });
                // A searched place wins over the device location; 0 means none.
                if (MainActivity.lastSelectedLatitude != 0) {
                    moveTo(new LatLng(MainActivity.lastSelectedLatitude, MainActivity.lastSelectedLongitude));
                } else if (Global.currentLocation != null) {
                    moveTo(new LatLng(Global.currentLocation.getLatitude(), Global.currentLocation.getLongitude()));
                }
                // Loads whatever area is visible after the move, or the default camera area when
                // neither point is known.
                loadTrees();
            }
        });
    }

    /**
     * The permission lint check is suppressed; this method does not request location permission
     * itself.
     */
    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        LocationComponent locationComponent = map.getLocationComponent();
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(getContext(), loadedMapStyle).build());
        locationComponent.setLocationComponentEnabled(true);
    }

    /** The visible corners top-left, top-right, bottom-right, bottom-left, each [lng, lat]. */
    private JSONArray mapCoordinates() throws Exception {
        // Corners come from the MapView's pixel size; before layout both are 0, so all four
        // corners project to the same location.
        float w = mMapView.getWidth(), h = mMapView.getHeight();
        JSONArray l = new JSONArray();
        for (PointF p : new PointF[]{new PointF(0f, 0f), new PointF(w, 0f), new PointF(w, h), new PointF(0f, h)}) {
            LatLng c = map.getProjection().fromScreenLocation(p);
            // Each corner is written longitude first, in GeoJSON order.
            l.put(new JSONArray().put(c.getLongitude()).put(c.getLatitude()));
        }
        return l;
    }

    /**
     * Builds a new client per request; any credential missing from preferences is sent as an empty
     * string.
     */
    private AsyncHttpClient client() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        return client;
    }

    /** Posts the applied main filters and the visible area to the trees filter and redraws the markers. */
    public void loadTrees() {
        // Without a map there is no projection for mapCoordinates and nothing to draw on.
        if (map == null) return;
        // Hidden because this load covers the current view; the next user gesture shows it again.
        searchArea.setVisibility(View.GONE);
        JSONObject obj1 = new JSONObject();
        try {
            obj1.put("isMapView", true);
            // An exception anywhere in this block stops adding fields, but the request is still
            // posted with whatever was put so far.
            obj1.put("mapCoordinates", mapCoordinates());
            Map<String, String> f = Global.keyValueFiltersFinal;
            // Dates go through Global's UTC helpers and are written first, so the loop below skips
            // them via has().
            if (f.containsKey("dateCreatedFrom")) obj1.put("dateCreatedFrom", Global.convertToUTC_Statrt(f.get("dateCreatedFrom")));
            if (f.containsKey("dateCreatedTo")) obj1.put("dateCreatedTo", Global.convertToUTC_end(f.get("dateCreatedTo")));
            // Every other filter goes under its name: lists (chips, multi lists) as arrays, the rest as text;
            // locationCategory names the key whose value is sent, e.g. city = "Sacramento".
            for (Map.Entry<String, String> e : f.entrySet()) {
                // Skips keys already written (isMapView, mapCoordinates, the two dates) and
                // filters whose value is null.
                if (obj1.has(e.getKey()) || e.getValue() == null) continue;
                // Only a leading "[" decides the type: "[\"Oak\",\"Pine\"]" is sent as the array
                // ["Oak","Pine"], while "Sacramento" stays a string.
                obj1.put(e.getKey(), e.getValue().startsWith("[") ? new JSONArray(gson.<ArrayList<String>>fromJson(e.getValue(), type)) : e.getValue());
            }
        } catch (Exception e) {
        }
        StringEntity entity = null;
        try {
            // If encoding fails, entity stays null and is posted as is.
            entity = new StringEntity(obj1.toString(), "UTF-8");
        } catch (Exception e) {
        }
        client().post(getContext(), Global.filterTreesApi, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A body containing "<html>" is not parsed as JSON. isAdded stops a late
                    // response from touching resources after the fragment has been detached.
                    if (!responseString.contains("<html>") && isAdded()) {
                        JSONArray trees = new JSONObject(responseString).getJSONArray("trees");
                        // An empty list still goes to drawMarkers, so the previous markers are
                        // removed.
                        if (trees.length() == 0) {
                            Toast.makeText(getContext(), R.string.mapbox_noitems_alert, Toast.LENGTH_SHORT).show();
                        }
                        drawMarkers(trees);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void drawMarkers(JSONArray trees) {
        // Markers and the lookup map are cleared together so no stale marker keeps pointing at an
        // old tree.
        map.clear();
        mHashMap.clear();
        for (int i = 0; i < trees.length(); i++) {
            try {
                JSONObject tree = trees.getJSONObject(i);
                JSONArray c = tree.getJSONObject("loc").getJSONArray("coordinates");
                // mutate() keeps the tint on this copy rather than on the drawable shared through
                // resources.
                Drawable pin = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_place_24, null).mutate();
                // Each pin is rendered into its own 120×120 px bitmap and used as the marker icon.
                Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                pin.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                // An unparseable colour throws here, and the catch skips only this tree.
                DrawableCompat.setTint(pin, Color.parseColor(pinColor(tree)));
                pin.draw(canvas);
                Icon icon = IconFactory.getInstance(getContext()).fromBitmap(bitmap);
                // Coordinates are [lng, lat], so index 1 is latitude and index 0 is longitude.
                Marker m = map.addMarker(new MarkerOptions()
                        .position(new LatLng(c.getDouble(1), c.getDouble(0)))
                        .icon(icon)
                        .title(getResources().getString(R.string.tree_Id) + tree.optString("treeId")));
                // The marker object returned by addMarker is the key the info-window listener
                // looks up.
                mHashMap.put(m, tree);
            } catch (Exception e) {
            }
        }
    }

    /** The tree's own pin colour if it has one, else one per status: Active green, Deleted red, Removed grey. */
    private String pinColor(JSONObject tree) {
        // A fillColor inside iconCss overrides the status colours.
        if (tree.has("iconCss") && tree.optJSONObject("iconCss").has("fillColor"))
            return tree.optJSONObject("iconCss").optString("fillColor");
        // A missing status counts as Active, and unknown statuses also fall through to green. The
        // match ignores case, so "removed" is grey.
        String status = tree.optString("treeStatus", "Active");
        if (status.equalsIgnoreCase("Deleted")) return "#E53935";
        if (status.equalsIgnoreCase("Removed")) return "#9E9E9E";
        return "#7cd83a";
    }

    private void openTree(JSONObject tree) {
        // The shared image lists are cleared first so images from an earlier tree are not carried
        // into the next screen.
        Global.create_treetop_images_array.clear();
        Global.create_treetrunk_images_array.clear();
        Global.create_treevicinity_images_array.clear();
        Global.create_delete_images_array.clear();
        JSONObject species = tree.optJSONObject("species");
        JSONObject address = tree.optJSONObject("address");
        JSONObject submittedBy = tree.optJSONObject("submittedBy");
        JSONObject current = tree.optJSONObject("treeCurrentStatus");
        Intent intent = new Intent(getContext(), SelectedTreeActivity.class);
        intent.putExtra("treeSpecies", species != null ? species.optString("displayName") : "");
        intent.putExtra("treeStatus", tree.optString("treeStatus", "Active"));
        // The full tree JSON goes along as a string next to the individual fields.
        intent.putExtra("treeObject", tree.toString());
        intent.putExtra("treeId", tree.optString("treeId"));
        intent.putExtra("circuitId", tree.optString("circuit"));
        // userAddress is preferred; resolvedAddress is used only when userAddress is absent.
        intent.putExtra("location", address != null ? address.optString("userAddress", address.optString("resolvedAddress")) : "");
        intent.putExtra("comments", tree.optString("comments"));
        intent.putExtra("submitterName", submittedBy != null ? submittedBy.optString("name") : "");
        intent.putExtra("insStatus", current != null ? current.optString("displayName") : "");
        intent.putExtra("nxtInsDate", tree.optString("nextInspectionDate"));
        startActivity(intent);
    }

    /** Forward geocoding of the typed address; the map moves there and the trees reload. */
    private void searchAddress(String query) {
        // The progress bar is stopped in both the success and the failure callback.
        Global.createAndStartProgressBar(getContext());
        String url = Global.geocodeApi;
        try {
            // If encoding fails, url stays the bare endpoint with no query.
            url = Global.geocodeApi + "?address=" + URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
        }
        new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Global.stopProgressBar();
                try {
                    // Only the first result is used; zero results throw and end in the no-records
                    // toast.
                    JSONObject result = new JSONObject(responseString).getJSONArray("results").getJSONObject(0);
                    JSONObject loc = result.getJSONObject("geometry").getJSONObject("location");
                    addressStringMapsSearch = result.getString("formatted_address");
                    searchText.setQuery(addressStringMapsSearch, false);
                    searchText.clearFocus();
                    // Sets both the current and the Original copies of the point in MainActivity's
                    // static fields.
                    MainActivity.searchClicked = true;
                    // A nonzero latitude here also makes onMapReady centre on this point the next
                    // time the map is created.
                    MainActivity.lastSelectedLatitude = MainActivity.lastSelectedLatitudeOriginal = loc.getDouble("lat");
                    MainActivity.lastSelectedLongitude = MainActivity.lastSelectedLongitudeOriginal = loc.getDouble("lng");
                    moveTo(new LatLng(MainActivity.lastSelectedLatitude, MainActivity.lastSelectedLongitude));
                    loadTrees();
                } catch (Exception e) {
                    Toast.makeText(getContext(), R.string.no_records, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Global.stopProgressBar();
                Toast.makeText(getContext(), R.string.internet_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Refreshed on every resume, for example after returning from the filters, so the icon
        // shows whether any main filter is applied.
        filterImg.setImageResource(Global.keyValueFiltersFinal.isEmpty() ? R.drawable.filter : R.drawable.filter_active);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is destroyed with the view, matching its creation in onCreateView.
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /** A pan or pinch by the user offers "Search this area"; the app's own moves load their area themselves. */
    @Override
    public void onCameraMoveStarted(int reason) {
        // Camera moves started for any other reason leave the button as it is.
        if (reason == REASON_API_GESTURE) searchArea.setVisibility(View.VISIBLE);
    }
}
