/*
 * Hosts three tabs (images, videos, music) that swap a fragment into the R.id.pager container.
 * onCreate selects the images tab, shows RecoverImagesFragment, loads a banner through
 * ActionRunner and binds the back image to ShareClickListener. After that, each tab click goes
 * through onClick. onClick clears all tab styling with resetTabColors, shows a new fragment for
 * that tab, and highlights only the tapped one. Every fragment is built with this activity as its
 * argument.
 */
package com.talnevel.Activity;

import ads.ActionRunner;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import app.recover.listeners.RecoverAudioFragment;
import app.recover.listeners.RecoverImagesFragment;
import app.recover.listeners.VideoListFragment;

import activities.ShareClickListener;

public class RecoverdDataActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backImageView;
    public LinearLayout imagesTab, videoTab, musicTab;
    public TextView imageLabel, videoLabel, musicLabel;
    public RelativeLayout adView;
    public FrameLayout pager;

    /**
     * Each call builds a new transaction. replace drops whatever fragment was in R.id.pager, so
     * only one tab's fragment is attached at a time.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transactionManager = supportFragmentManager.beginTransaction();
        // replace the content of R.id.pager and commit
        transactionManager.replace(R.id.pager, fragment);
        // Picks the standard opening animation for the swap.
        transactionManager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit is asynchronous: the fragment attaches when the main thread runs pending
        // transactions, not before this returns. Calling it after the activity has saved its state
        // throws IllegalStateException.
        transactionManager.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverd_data);
        imagesTab = findViewById(R.id.RecoverdImages);
        videoTab = findViewById(R.id.RecoverdVideo);
        musicTab = findViewById(R.id.RecoverdMusic);
        imageLabel = findViewById(R.id.textimage);
        videoLabel = findViewById(R.id.videotext);
        musicLabel = findViewById(R.id.musictext);
        backImageView = findViewById(R.id.imgBack);
        adView = findViewById(R.id.adView1);
        imagesTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        musicTab.setOnClickListener(this);
        pager = findViewById(R.id.pager);
        // Highlights the images tab by hand to match the fragment shown next. onClick repeats this
        // same color-and-background pair for whichever tab is tapped.
        imageLabel.setTextColor(getResources().getColor(R.color.textcolor));
        imagesTab.setBackground(getResources().getDrawable(R.drawable.background));
        showFragment(new RecoverImagesFragment(RecoverdDataActivity.this));
        ActionRunner.loadBanner(this, adView);
        backImageView.setOnClickListener(new ShareClickListener(
                this));
    }

    /**
     * Puts all three tabs in the unselected look (white text, unbackground drawable) so the caller
     * can then highlight exactly one.
     */
    public final void resetTabColors() {
        imageLabel.setTextColor(getResources().getColor(R.color.white));
        videoLabel.setTextColor(getResources().getColor(R.color.white));
        musicLabel.setTextColor(getResources().getColor(R.color.white));
        imagesTab.setBackground(getResources().getDrawable(R.drawable.unbackground));
        videoTab.setBackground(getResources().getDrawable(R.drawable.unbackground));
        musicTab.setBackground(getResources().getDrawable(R.drawable.unbackground));
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity against the stored tab fields, so clicks from any other view
        // change nothing. Tapping the tab already selected still replaces its fragment with a
        // fresh instance, and the old fragment's state is not kept.
        if (v == imagesTab) {
            resetTabColors();
            showFragment(new RecoverImagesFragment(RecoverdDataActivity.this));
            imageLabel.setTextColor(getResources().getColor(R.color.textcolor));
            imagesTab.setBackground(getResources().getDrawable(R.drawable.background));
        } else if (v == videoTab) {
            resetTabColors();
            showFragment(new VideoListFragment(RecoverdDataActivity.this));
            videoLabel.setTextColor(getResources().getColor(R.color.textcolor));
            videoTab.setBackground(getResources().getDrawable(R.drawable.background));
        } else if (v == musicTab) {
            resetTabColors();
            showFragment(new RecoverAudioFragment(RecoverdDataActivity.this));
            musicLabel.setTextColor(getResources().getColor(R.color.textcolor));
            musicTab.setBackground(getResources().getDrawable(R.drawable.background));
        }
    }
}
