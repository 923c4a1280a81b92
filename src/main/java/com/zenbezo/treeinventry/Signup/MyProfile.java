/*
 * Profile form whose mode is fixed at creation: with no first name stored it is part of sign-up,
 * otherwise it edits an existing profile. Fields are prefilled from preferences, a locally stored
 * picture is shown when present, and saving posts the names and phone to the profile endpoint.
 * Preferences change only after the server accepts the save. Sign-up mode then restarts the flow
 * through LoginActivity.goOn, while edit mode just closes.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pkmmte.view.CircularImageView;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;

import org.json.JSONObject;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/** Profile names and phone: completes sign-up when no first name is saved yet, otherwise edits and returns. */
public class MyProfile extends AppCompatActivity {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    EditText firstName, lastName, phoneNumber;
    View saveBtn;
    boolean signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        firstName = findViewById(R.id.firstName);
        lastName = findViewById(R.id.lastName);
        phoneNumber = findViewById(R.id.phoneNumber);
        saveBtn = findViewById(R.id.saveBtn);
        // Decided once here rather than at save time, so saving a first name during sign-up still
        // takes the sign-up exit.
        signup = sharedPref.getString("firstName", "").isEmpty();
        firstName.setText(sharedPref.getString("firstName", ""));
        lastName.setText(sharedPref.getString("lastName", ""));
        phoneNumber.setText(sharedPref.getString("phoneNumber", ""));
        // Looks for userID.png in a .TAI folder under the app's external pictures directory; with
        // no saved userID the file name is just .png.
        File f = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI"), sharedPref.getString("userID", "") + ".png");
        if (f.exists()) {
            ((CircularImageView) findViewById(R.id.profileImg)).setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    void save() {
        final String first = firstName.getText().toString().trim();
        final String last = lastName.getText().toString().trim();
        final String phone = phoneNumber.getText().toString().trim();
        // First name is the only required field; last name and phone may be empty.
        if (first.isEmpty()) {
            firstName.setError(getString(R.string.firstname_validation));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("firstName", first);
            body.put("lastName", last);
            body.put("phoneNumber", phone);
        } catch (Exception e) {
        }
        // Disabled only after validation, so a rejected form leaves the button usable; only the
        // failure callback enables it again.
        saveBtn.setEnabled(false);
        LoginActivity.client(sharedPref).post(this, Global.profileApi, LoginActivity.entity(body), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                saveBtn.setEnabled(true);
                Toast.makeText(MyProfile.this, LoginActivity.message(res, getString(R.string.profile_save_error)), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // The trimmed values are stored, so surrounding spaces never reach preferences.
                editor.putString("firstName", first);
                editor.putString("lastName", last);
                editor.putString("phoneNumber", phone);
                editor.commit();
                if (signup) {
                    LoginActivity.goOn(MyProfile.this);
                } else {
                    finish();
                }
            }
        });
    }
}
