/*
 * Asks the approval endpoint once when the screen opens and again on each refresh tap, showing a
 * spinner and disabling refresh while a request is in flight. A positive answer is saved to
 * preferences and hands control to LauncherActivity through LoginActivity.goOn, so the next step
 * is chosen from the stored state.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Waits for an administrator to approve the account; asks the server on create and on refresh. */
public class AdminApprovalScreen extends AppCompatActivity {
    SharedPreferences sharedPref;
    TextView approvalText;
    View refreshBtn, pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_approval);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        approvalText = findViewById(R.id.approvalText);
        refreshBtn = findViewById(R.id.refreshBtn);
        pBar = findViewById(R.id.pBar);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check();
            }
        });
        check();
    }

    void check() {
        pBar.setVisibility(View.VISIBLE);
        // Disabled until the response arrives so repeated taps cannot start overlapping requests;
        // both callbacks enable it again.
        refreshBtn.setEnabled(false);
        LoginActivity.client(sharedPref).get(Global.adminApprovalApi, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                pBar.setVisibility(View.GONE);
                refreshBtn.setEnabled(true);
                // Shows the server's message when the error body carries one, otherwise the
                // generic connection text.
                approvalText.setText(LoginActivity.message(res, getString(R.string.internet_error)));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                pBar.setVisibility(View.GONE);
                refreshBtn.setEnabled(true);
                // Starts false, so a body that does not parse or has no approved field counts as
                // still waiting.
                boolean approved = false;
                try {
                    approved = new JSONObject(res).optBoolean("approved");
                } catch (Exception e) {
                }
                if (approved) {
                    // commit writes synchronously, so the flag is stored before goOn restarts the
                    // flow from saved state.
                    sharedPref.edit().putBoolean("adminApprovalStatus", true).commit();
                    LoginActivity.goOn(AdminApprovalScreen.this);
                } else {
                    approvalText.setText(R.string.approval_waiting);
                }
            }
        });
    }
}
