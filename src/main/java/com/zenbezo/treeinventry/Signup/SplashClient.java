/*
 * Loads the client configuration for the selected language, falling back to the last saved copy
 * when the request fails. The values go into fields inherited from BaseActivity, into preferences,
 * and into the static lookup maps in Global. The screen then shows the logo and safety message
 * and, 1.5 seconds after load runs, opens MainActivity as a fresh task whether or not parsing
 * succeeded.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.GlobalActivities.BaseActivity;
import com.zenbezo.treeinventry.MainActivity;
import com.zenbezo.treeinventry.R;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Client splash: loads the client configuration (saved copy when offline), shows logo and safety message, then opens MainActivity. */
public class SplashClient extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_client);
        // The language dialogs save MainActivity.selectedLanguage to this pref; first run seeds it from the device.
        String language = sharedPref.getString("selectedLanguage", "");
        // Empty means no language has been chosen yet; the device's locale code, such as en, is
        // stored so later launches reuse it.
        if (language.isEmpty()) {
            language = getResources().getConfiguration().locale.getLanguage();
            editor.putString("selectedLanguage", language).commit();
        }
        LoginActivity.client(sharedPref).get(Global.clientConfigApi + "?language=" + language, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // An offline start replays the stored copy. On a first run that copy is empty,
                // parsing throws, and only the delayed navigation happens.
                load(sharedPref.getString("configuration", ""));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                load(res);
            }
        });
    }

    void load(String config) {
        try {
            JSONObject o = new JSONObject(config);
            // Assigned only after the string parses as JSON, so a body that does not parse sets
            // none of these fields.
            configuration = config;
            // Keeps the saved account key when the configuration has none, so later request
            // headers still carry it.
            accountKey = o.optString("accountKey", sharedPref.getString("accountKey", ""));
            safetyMessage = o.optString("safetyMessage");
            logoURL = o.optString("logoURL");
            firestoreDb = o.optString("firestoreDb");
            s3Bucket = o.optString("s3Bucket");
            profilePicBucket = o.optString("profilePicBucket");
            profilePicThumbnailsBucket = o.optString("profilePicThumbnailsBucket");
            adminApprovalRequired = o.optBoolean("adminApprovalRequired");
            otpValidationRequired = o.optBoolean("otpValidationRequired");
            radius = o.optInt("radius");
            // The raw text is saved so the failure path can replay it on a later offline start.
            editor.putString("configuration", config);
            editor.putString("accountKey", accountKey);
            editor.putString("firestoreDb", firestoreDb);
            editor.putString("s3Bucket", s3Bucket);
            editor.putString("profilePicBucket", profilePicBucket);
            editor.putString("logoURL", logoURL);
            editor.putString("safetyMessage", safetyMessage);
            // Arrays missing from this configuration keep their earlier saved values rather than
            // being cleared.
            for (String key : new String[]{"languageArray", "treeSpeciesArray", "treeSpeciesArrayOthers", "questionsArray", "circuitsArray"}) {
                if (o.optJSONArray(key) != null) editor.putString(key, o.getJSONArray(key).toString());
            }
            editor.commit();
            for (String key : new String[]{"treeSpeciesArray", "treeSpeciesArrayOthers"}) {
                JSONArray species = o.optJSONArray(key);
                for (int i = 0; species != null && i < species.length(); i++) {
                    JSONObject s = species.getJSONObject(i);
                    // Maps speciesValue to growth rate. Species without rateOfGrowth are skipped,
                    // and a repeated value replaces the earlier entry.
                    if (s.has("rateOfGrowth")) Global.rateOfGrowth.put(s.getString("speciesValue"), s.getString("rateOfGrowth"));
                    // Icon lookup elsewhere is nameUnSelectedImage.get(nameImage.get(value)) with nameImage: value -> imageSelected.
                    if (!s.optString("imageSelected").isEmpty()) Global.nameUnSelectedImage.put(s.getString("imageSelected"), s.optString("imageDeselected"));
                }
            }
            if (!logoURL.isEmpty()) Picasso.get().load(logoURL).into((ImageView) findViewById(R.id.client_logo));
            ((TextView) findViewById(R.id.dummyTextView)).setText(safetyMessage);
        } catch (Exception e) {
            // A parse or lookup error skips the rest of the display setup but still reaches the
            // navigation below.
            e.printStackTrace();
        }
        // Reached from both the success and the failure path, so the splash always ends.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashClient.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }
}
