// Stand-in for Mapbox Style: the style URI (images added to it are not drawn here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    /**
     * Drops the image, while the real Style keeps it.
     */
    public void addImage(@NonNull String name, @NonNull Bitmap image) {
    }

    public String getUri() {
        return uri;
    }
}
