// Stand-in for Mapbox LocationComponent: activation and the enabled flag (no location puck is drawn).
package com.mapbox.mapboxsdk.location;

public class LocationComponent {
    private LocationComponentActivationOptions options;
    private boolean enabled;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (options == null) throw new IllegalStateException("LocationComponent has not been activated");
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }
}
