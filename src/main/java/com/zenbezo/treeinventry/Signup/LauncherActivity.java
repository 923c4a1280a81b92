/*
 * Picks the app's first screen from sign-up state saved in private preferences, then starts that
 * screen. Before choosing, it asks Firebase for a push token in the background and records a GPS
 * reading in Global.currentLocation. With no saved email it goes to SplashScreen. When
 * chooseUtility is false, a pending OTP leads to EnterOTP; otherwise termsAccepted chooses
 * SplashClient or LoginActivity. When chooseUtility is true, a missing first name leads to
 * MyProfile and a missing admin approval to AdminApprovalScreen; otherwise termsAccepted chooses
 * SplashClient or TermsConditions.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.GlobalActivities.GetLocationActivity;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.Services.GPSTracker;

public class LauncherActivity extends GetLocationActivity {
    SharedPreferences sharedPref;
    SharedPreferences.Editor  editor;
    GPSTracker gps;
    /**
     * Filled in onCreate from the otpValue key; a non-empty value means the OTP step is still
     * pending.
     */
    String otpvalue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences and the editor must exist before getPushNotificationToken runs, because
        // its callback writes through the editor field.
        sharedPref = this.getSharedPreferences(
               getString(R.string.preference_file_key), Context.MODE_PRIVATE);
         editor = sharedPref.edit();
        gps = new GPSTracker(this);
        otpvalue = sharedPref.getString("otpValue","");
        // The token request returns at once; its result may be stored after this activity has
        // already started the next screen.
        getPushNotificationToken();
        fetchLocation();
        String emailAddress = sharedPref.getString("emailAddress","");
        // An absent key reads as the empty default, so an unsaved email and an empty one both
        // route to SplashScreen.
        if (emailAddress.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(LauncherActivity.this, SplashScreen.class);
            startActivity(intent);
        }else {
            boolean isUtilityChoice = sharedPref.getBoolean("chooseUtility",false);
            if (!isUtilityChoice) {
                if (!otpvalue.isEmpty()) {
                    Intent intent = new Intent();
                    // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, so Back
                    // cannot return here. Branches without these flags leave this activity on the
                    // back stack, since nothing here calls finish.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(LauncherActivity.this, EnterOTP.class);
                    startActivity(intent);
                } else {
                    boolean isTermsaccepted = sharedPref.getBoolean("termsAccepted",false);
                    if(isTermsaccepted) {
                        Intent intent = new Intent();
                        intent.setClass(LauncherActivity.this, SplashClient.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LauncherActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
            else {
                String firstName = sharedPref.getString("firstName","");
                if(firstName.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(LauncherActivity.this, MyProfile.class);
                    startActivity(intent);
                } else {
                    // Admin approval is checked only once a first name is saved; without a name
                    // the user always goes to MyProfile first.
                    boolean isAdminApproval = sharedPref.getBoolean("adminApprovalStatus",false);
                    if(isAdminApproval) {
                        boolean isTermsaccepted = sharedPref.getBoolean("termsAccepted",false);
                        // With approval granted, accepted terms skip straight to SplashClient;
                        // otherwise the user must pass TermsConditions.
                        if(isTermsaccepted) {
                            Intent intent = new Intent();
                            intent.setClass(LauncherActivity.this, SplashClient.class);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent();
                            intent.setClass(LauncherActivity.this, TermsConditions.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(LauncherActivity.this, AdminApprovalScreen.class);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    public void fetchLocation(){
        // A new tracker replaces the one made in onCreate, and the location is read at once on the
        // calling thread.
        gps = new GPSTracker(this);
        Global.currentLocation = gps.getLocation();
        gps.canGetLocation();
    }
    private void getPushNotificationToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure nothing is written, so any token saved earlier stays in
                        // preferences.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        editor.putString("pushNotificationToken", token);
                        // commit writes synchronously, so the stored token can be read back as
                        // soon as this callback returns.
                        editor.commit();
                    }
            });
    }
}
