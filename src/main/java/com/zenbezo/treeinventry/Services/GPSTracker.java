/*
 * Picks the most recent cached fix from the system LocationManager and never requests a fresh
 * position. getLocation must run before canGetLocation, because it is the only code that sets that
 * flag.
 */
package com.zenbezo.treeinventry.Services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Reads the device's last known position from the GPS and network providers. */
public class GPSTracker {

    private final LocationManager locationManager;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of GPS or network; a location at 0,0 when there is none. */
    public Location getLocation() {
        Location best = null;
        // Reset on every call, so the flag reflects only the providers found enabled during this
        // pass.
        canGetLocation = false;
        if (locationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (!locationManager.isProviderEnabled(provider)) continue;
                    canGetLocation = true;
                    Location location = locationManager.getLastKnownLocation(provider);
                    // Keeps the fix with the later timestamp: a network fix at time 2000 beats a
                    // GPS fix at time 1000, and on a tie the GPS fix, checked first, stays.
                    if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission yet, or the provider does not exist on this device
                }
            }
        }
        // Callers always get a non-null Location. A 0,0 result means no provider had a cached fix,
        // not a real position.
        if (best == null) {
            best = new Location(LocationManager.GPS_PROVIDER);
            best.setLatitude(0);
            best.setLongitude(0);
        }
        return best;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }
}
