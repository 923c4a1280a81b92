// Stand-in for Mapbox UiSettings: takes the flags the app sets (nothing is drawn to apply them to).
package com.mapbox.mapboxsdk.maps;

public class UiSettings {
    UiSettings() {
    }

    /**
     * These setters ignore their flag here.
     */
    public void setLogoEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
