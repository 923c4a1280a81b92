// Stand-in for Mapbox MapboxMap: keeps style, markers, camera, symbol managers and listeners; no rendering.
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<SymbolManager> symbolManagers = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private final Projection projection;
    private OnInfoWindowClickListener infoWindowClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private Style style;

    MapboxMap(MapView view) {
        this.view = view;
        projection = new Projection(this, view);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        boolean onInfoWindowClick(@NonNull Marker marker);
    }

    /** The style "loads" on the main looper; getStyle callers waiting for it are served then. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style loading = new Style(uri);
        style = null;
        view.postIfAlive(() -> {
            style = loading;
            callback.onStyleLoaded(loading);
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            for (Style.OnStyleLoaded w : waiting) w.onStyleLoaded(loading);
        });
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) callback.onStyleLoaded(style);
        else styleWaiters.add(callback);
    }

    public void removeAnnotations() {
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void setCamera(CameraPosition position) {
        camera = position;
    }

    /** Moves at once, as the app's own move: move listeners now, idle listeners once the main looper runs. */
    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    /** Test hook: the user drags or pinches the map to this camera. */
    public void pan(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_API_GESTURE);
    }

    private void move(CameraUpdate update, int reason) {
        for (OnCameraMoveStartedListener l : new ArrayList<>(moveStartedListeners)) l.onCameraMoveStarted(reason);
        camera = update.getCameraPosition(this);
        for (OnCameraMoveListener l : new ArrayList<>(moveListeners)) l.onCameraMove();
        view.postIfAlive(this::fireCameraIdle);
    }

    /** As in the SDK, a listener added twice is called twice. */
    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.remove(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.remove(listener);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Test hook: the camera came to rest. */
    public void fireCameraIdle() {
        for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
    }

    /** Test hook: the user tapped the info window of a marker; returns the listener's answer. */
    public boolean clickInfoWindow(Marker marker) {
        return infoWindowClickListener != null && infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Symbol managers created on this map (newest last), so a test can reach their symbols. */
    public List<SymbolManager> getSymbolManagers() {
        return symbolManagers;
    }
}
