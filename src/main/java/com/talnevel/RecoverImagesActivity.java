/*
 * Finds image files under external storage and shows them in a grid where entries can be
 * multi-selected, filtered by age and copied out. onCreate starts ImageGridAdapter, whose
 * background step fills the static images list through scanDirectory and whose post step binds an
 * ImageAdapter to the grid. The options menu later swaps in a new ImageAdapter built from either
 * the full list or a list filtered by one of the month tasks, so selection state does not survive
 * a filter change. Menu actions use gridView and images, so they assume the first scan has
 * finished.
 */
package com.talnevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.appcompat.app.AppCompatActivity;

import app.recover.listeners.ImageItemClickListener;
import app.recover.listeners.ImageItemLongClickListener;
import app.recover.listeners.PopupMenuClickListener;

import app.recovery.ImageActionModeCallback;
import app.recovery.MediaEntry;

import activities.DeleteClickListener;

import androidx.appcompat.view.ActionMode;

import ads.ActionRunner;

import utils.FileCopier;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecoverImagesActivity extends AppCompatActivity {
    /**
     * Static, so the list is shared by every instance of this activity and outlives it; each scan
     * replaces it with a fresh list before filling it.
     */
    public static ArrayList<MediaEntry> images;
    public final Activity self = this;
    public ProgressDialog progressDialog;
    public int selectedIndex;
    public SharedPreferences preferences;
    public int clickCount;
    public ImageAdapter adapter;
    public Context context;
    public GridView gridView;
    public RelativeLayout adContainer;
    public FrameLayout bannerAdContainer;
    /**
     * Non-null while a selection action mode is open; toggleSelection uses it to decide whether to
     * start or finish the mode.
     */
    public ActionMode actionMode;
    public File rootDir;
    public Dialog loadingDialog;
    public LinearLayout container;
    public CardView frameCard;
    public CardView bannerCard;

    /**
     * Walks the tree depth-first, recursing into each child before handling the current level, and
     * appends matching entries to images. A plain file has no children, so listFiles returns null
     * for it and the recursion stops there. Directories also get a MediaEntry in templist, but
     * only names ending in .jpg, .0 or .png reach images.
     */
    public void scanDirectory(File directory) {
        File[] listFile = directory.listFiles();
        ArrayList<MediaEntry> templist = new ArrayList<>();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                scanDirectory(listFile[i]);
                File file = listFile[i];
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                // Exactly one entry is added per listed file, in order, so templist index i stays
                // aligned with listFile index i in the second loop below.
                templist.add(new MediaEntry(file.getName(), format.format(file.lastModified()), file.length(),
                        file.getPath(), false));
                Log.e("templist", templist.get(i).name + "fkdfj");
            }
        }
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (templist.get(i).name.endsWith(".jpg") || templist.get(i).name.endsWith(".0") || templist.get(i).name.endsWith(".png")) {
                    Log.e("tag", listFile[i].getName());
                    // ".0" files are listed as ".png" images
                    if (templist.get(i).name.contains(".0")) {
                        MediaEntry entry = templist.get(i);
                        // replace swaps every ".0" in the name, so "img.0" is shown as "img.png".
                        // Only the display name changes; path still points at the original file,
                        // which is what thumbnails and copies read.
                        entry.name = templist.get(i).name.replace(".0", ".png");
                        templist.set(i, entry);
                        images.add(templist.get(i));
                        Log.e("length", String.valueOf(images.size()));
                    } else {
                        images.add(templist.get(i));
                        Log.e("length1", String.valueOf(images.size()));
                    }
                }
            }
        }
    }
    /**
     * Flips the selection of one grid position and keeps the action mode in step: the first
     * selection opens it, and clearing the last selection finishes it.
     */
    public void toggleSelection(int position) {
        ImageAdapter adapter = this.adapter;
        boolean temp = (!adapter.selectedItems.get(position));
        // Unselected positions are deleted rather than stored as false, so selectedItems.size() is
        // exactly the number of selected cells.
        if (temp) adapter.selectedItems.put(position, temp);
        else
            adapter.selectedItems.delete(position);
        adapter.notifyDataSetChanged();
        boolean hasCheckedItems = this.adapter.selectedItems.size() > 0;
        // The callback gets the adapter so that actions in the mode can act on its selectedItems.
        if (hasCheckedItems && this.actionMode == null)
            // there are some selected items, start the actionMode
            this.actionMode = getDelegate().startSupportActionMode(new ImageActionModeCallback(self, this.adapter, false));
        else if (!hasCheckedItems && this.actionMode != null)
            // there no selected items, finish the actionMode
            this.actionMode.finish();
        if (this.actionMode != null)
            this.actionMode.setTitle(this.adapter.selectedItems.size() + " selected");
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recoverfile);
        LinearLayout layout = findViewById(R.id.main_fl);
        adContainer = findViewById(R.id.adView1);
        Handler handler = new Handler();
        context = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recovery Images");
        getDelegate().setSupportActionBar(toolbar);
        bannerAdContainer = (FrameLayout) findViewById(R.id.frame_bannerAds);
        preferences = self.getPreferences(MODE_PRIVATE);
        // Reads the stored int under a null key, falling back to 1 when nothing is stored yet.
        clickCount = preferences.getInt(null, 1);
        progressDialog = new ProgressDialog(self);
        progressDialog.setMessage("Show Ads...");
        // The dialog built just above is replaced here by one that uses R.style.MyDialog; only
        // this second instance stays in progressDialog.
        progressDialog = new ProgressDialog(RecoverImagesActivity.this,R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");
        ActionRunner.loadBanner(RecoverImagesActivity.this, adContainer);
        // Starts the scan; the loading dialog, the grid and its listeners are all set up by this
        // task's callbacks.
        new ImageGridAdapter().execute();
    }

    /**
     * Divides by 1024 before the first check, so bytes are always reported as at least KB, and
     * returns the first unit whose value is under 512. For example 300000 bytes gives 292.97 KB,
     * 1048576 bytes passes 1024 KB and gives 1.00 MB, and 100 bytes gives 0.10 KB. The result is
     * an empty string from 512 TB up. String.format uses the default locale, so the decimal
     * separator can differ.
     */
    public static String formatSize(long size) {
        String[] byteSize = {"KB", "MB", "GB", "TB"};
        double fileSize = size;
        for (int i = 0; i < byteSize.length; i++) {
            fileSize /= 1024;
            if (fileSize < 512) {
                return String.format("%.2f", fileSize) + " " + byteSize[i];
            }
        }
        return "";
    }

    /**
     * Copies a file or a whole directory tree into targetLocation, keeping each name except that a
     * final ".0" becomes ".png". Any exception outside the per-file copy is printed and swallowed,
     * so a partial tree can be left behind.
     */
    public void copyFiles(String sourceLocation, String targetLocation) {
        try {
            File source = new File(sourceLocation);
            File file = new File(targetLocation, source.getName());
            // A name ending in ".0" gets ".png" in its place; the folders above it keep theirs.
            final File target = new File(file.getParent(), file.getName().replaceAll("\\.0$", ".png"));

            if (source.isDirectory()) {
                if (!target.exists()) {
                    // mkdir creates just this one level, so the parent target directory has to
                    // exist already; the recursion creates each level before descending into it.
                    target.mkdir();
                }
                // list() gives null for an unreadable directory; the resulting exception lands in
                // the outer catch and stops the copy of this branch.
                for (String dir : source.list()) {
                    copyFiles(new File(source, dir).toString(), target.toString());
                }
            } else {
                // Each file copy runs inside runOnUiThread so it can show a Toast on failure. When
                // called from the main thread this runs at once; from any other thread it is
                // queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileCopier.copy(source, target);

                            // Tells the media scanner about the new file so gallery apps can see
                            // it without waiting for a rescan.
                            MediaScannerConnection.scanFile(RecoverImagesActivity.this, new String[]{target.getPath()}, new String[]{"image/*"}, null);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(RecoverImagesActivity.this, "Could not recover " + source.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the initial load: onPreExecute shows a loading dialog, doInBackground scans storage
     * off the main thread, and onPostExecute builds the grid. AsyncTask runs these in that order,
     * so loadingDialog exists by the time it is dismissed.
     */
    public final class ImageGridAdapter extends AsyncTask<Void, String, String> {
        public final RecoverImagesActivity owner = RecoverImagesActivity.this;

        @Override
        public String doInBackground(Void... arg0) {
            // A new list is assigned before scanning, so repeated runs do not append duplicates to
            // entries from an earlier scan.
            images = new ArrayList<>();
            rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
            Log.e("root", String.valueOf(rootDir));
            scanDirectory(rootDir);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {

            gridView = (GridView) findViewById(R.id.list1);
            adapter = new ImageAdapter(images, RecoverImagesActivity.this);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new ImageItemClickListener(this));

            gridView.setOnItemLongClickListener(new ImageItemLongClickListener(this));
            // Closes the dialog created in onPreExecute once the grid is ready.
            loadingDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable and has a button wired to DeleteClickListener with this
            // task.
            loadingDialog = new Dialog(RecoverImagesActivity.this, android.R.style.Theme_Material_Dialog_MinWidth);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(R.layout.dialog_recover);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LottieAnimationView animationView = loadingDialog.findViewById(R.id.animation_view);
            CardView btnrecycle = loadingDialog.findViewById(R.id.cancle_btn);
            btnrecycle.setOnClickListener(new DeleteClickListener(this));
            loadingDialog.show();
        }

    }

    /**
     * Binds a list of MediaEntry to grid cells showing a thumbnail, a formatted size and a menu
     * button. Selection is keyed by position, so a new adapter (as each filter builds) starts with
     * nothing selected.
     */
    public class ImageAdapter extends BaseAdapter {
        public final RecoverImagesActivity owner = RecoverImagesActivity.this;
        // array that contains selection info
        public SparseBooleanArray selectedItems;
        public final Context context;
        public ArrayList<MediaEntry> items;


        public ImageAdapter(ArrayList<MediaEntry> items, RecoverImagesActivity context) {
            this.context = context;
            this.items = items;
            this.selectedItems = new SparseBooleanArray();
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the list is not reordered while an adapter holds it.
            return position;
        }

        public class ViewHolder {
            public CardView cardView;
            public ImageView moreButton;
            public ImageView gifView;
            public TextView pathView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter, parent, false);
                holder = new ViewHolder();
                holder.pathView = convertView.findViewById(R.id.tv_path);
                holder.moreButton = convertView.findViewById(R.id.iv_more);
                holder.gifView = convertView.findViewById(R.id.iv_gif);
                holder.cardView = convertView.findViewById(R.id.frame1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // Any exception while resetting the card or setting the size text is ignored and
                // binding carries on.
                holder.cardView.setForeground(null);
                holder.pathView.setText(formatSize(items.get(position).size));
                holder.pathView.setTextColor(Color.WHITE);
            } catch (Exception e) {

            }
            // On API 23 and up a selected cell gets a tick drawable as foreground; older versions
            // have no View.setForeground, so a blue background marks selection instead.
            if (selectedItems.get(position)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    convertView.setForeground(RecoverImagesActivity.this.context.getResources().getDrawable(R.drawable.right_tick));
                } else {
                    convertView.setBackgroundColor(selectedItems.get(position) ? Color.BLUE : Color.TRANSPARENT);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // A recycled cell may still carry the blue background.
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            Log.e("filename", items.get(position).path);
            // Loads the file at the entry's path, center-cropped, with no_preview_thumb as
            // placeholder and thumbnail. The memory cache is skipped, while both source and
            // transformed results go to the disk cache.
            RequestBuilder bitmap = Glide.with(this.context).load(new File(items.get(position).path)).centerCrop().placeholder(R.drawable.no_preview_thumb).thumbnail(Glide.with(this.context).load(R.drawable.no_preview_thumb)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
            bitmap.into(holder.gifView);

            // A new listener is set on every bind so that a recycled cell's button refers to its
            // current position, not the one it was first inflated for.
            holder.moreButton.setOnClickListener(new PopupMenuClickListener(this, position));

            return convertView;

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "all" rebinds the full scan result on the main thread; the month items run a task that
        // filters images in the background and then rebinds.
        switch (item.getItemId()) {
            case R.id.all:
                // A fresh adapter drops any selection made while a filtered list was shown.
                adapter = new ImageAdapter(images, RecoverImagesActivity.this);
                gridView.setAdapter(adapter);
                return true;
            case R.id.onemonth:
                new OneMonthLoadTask().execute();
                return true;
            case R.id.twomonth:
                new TwoMonthLoadTask().execute();
                return true;
            case R.id.threemonth:
                new ThreeMonthLoadTask().execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps entries modified after the day 30 days before today and shows them in place of the
     * current list. The task's own progressDialog field hides the activity's field of the same
     * name.
     */
    public class OneMonthLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public final ArrayList<MediaEntry> matches = new ArrayList<>();
        @Override
        public Void doInBackground(Void... params) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -30);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date str = null;
            try {
                // Formatting and reparsing drops the time of day, so the cutoff is midnight,
                // matching the day-only dates stored in each entry.
                str = df.parse(df.format(c.getTime()));
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1", e.toString());
            }
            for (int i = 0; i < images.size(); i++) {
                Date currentdate = null;
                try {
                    currentdate = new SimpleDateFormat("dd/MM/yyyy").parse(images.get(i).date);
                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2", e.toString());
                }
                // compareTo below zero means the cutoff day is strictly earlier than the entry's
                // day. A file modified exactly 30 days ago has the same midnight date, gets 0 and
                // is left out; one modified 29 days ago is kept.
                if (str.compareTo(currentdate) < 0) {
                    matches.add(images.get(i));
                    Log.e("====>", String.valueOf(matches));
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void onExpVideoResult) {
            super.onPostExecute(onExpVideoResult);
            // The new adapter shows only matches; images itself is left whole so "all" and the
            // other filters still see every entry.
            adapter = new ImageAdapter(matches, RecoverImagesActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();

        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverImagesActivity.this, "One Month Images", "Loading...", true, false);
            progressDialog.show();
        }

    }

    /**
     * Same filtering as OneMonthLoadTask with a cutoff 60 days back, so a file modified 59 days
     * ago is kept and one modified 60 days ago is not.
     */
    public class TwoMonthLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public final ArrayList<MediaEntry> matches = new ArrayList<>();

        @Override
        public Void doInBackground(Void... params) {

            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -60);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = (df.format(c.getTime()));
            Log.e("str", strDate);
            Date str = null;
            try {
                str = df.parse(strDate);
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1", e.toString());
            }

            for (int i = 0; i < images.size(); i++) {
                Date currentdate = null;
                try {
                    currentdate = new SimpleDateFormat("dd/MM/yyyy").parse(images.get(i).date);

                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2", e.toString());

                }
                if (str.compareTo(currentdate) < 0) {
                    matches.add(images.get(i));
                    Log.e("====+>", String.valueOf(matches));

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void onExpVideoResult) {
            super.onPostExecute(onExpVideoResult);
            adapter = new ImageAdapter(matches, RecoverImagesActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverImagesActivity.this, "Two Month Images", "Loading...", true, false);
            progressDialog.show();
        }
    }

    /**
     * Same filtering with a cutoff 90 days back; its results replace whichever list the grid
     * showed before.
     */
    public class ThreeMonthLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public final ArrayList<MediaEntry> matches = new ArrayList<>();
        @Override
        public Void doInBackground(Void... params) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -90);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = (df.format(c.getTime()));
            Log.e("str", strDate);
            Date str = null;
            try {
                str = df.parse(strDate);
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1", e.toString());
            }
            for (int i = 0; i < images.size(); i++) {
                Date currentdate = null;
                try {
                    currentdate = new SimpleDateFormat("dd/MM/yyyy").parse(images.get(i).date);
                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2", e.toString());
                }
                if (str.compareTo(currentdate) < 0) {
                    matches.add(images.get(i));
                    Log.e("====+>", String.valueOf(matches));

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void onExpVideoResult) {
            super.onPostExecute(onExpVideoResult);
            adapter = new ImageAdapter(matches, RecoverImagesActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverImagesActivity.this, "Three Month Images", "Loading...", true, false);
            progressDialog.show();
        }
    }

    /**
     * Nothing is rescanned on return, so the grid keeps the list last set even if files changed in
     * the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
