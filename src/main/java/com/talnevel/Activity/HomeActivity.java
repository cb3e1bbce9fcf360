/*
 * Serves as the home screen. It inflates the home layout, hides the action bar, and asks
 * ActionRunner to load a native ad into a frame. It then wires four tappable views to click
 * listeners, each built with this activity and an integer selector. The two public View-taking
 * methods, data and showAds, can be bound as click handlers, and both pass their work to
 * ActionRunner.run instead of acting directly.
 */
package com.talnevel.Activity;

import ads.ActionRunner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.R;

import activities.HomeAdsClickListener;
import activities.HomeClickListener;
import activities.NavigateAction;
import activities.StartIntentAction;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    public RelativeLayout imageLayout, videoLayout, audioLayout;
    public TextView allButton;
    public FrameLayout nativeAdLayout;

    /**
     * The default Back handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().hide();

        imageLayout = findViewById(R.id.re_image);
        videoLayout = findViewById(R.id.re_video);
        audioLayout = findViewById(R.id.re_audio);
        allButton = findViewById(R.id.re_all);
        nativeAdLayout = findViewById(R.id.google_native_lay1);
        // The ad frame has to be looked up before this call, because ActionRunner receives the
        // view itself.
        ActionRunner.loadNativeAd(nativeAdLayout, this);

        // The second argument selects a variant inside each listener class. Image and audio share
        // HomeAdsClickListener with 0 and 1, and video and the all button share HomeClickListener
        // with 0 and 1.
        imageLayout.setOnClickListener(new HomeAdsClickListener(this, 0));
        videoLayout.setOnClickListener(new HomeClickListener(this, 0));
        audioLayout.setOnClickListener(new HomeAdsClickListener(this, 1));
        allButton.setOnClickListener(new HomeClickListener(this, 1));

    }

    @SuppressLint("WrongConstant")
    public void data(View view) {
        Intent mainIntent = new Intent(HomeActivity.this, RecoverdDataActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing RecoverdDataActivity in the
        // task. setFlags replaces any flags already on the intent rather than adding to them.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent is wrapped in StartIntentAction and handed to ActionRunner.run instead of
        // being passed to startActivity here.
        ActionRunner.run(this, new StartIntentAction(this, mainIntent));

    }

    public void showAds(View view) {
        ActionRunner.run(this, new NavigateAction(this, 0));
    }
}
