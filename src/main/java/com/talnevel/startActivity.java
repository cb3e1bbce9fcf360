/*
 * Entry screen that shows a native ad, links to a web page, and makes the next step wait for
 * storage permissions. When both read and write grants are present, haspermission shows the
 * progress dialog and posts ActivityRunnable to run 1.5 seconds later. Otherwise it asks for both
 * grants with request code 100. Back opens an exit dialog with its own native ad, a close control
 * and an exit button instead of leaving at once.
 */
package com.talnevel;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import ads.ActionRunner;

import activities.ActivityRunnable;
import activities.DeleteClickListener;
import activities.ShareClickListener;

import app.recover.listeners.DialogCancelListener2;
import app.recover.listeners.ExitClickListener;

public class startActivity extends AppCompatActivity{
    public RelativeLayout startLayout;
    public ProgressDialog progressDialog;
    public TextView privacyLink;
    public FrameLayout adFrame;

    /**
     * Called from the layout with the tapped view. The 1500 ms delay keeps the progress dialog on
     * screen before ActivityRunnable runs.
     */
    public void haspermission(View view) {
        String[] permission={READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE};
        if(ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            progressDialog.show();
            new Handler().postDelayed(new ActivityRunnable(this),1500);

        } else {
            for (String name : permission) {
                // A null or empty name stops the request with IllegalArgumentException before
                // anything is asked.
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permission) + " must not contain null or empty values");
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 identifies this request in the permission result callback.
                requestPermissions(permission, 100);
            } else {
                // Before API 23 the compat helper reports the current grant state to the activity
                ActivityCompat.requestPermissions(this, permission, 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Material_Dialog_MinWidth);
        dialog.setContentView(R.layout.dialog_exit);
        // A transparent background leaves only the layout's own shapes visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The dialog's ad container is looked up inside the dialog, not in the activity layout.
        adFrame = (FrameLayout) dialog.findViewById(R.id.google_native_lay1);
        ActionRunner.loadNativeAd(adFrame, this);

        LinearLayout dia_close = (LinearLayout) dialog.findViewById(R.id.dia_close);
        dia_close.setOnClickListener(new DialogCancelListener2(dialog,6));

        CardView cancleBtn = (CardView) dialog.findViewById(R.id.cancle_btn);
        // The exit button's listener gets both the activity and the dialog.
        cancleBtn.setOnClickListener(new ExitClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The theme has to supply an action bar, because its result is used without a check.
        getSupportActionBar().hide();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");

        adFrame = (FrameLayout) findViewById(R.id.google_native_lay1);
        ActionRunner.loadNativeAd(adFrame, this);
        startLayout = (RelativeLayout) findViewById(R.id.cv_start);
        privacyLink = (TextView) findViewById(R.id.privacypolicy);

        // Taps on the start card and on the privacy text go to listener classes that are given
        // this activity.
        startLayout.setOnClickListener(new DeleteClickListener(this));
        privacyLink.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Linked from the layout; the link opens in whatever app handles ACTION_VIEW for that address.
     */
    public void startAct(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/politicas-de-privacidad.html"));
        startActivity(intent);
    }



}
