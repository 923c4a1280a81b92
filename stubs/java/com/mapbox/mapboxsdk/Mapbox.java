// Stand-in for the Mapbox Maps SDK entry point: no network, no native library, so the access token goes nowhere.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static final Mapbox INSTANCE = new Mapbox();

    private Mapbox() {
    }

    public static Mapbox getInstance(Context context, String accessToken) {
        // Ignores both arguments, unlike the real SDK.
        return INSTANCE;
    }
}
