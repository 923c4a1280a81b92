// Stand-in for Mapbox CameraPosition: target and zoom (a negative zoom or null target in a built position keeps the current one).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        // Bearing and tilt are left out here, unlike the real SDK's string.
        return "Target: " + target + ", Zoom:" + zoom;
    }

    public static final class Builder {
        private LatLng target;
        private double zoom = -1;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
