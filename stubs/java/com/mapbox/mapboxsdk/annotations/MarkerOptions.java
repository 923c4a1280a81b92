// Stand-in for Mapbox MarkerOptions.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setPosition(LatLng position) {
        return position(position);
    }

    public MarkerOptions icon(Icon icon) {
        // The icon is ignored here, not stored.
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
