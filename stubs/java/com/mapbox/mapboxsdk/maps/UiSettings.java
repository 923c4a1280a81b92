// Stand-in for Mapbox UiSettings: keeps the flags the app sets.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {
    private boolean logoEnabled = true, rotateGesturesEnabled = true, compassEnabled = true;

    UiSettings() {
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
