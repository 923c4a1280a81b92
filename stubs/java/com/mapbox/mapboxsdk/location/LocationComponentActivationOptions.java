// Stand-in for Mapbox LocationComponentActivationOptions.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private LocationComponentActivationOptions() {
    }

    public static Builder builder(Context context, Style style) {
        // Both arguments are ignored here.
        return new Builder();
    }

    public static class Builder {
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions();
        }
    }
}
