/*
 * Base activity on top of GetLocationActivity that locks the screen to portrait. In onCreate it
 * opens a private SharedPreferences file and an editor for it. The public string fields hold
 * settings such as bucket names, an API address and a token. Nothing here assigns them, so they
 * stay null until set.
 */
package com.zenbezo.treeinventry.GlobalActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zenbezo.treeinventry.R;

public class BaseActivity extends GetLocationActivity {

    public String configuration;
    public String accountKey;
    public String safetyMessage;

    public String logo;

    public String logoURL;

    public String firestoreDb;

    public String profilePicBucket;
    public String profilePicThumbnailsBucket;
    public String s3Bucket;

    public String api;

    public String token;

    public String imageName;

    protected SharedPreferences sharedPref;
    /**
     * Created once in onCreate; edits made through it persist only after apply or commit is
     * called.
     */
    protected SharedPreferences.Editor editor;

    Dialog dialog;

    protected Boolean adminApprovalRequired;
    protected Boolean otpValidationRequired;
    Boolean termsAccepted;

    public String firestoreCollection;

    public String firestoreUIData;

    protected int radius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // sharedPref and editor are null before this runs, so subclasses must call super.onCreate
        // before using them.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }

}
