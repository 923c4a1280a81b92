// Stand-in for the Mapbox annotation plugin's Symbol: position, style image name and draggable flag.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {
    LatLng latLng;
    final String iconImage;
    final boolean draggable;

    Symbol(SymbolOptions options) {
        latLng = options.latLng;
        iconImage = options.iconImage;
        draggable = options.draggable;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getIconImage() {
        return iconImage;
    }
}
