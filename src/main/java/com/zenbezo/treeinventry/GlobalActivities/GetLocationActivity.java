/*
 * Checks the location permissions when the screen is created and requests both fine and coarse
 * access in one dialog if neither is granted. Subclasses inherit this check by calling
 * super.onCreate.
 */
package com.zenbezo.treeinventry.GlobalActivities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Base screen that asks for the location permission GPSTracker needs. */
public class GetLocationActivity extends AppCompatActivity {

    /**
     * Request code sent with the permission request so the result can be matched to it.
     */
    private static final int LOCATION_REQUEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only when both permissions are missing. If coarse access alone is
        // granted, nothing is asked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }
    }
}
