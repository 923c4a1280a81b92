// Stand-in for Mapbox OfflineManager (the app only declares a field of this type).
package com.mapbox.mapboxsdk.offline;

public class OfflineManager {
    private OfflineManager() {
    }
}
