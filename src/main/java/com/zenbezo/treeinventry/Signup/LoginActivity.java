/*
 * First sign-in step, and home of the static networking helpers the other sign-up screens share.
 * The typed email is checked against Android's email pattern and posted to the login endpoint. On
 * success it is saved with a pending code marker, and EnterOTP replaces this screen. The helpers
 * build a client with the saved identity headers, wrap a JSON body as a UTF-8 entity, pull a
 * message out of a server reply, and restart the flow through LauncherActivity.
 */
package com.zenbezo.treeinventry.Signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

/** Asks for the email address and requests a sign-in code for it. */
public class LoginActivity extends AppCompatActivity {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    EditText emailAddress;
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        emailAddress = findViewById(R.id.emailAddress);
        nextBtn = findViewById(R.id.nextBtn);
        // Prefills the last saved address so a returning user only has to confirm it.
        emailAddress.setText(sharedPref.getString("emailAddress", ""));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = emailAddress.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailAddress.setError(getString(R.string.email_validation));
                    Toast.makeText(LoginActivity.this, R.string.email_validation, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so only one request runs. Only the failure callback enables it again,
                // since success finishes this activity.
                nextBtn.setEnabled(false);
                JSONObject body = new JSONObject();
                try {
                    body.put("emailAddress", email);
                } catch (Exception e) {
                }
                client(sharedPref).post(LoginActivity.this, Global.loginApi, entity(body), "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        nextBtn.setEnabled(true);
                        Toast.makeText(LoginActivity.this, message(res, getString(R.string.otp_send_error)), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {
                        // Saved only after the server accepts it, so EnterOTP reads the address
                        // that actually received the code.
                        editor.putString("emailAddress", email);
                        editor.putString("otpValue", "pending");
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, EnterOTP.class));
                        finish();
                    }
                });
            }
        });
    }

    /** A client with the app headers, taken from the saved preferences (empty while unknown). */
    static AsyncHttpClient client(SharedPreferences sp) {
        // A new client is built on every call, so its headers reflect the preferences at request
        // time, such as a token saved after verification.
        AsyncHttpClient client = new AsyncHttpClient();
        // Both account headers take the same saved account key, and every saved header value is an
        // empty string until sign-in stores it.
        client.addHeader("x-account-key", sp.getString("accountKey", ""));
        client.addHeader("x-owner", sp.getString("accountKey", ""));
        client.addHeader("x-access-token", sp.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sp.getString("userID", ""));
        return client;
    }

    static StringEntity entity(JSONObject body) {
        try {
            // UTF-8 keeps non-ASCII text such as names intact; null is returned if the entity
            // cannot be built.
            return new StringEntity(body.toString(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The server's "message" field, or the fallback text. */
    static String message(String res, String fallback) {
        try {
            // A null or non-JSON body, or one without a message field, yields the fallback. For
            // example, {"message":"Invalid code"} gives Invalid code.
            return new JSONObject(res).getString("message");
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Continues sign-up in LauncherActivity's order, from the saved state. */
    static void goOn(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        // Clearing the task removes every screen behind the new one, so Back cannot return to a
        // finished sign-up step.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
