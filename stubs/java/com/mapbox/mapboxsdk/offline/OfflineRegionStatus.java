// Stand-in for Mapbox OfflineRegionStatus.
package com.mapbox.mapboxsdk.offline;

/**
 * Keeps no download state or tile counts, both of which the SDK's status also reports.
 */
public class OfflineRegionStatus {
    private final long completedResourceCount, completedResourceSize, requiredResourceCount;
    private final boolean requiredResourceCountIsPrecise;

    OfflineRegionStatus(long completedCount, long completedSize, long requiredCount, boolean precise) {
        completedResourceCount = completedCount;
        completedResourceSize = completedSize;
        requiredResourceCount = requiredCount;
        requiredResourceCountIsPrecise = precise;
    }

    public long getCompletedResourceCount() {
        return completedResourceCount;
    }

    public long getCompletedResourceSize() {
        return completedResourceSize;
    }

    public long getRequiredResourceCount() {
        return requiredResourceCount;
    }

    public boolean isRequiredResourceCountPrecise() {
        return requiredResourceCountIsPrecise;
    }

    public boolean isComplete() {
        return completedResourceCount >= requiredResourceCount;
    }
}
