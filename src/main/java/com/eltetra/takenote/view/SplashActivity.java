/*
 * Shows the splash layout and speaks a welcome when the spoken-feedback setting var1 is 1. It then
 * posts a runnable on a main-thread Handler; after SPLASH_TIME the runnable starts LoginActivity
 * and finishes the splash.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

/**
 * The launcher screen. Logout and Exit return here; after a short delay it opens LoginActivity.
 */
public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before moving on: 2000 ms is two seconds.
     */
    private static final int SPLASH_TIME = 2000;
    private Handler myHandler;
    private Runnable myRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("var1", 0) == 1) {
            AppConstant.speakOut("Welcome to Take Note");
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("DELAY", "introducing a delay of a few millisecs");
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                // CLEAR_TOP closes any activities above an existing LoginActivity in the task
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        myHandler.postDelayed(myRunnable, SPLASH_TIME);
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable keeps LoginActivity from opening after the splash has been
        // left, for example by Back.
        myHandler.removeCallbacks(myRunnable);
        super.onDestroy();
    }
}
