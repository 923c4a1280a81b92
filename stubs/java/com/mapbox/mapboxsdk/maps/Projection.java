// Stand-in for Mapbox Projection: Web Mercator (512 px tiles times screen density) around the camera target, sized by the MapView.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {
    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition c = map.getCameraPosition();
        // Tilt and bearing, which the real camera has, are not applied here.
        double world = 512 * Math.pow(2, c.zoom) * view.getResources().getDisplayMetrics().density;
        double lat = Math.toRadians(c.target.getLatitude());
        double x = (c.target.getLongitude() + 180) / 360 * world + point.x - view.getWidth() / 2.0;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world + point.y - view.getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new PointF(0, 0));
        LatLng bottomRight = fromScreenLocation(new PointF(view.getWidth(), view.getHeight()));
        // Only latLngBounds is filled here, while the real region also carries its four corner
        // points.
        return new VisibleRegion(LatLngBounds.from(topLeft.getLatitude(), bottomRight.getLongitude(),
                bottomRight.getLatitude(), topLeft.getLongitude()));
    }
}
