/*
 * Second sign-in step: the user types the code sent to the saved email, and one helper posts the
 * email and the typed code to either the verify or the resend endpoint. A 60-second countdown
 * keeps resend disabled and starts again after each successful resend. On successful verification
 * the returned session values and sign-up flags are saved, the pending marker is overwritten, and
 * LoginActivity.goOn restarts the flow so the next screen is picked from preferences. Leaving the
 * screen cancels the timer.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Verifies the emailed code; works from the saved email alone, so a pending sign-in can resume here. */
public class EnterOTP extends AppCompatActivity {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    EditText enterOTP;
    Button nextBtn;
    TextView otptimer, resendBtn;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_enterotp);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // One editor serves the whole activity, and the verify handler stores all its values with
        // a single commit.
        editor = sharedPref.edit();
        enterOTP = findViewById(R.id.enterOTP);
        nextBtn = findViewById(R.id.nextBtn);
        otptimer = findViewById(R.id.otptimer);
        resendBtn = findViewById(R.id.resendBtn);
        ((TextView) findViewById(R.id.OtpText)).setText(getString(R.string.otp_sent_to) + sharedPref.getString("emailAddress", ""));
        ((TextView) findViewById(R.id.dummyTextView)).setText(sharedPref.getString("safetyMessage", ""));
        // Skipped when no logo URL has been saved yet.
        if (!sharedPref.getString("logoURL", "").isEmpty()) {
            Picasso.get().load(sharedPref.getString("logoURL", "")).into((ImageView) findViewById(R.id.client_logo));
        }
        // Started at once, so resend stays disabled for the first minute after the screen opens.
        startTimer();
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend goes through post too, so its body also carries whatever is typed in the
                // code field at that moment.
                post(Global.resendOtpApi, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        Toast.makeText(EnterOTP.this, LoginActivity.message(res, getString(R.string.otp_resend_error)), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {
                        Toast.makeText(EnterOTP.this, R.string.otp_resent, Toast.LENGTH_SHORT).show();
                        startTimer();
                    }
                });
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is caught here and never reaches the server.
                if (enterOTP.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EnterOTP.this, R.string.otp_validation, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled to block double submission. Every failure path enables it again; on
                // success it stays off because the activity is being replaced.
                nextBtn.setEnabled(false);
                post(Global.verifyOtpApi, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        nextBtn.setEnabled(true);
                        Toast.makeText(EnterOTP.this, LoginActivity.message(res, getString(R.string.otp_verify_error)), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {
                        try {
                            JSONObject o = new JSONObject(res);
                            // Only keys present with non-null values are written, so a response
                            // that lacks one keeps the previously saved value rather than clearing
                            // it.
                            for (String key : new String[]{"authToken", "userID", "accountKey", "firstName", "lastName", "phoneNumber"}) {
                                if (o.has(key) && !o.isNull(key)) editor.putString(key, o.getString(key));
                            }
                            // A missing flag defaults to true for chooseUtility and to false for
                            // approval and terms.
                            editor.putBoolean("chooseUtility", o.optBoolean("chooseUtility", true));
                            editor.putBoolean("adminApprovalStatus", o.optBoolean("adminApprovalStatus", false));
                            editor.putBoolean("termsAccepted", o.optBoolean("termsAccepted", false));
                            // Overwrites the pending value that LoginActivity stored when the code
                            // was requested.
                            editor.putString("otpValue", "");
                            editor.commit();
                            if (timer != null) timer.cancel();
                            LoginActivity.goOn(EnterOTP.this);
                        } catch (Exception e) {
                            nextBtn.setEnabled(true);
                            Toast.makeText(EnterOTP.this, R.string.otp_verify_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends through LoginActivity.client, whose headers carry whatever account key and token are
     * saved at the moment of the call.
     */
    void post(String url, TextHttpResponseHandler handler) {
        JSONObject body = new JSONObject();
        try {
            body.put("emailAddress", sharedPref.getString("emailAddress", ""));
            body.put("otp", enterOTP.getText().toString().trim());
        } catch (Exception e) {
        }
        LoginActivity.client(sharedPref).post(this, url, LoginActivity.entity(body), "application/json", handler);
    }

    /** Counts down on otptimer; resend is allowed once it ends. */
    void startTimer() {
        resendBtn.setEnabled(false);
        if (timer != null) timer.cancel();
        // Runs 60000 ms in 1000 ms ticks. For example, 45300 ms left shows as 00:45 because the
        // division truncates.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                otptimer.setText(String.format("00:%02d", left / 1000));
            }

            @Override
            public void onFinish() {
                otptimer.setText("00:00");
                resendBtn.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update views of a destroyed activity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
