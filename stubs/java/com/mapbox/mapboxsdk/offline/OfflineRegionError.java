// Stand-in for Mapbox OfflineRegionError.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {
    private final String reason, message;

    OfflineRegionError(String reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }
}
