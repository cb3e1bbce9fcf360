/*
 * Plays one video from the "data" extra in a VideoView with playback controls and colors the
 * status bar. It binds the recover view and back image to VideoSaveClickListener with selectors 0
 * and 1, and the delete layout to DeleteClickListener. Back closes the activity directly.
 * copyRecursive repeats the name-preserving tree copy used by the image viewer.
 */
package com.talnevel.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import utils.FileCopier;

import activities.DeleteClickListener;
import activities.VideoSaveClickListener;

public class RecoverdVideoplayActivity extends AppCompatActivity {
    public ImageView backImageview;
    public TextView recover;
    public RelativeLayout delete;
    public String path;

    @Override
    public void onBackPressed() {
        // Calls finish() without going through super, so the activity closes at once and the
        // default back dispatch never runs.
        finish();
    }

    /**
     * Same tree copy as in RecoverdImageViewActivity, with names kept. A per-file failure is
     * logged and named in a toast, and the copy moves on to the next child.
     */
    public void copyRecursive(String sourceFilePath, String destinationDir) {

        try {
            File sourceFile = new File(sourceFilePath);
            // Example: source /data/vids/clip.mp4 with destination /out gives /out/clip.mp4, while
            // a folder is recreated under /out under the same name.
            File destinationFile = new File(new File(destinationDir, sourceFile.getName()).toString());
            if (sourceFile.isDirectory()) {
                if (!destinationFile.exists()) {
                    destinationFile.mkdir();
                }
                // A null list() on an unreadable directory throws inside this loop. The outer
                // catch then ends only this level, and the caller moves on to the next sibling.
                for (String child : sourceFile.list()) {
                    copyRecursive(new File(sourceFile, child).toString(), destinationFile.toString());
                }
            } else {
                try {
                    FileCopier.copy(sourceFile, destinationFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failed file is named in a short toast, and the caller's loop then
                    // continues with the next child.
                    Toast.makeText(this, "Could not recover " + sourceFile.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverd_videoplay);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#303F9F"));
        Intent intent = getIntent();
        path = intent.getStringExtra("data");
        int pos = intent.getIntExtra("pos", 0);

        VideoView videoView = findViewById(R.id.videoView1);
        recover = findViewById(R.id.fab_recover);
        delete = findViewById(R.id.fab_delete);
        backImageview = findViewById(R.id.imgBack);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // A missing "data" extra makes Uri.parse throw on null, so callers must always pass the
        // path.
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
        // VideoView defers playback until the media is prepared. Calling start right after
        // setVideoURI marks the video to play as soon as it is ready.
        videoView.start();
        MediaController mc = new MediaController(this);
        // This controller supplies the on-screen play, pause and seek controls, which VideoView
        // shows when touched.
        videoView.setMediaController(mc);
        // The integer picks the variant of VideoSaveClickListener: 0 for the recover view, 1 for
        // the back image.
        recover.setOnClickListener(new VideoSaveClickListener(
                this, 0));
        delete.setOnClickListener(new DeleteClickListener(
                this));
        backImageview.setOnClickListener(new VideoSaveClickListener(
                this, 1));
    }
}
