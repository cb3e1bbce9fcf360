/*
 * Shows one image from the "data" extra in a PhotoView under a colored status bar. It binds three
 * controls to listeners built with this activity: ImageSaveClickListener with selector 0 on the
 * recover view and selector 1 on the back image, and ShareClickListener on the delete layout.
 * copyRecursive copies a file or directory tree while keeping every name.
 */
package com.talnevel.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import utils.FileCopier;

import activities.ImageSaveClickListener;
import activities.ShareClickListener;

public class RecoverdImageViewActivity extends AppCompatActivity {
    public ImageView backImageview;
    public TextView recoverimg;
    public RelativeLayout deleteimg;
    public String path;

    @Override
    public void onBackPressed() {
        // The default Back handling finishes this activity.
        super.onBackPressed();
    }

    /**
     * Same tree copy as in ImageSliderActivity, but names are kept unchanged. A failed file prints
     * its stack trace and is named in a toast, and the loop goes on with the next child.
     */
    public void copyRecursive(String sourceFilePath, String destinationDir) {

        try {
            File sourceFile = new File(sourceFilePath);
            // Example: source /data/pics/a.jpg with destination /out gives /out/a.jpg, while a
            // directory /data/pics gives /out/pics with its children placed under it.
            File destinationFile = new File(new File(destinationDir, sourceFile.getName()).toString());
            if (sourceFile.isDirectory()) {
                // mkdir makes one level and its result is ignored, which works because the
                // recursion always creates a parent before its children.
                if (!destinationFile.exists()) {
                    destinationFile.mkdir();
                }
                // If list() returns null for an unreadable directory, the for-each throws and the
                // outer catch ends only this level. The caller's loop continues with the next
                // sibling.
                for (String child : sourceFile.list()) {
                    copyRecursive(new File(sourceFile, child).toString(), destinationFile.toString());
                }
            } else {
                try {
                    FileCopier.copy(sourceFile, destinationFile);
                } catch (Exception e) {
                    e.printStackTrace();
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
        setContentView(R.layout.activity_image_view);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only takes effect because the system-bar flag above is set.
        getWindow().setStatusBarColor(Color.parseColor("#303F9F"));
        Intent intent = getIntent();
        path = intent.getStringExtra("data");
        int pos = intent.getIntExtra("pos", 0);
        recoverimg = findViewById(R.id.fab_recover);
        deleteimg = findViewById(R.id.fab_delete);
        backImageview = findViewById(R.id.imgBack);
        PhotoView photoView = findViewById(R.id.image);
        // A missing "data" extra leaves path null, and Uri.parse throws on null.
        photoView.setImageURI(Uri.parse(path));
        // The same listener class is used twice. The integer chooses between its two variants, 0
        // for the recover view and 1 for the back image.
        recoverimg.setOnClickListener(new ImageSaveClickListener(
                this, 0));
        deleteimg.setOnClickListener(new ShareClickListener(
                this));
        backImageview.setOnClickListener(new ImageSaveClickListener(
                this, 1));
    }
}
