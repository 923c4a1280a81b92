// Stand-in for the Mapbox MapView: a plain FrameLayout without a renderer; hands out one MapboxMap asynchronously.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "mapbox_cameraPosition";
    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap map = new MapboxMap(this);
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (c != null) map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), c[2]));
    }

    /** Calls back on the main looper, as the SDK does once the map is initialised. */
    public void getMapAsync(OnMapReadyCallback callback) {
        postIfAlive(() -> callback.onMapReady(map));
    }

    void postIfAlive(Runnable r) {
        handler.post(() -> {
            if (!destroyed) r.run();
        });
    }

    /**
     * These lifecycle calls do nothing here, while the real MapView drives its renderer from them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /**
     * Only the target and zoom are saved here.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(CAMERA_KEY, new double[]{c.target.getLatitude(), c.target.getLongitude(), c.zoom});
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
