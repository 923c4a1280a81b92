// Stand-in for Mapbox OfflineRegion: without a tile server a download has nothing to fetch and completes at once.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegion {
    public static final int STATE_ACTIVE = 1;
    private OfflineRegionObserver observer;

    private OfflineRegion() {
    }

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void setDownloadState(int state) {
        // Reports completion at once on the calling thread, while the real region downloads first.
        if (state == STATE_ACTIVE && observer != null) observer.onStatusChanged(new OfflineRegionStatus(0, 0, 0, true));
    }
}
