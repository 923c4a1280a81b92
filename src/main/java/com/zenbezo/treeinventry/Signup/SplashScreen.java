/*
 * Shows the splash and opens LoginActivity on a tap or after a 1.5-second timer, whichever comes
 * first.
 */
package com.zenbezo.treeinventry.Signup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.treeinventry.R;

/** First-run splash: moves on to LoginActivity after a short delay or a tap. */
public class SplashScreen extends AppCompatActivity {
    boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, 1500);
    }

    void next() {
        // The flag turns the second trigger into a no-op, so LoginActivity starts only once;
        // isFinishing covers a timer that fires after the user has left.
        if (done || isFinishing()) return;
        done = true;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
