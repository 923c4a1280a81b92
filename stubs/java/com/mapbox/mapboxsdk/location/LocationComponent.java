// Stand-in for Mapbox LocationComponent: activation and enabling (no location puck is drawn).
package com.mapbox.mapboxsdk.location;

public class LocationComponent {
    /**
     * Both methods here are empty and activate nothing.
     */
    public void activateLocationComponent(LocationComponentActivationOptions options) {
    }

    public void setLocationComponentEnabled(boolean enabled) {
    }
}
