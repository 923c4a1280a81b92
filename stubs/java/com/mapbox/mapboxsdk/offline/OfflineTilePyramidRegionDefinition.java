// Stand-in for Mapbox OfflineTilePyramidRegionDefinition: a region to download (nothing is fetched here).
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {
    /**
     * All arguments are dropped here, while Mapbox keeps them.
     */
    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
    }
}
