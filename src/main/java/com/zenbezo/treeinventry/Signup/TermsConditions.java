/*
 * Terms screen. Agreeing posts an empty JSON body to the terms endpoint, and only a successful
 * reply stores the acceptance and restarts the flow through LoginActivity.goOn. A failure shows
 * the server message and lets the user try again. Denying closes the screen without contacting the
 * server or changing preferences.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Terms of use: agree goes on once the server has recorded the acceptance, deny leaves. */
public class TermsConditions extends AppCompatActivity {
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        final Button agreeBtn = findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the request runs to prevent duplicate submissions; only the
                // failure path enables it again.
                agreeBtn.setEnabled(false);
                LoginActivity.client(sharedPref).post(TermsConditions.this, Global.termsApi, LoginActivity.entity(new JSONObject()), "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        agreeBtn.setEnabled(true);
                        Toast.makeText(TermsConditions.this, LoginActivity.message(res, getString(R.string.terms_error)), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String res) {
                        accepted();
                    }
                });
            }
        });
        findViewById(R.id.denyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved here, so termsAccepted keeps its stored value.
                finish();
            }
        });
    }

    void accepted() {
        // commit writes synchronously, so the flag is stored before goOn relaunches the flow from
        // preferences.
        sharedPref.edit().putBoolean("termsAccepted", true).commit();
        LoginActivity.goOn(this);
    }
}
