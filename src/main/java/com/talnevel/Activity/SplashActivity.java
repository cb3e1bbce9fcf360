/*
 * Shows a full-screen splash with no action bar. It starts the Mobile Ads SDK, using
 * AdapterStatusLogger as the completion listener. After a 1500 ms delay it runs an
 * ActivityRunnable built with this activity on the main thread.
 */
package com.talnevel.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import activities.ActivityRunnable;
import activities.AdapterStatusLogger;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so one value starting at 6 is shared process-wide and outlives this activity.
     */
    public static int tapCounter = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        MobileAds.initialize(this, AdapterStatusLogger.INSTANCE);
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // inside onCreate. The runnable therefore runs there about 1500 ms later.
        new Handler().postDelayed(new ActivityRunnable(this), 1500);
    }
}
