/*
 * Plays one video from the "data" extra in a VideoView with playback controls under a colored
 * status bar. It binds the share text to ShareClickListener and the back image to
 * DeleteClickListener, both built with this activity, which also keeps the path in a public field.
 */
package com.talnevel.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import activities.DeleteClickListener;
import activities.ShareClickListener;

public class VideoPlayActivity extends AppCompatActivity {
    public ImageView backImageview;
    public String path;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#303F9F"));
        Intent intent = getIntent();
        path = intent.getStringExtra("data");
        int pos = intent.getIntExtra("pos", 0);
        VideoView videoView = findViewById(R.id.videoView1);
        TextView videoshare = findViewById(R.id.videoshare);
        backImageview = findViewById(R.id.imgBack);

        // The listener receives the activity itself, so it can read the public path field.
        videoshare.setOnClickListener(new ShareClickListener(
                this));

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // A missing "data" extra leaves path null, and Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
        // Playback is deferred until the media is prepared, so this only marks the video to start
        // once it is ready.
        videoView.start();

        MediaController mc = new MediaController(this);
        // This controller provides the visible play, pause and seek controls, shown when the video
        // is touched.
        videoView.setMediaController(mc);
        backImageview.setOnClickListener(new DeleteClickListener(
                this));
    }
}
