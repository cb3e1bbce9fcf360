/*
 * Shows one image full-screen. It reads the "data" extra as a URI string, hands it to a PhotoView,
 * colors the status bar, and binds two views to listener classes built with this activity. The
 * path is stored in a public field, which stays reachable through the activity instance those
 * listeners receive.
 */
package com.talnevel.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import activities.DeleteClickListener;
import activities.ShareClickListener;

public class ImageviewActivity extends AppCompatActivity {
    public String path;
    public ImageView backImageview;

@SuppressLint("WrongConstant")
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        getSupportActionBar().hide();
        // This flag must be set for the setStatusBarColor call below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#303F9F"));
        Intent intent = getIntent();
        path = intent.getStringExtra("data");
        int pos = intent.getIntExtra("pos", 0);
        PhotoView photoView = findViewById(R.id.image);
        // A missing "data" extra leaves path null and Uri.parse throws on null, so every caller
        // has to supply it.
        photoView.setImageURI(Uri.parse(path));
        TextView videoshare = findViewById(R.id.videoshare);
        backImageview = findViewById(R.id.imgBack);
        videoshare.setOnClickListener(new ShareClickListener(
                this));
        backImageview.setOnClickListener(new DeleteClickListener(
                this));
    }
}
