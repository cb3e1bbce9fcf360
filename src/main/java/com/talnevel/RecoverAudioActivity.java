/*
 * Shows audio files found by a recursive directory scan in a list, lets the user select rows,
 * delete them or copy them into a recovery folder, and filters the list by modification date.
 * scanAudioFiles fills the static recoveredFiles list. An AudioAdapter shows either that list or a
 * date-filtered list that an AsyncTask builds off the main thread. The selectedItems array of the
 * adapter in the activity's adapter field drives toggleSelection, the action mode title and the
 * batch delete and recover methods. Copies go through copyRecursive, and run() is a Runnable that
 * moves the seek bar while mediaPlayer plays.
 */
package com.talnevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.recover.listeners.AudioItemClickListener;

import activities.ActivityRunnable;

import app.recovery.AudioActionModeCallback;
import app.recovery.MediaEntry;

import utils.FileCopier;

public class RecoverAudioActivity extends AppCompatActivity implements Runnable {


    /**
     * Kept as a plain Activity reference for toasts and for the action mode callback.
     */
    public final Activity mActivity = this;


    /**
     * Static, so it is shared by every instance; it starts as null, and scanAudioFiles and the
     * date loaders dereference it, so it must hold a list before either runs.
     */
    public static ArrayList<MediaEntry> recoveredFiles = null;
    public ListView listView;

    public ImageView playButton, closeButton;

    /**
     * Replaced by a new AudioAdapter whenever a filter or "all" is chosen, which also drops the
     * current selection because each adapter has its own selectedItems.
     */
    public AudioAdapter adapter;
    public TextView titleText;
    public boolean isStopped = false;
    public FrameLayout adFrame;
    public Context appContext;

    public boolean firstPlay = true;
    public Dialog dialog;
    /**
     * Non-null while the selection action mode is on; toggleSelection starts a new one only when
     * this is null.
     */
    public ActionMode actionMode;
    /**
     * Activity-level loading dialog, separate from the dialog each date loader shows.
     */
    public ProgressDialog progressDialog;


    /**
     * Formats a byte count in KB, MB, GB or TB; returns an empty string when the
     * value is too large for these units.
     */
    public static String formatSize(long v) {
        // The value is divided before the first test, so KB is the smallest unit: 1,572,864 bytes
        // gives 1536 (not below 512), then 1.5, printed as "1.50 MB"; 300 bytes gives "0.29 KB".
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = v;
        for (int i = 0; i < 4; i++) {
            value /= 1024.0;
            if (value < 512.0) {
                return String.format("%.2f", value) + " " + units[i];
            }
        }
        // Reached only when the value is still 512 or more after four divisions, that is 512 TB
        // and up.
        return "";
    }

    /**
     * Flips one row's selection. A missing key reads as false, so the first call stores true and
     * the second deletes the key rather than storing false, which keeps selectedItems.size() equal
     * to the number of selected rows. The action mode starts on the first selection, finishes when
     * none remain, and its title shows the count. Any exception is swallowed.
     */
    public void toggleSelection(int index) {
        try {
            boolean val = !adapter.selectedItems.get(index);
            boolean stored = true;
            if (val) {
                try {
                    adapter.selectedItems.put(index, val);
                } catch (Exception e) {
                    stored = false;
                }
            } else {
                adapter.selectedItems.delete(index);
            }
            if (stored) {
                // Redraws only when the put succeeded; a delete always counts as stored.
                adapter.notifyDataSetChanged();
            }
            boolean selected = adapter.selectedItems.size() > 0;
            if (selected && actionMode == null) {
                actionMode = getDelegate().startSupportActionMode(new AudioActionModeCallback(mActivity, adapter, false));
            } else if (!selected && actionMode != null) {
                actionMode.finish();
            }
            if (actionMode != null) {
                actionMode.setTitle(adapter.selectedItems.size()+ " selected");
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The loading dialog cannot be cancelled by the user, so it stays on screen until code
        // dismisses it; an ActivityRunnable built with this activity is posted to run on the main
        // thread one second later.
        setContentView(R.layout.activity_recover_audio);
        LinearLayout screenLayout = findViewById(R.id.main_fl);
        adFrame = findViewById(R.id.frame_bannerAds);
        appContext = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recovery Music");
        getDelegate().setSupportActionBar(toolbar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait.....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Handler().postDelayed(new ActivityRunnable(this), 1000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each item builds a new adapter and so discards any selection; "all" wraps recoveredFiles
        // itself, while the month items run a loader that builds a separate filtered list off the
        // main thread.
        switch (menuItem.getItemId()) {
            case R.id.all:

                adapter = new AudioAdapter(recoveredFiles, this);
                listView.setAdapter(adapter);
                return true;

            case R.id.onemonth:

                new OneMonthLoader().execute();
                return true;

            case R.id.twomonth:

                new TwoMonthLoader().execute();
                return true;

            case R.id.threemonth:

                new ThreeMonthLoader().execute();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shows only the files modified within the last 30 days.
     */
    public class OneMonthLoader extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the same entry objects as recoveredFiles, not copies, so a delete through this
         * adapter can find each entry in the full list.
         */
        public final ArrayList<MediaEntry> filteredFiles = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable; onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(RecoverAudioActivity.this, "One Month Images",
                    "Loading...", true, false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            // Formatting and parsing back drops the time of day, so the cutoff is midnight 30 days
            // ago; entry dates carry no time either.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String str = sdf.format(calendar.getTime());
            Date date1 = null, date2;
            try {
                date1 = sdf.parse(str);
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1",e.toString());            }
            for (int i = 0; i < recoveredFiles.size(); i++) {
                try {
                    // The entry's date is parsed as dd/MM/yyyy. scanAudioFiles builds
                    // entries with the lastModified date in that format.
                    date2 = new SimpleDateFormat("dd/MM/yyyy").parse(recoveredFiles.get(i).date);
                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2",e.toString());
                    date2 = null;
                }
                // Only dates strictly after the cutoff pass: with the cutoff at midnight of day D,
                // an entry dated D compares equal and is left out, while an entry dated D+1 is
                // kept.
                if (date1.compareTo(date2) < 0) {
                    filteredFiles.add(recoveredFiles.get(i));
                    Log.e("====>", String.valueOf(filteredFiles));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the list view can be touched here.
            adapter = new AudioAdapter(filteredFiles, RecoverAudioActivity.this);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }

    }

    /**
     * Shows only the files modified within the last 60 days.
     */
    public class TwoMonthLoader extends AsyncTask<Void, Void, Void> {
        public final ArrayList<MediaEntry> filteredFiles = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverAudioActivity.this, "Two Month Images",
                    "Loading...", true, false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Date date1 = null,date2;
            Calendar calendar = Calendar.getInstance();
            // Same cutoff rule as the one-month loader, 60 days back.
            calendar.add(Calendar.DAY_OF_YEAR, -60);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String str = sdf.format(calendar.getTime());
            Log.e("str", str);

            try {
                date1 = sdf.parse(str);
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1",e.toString());            }
            for (int i = 0; i < recoveredFiles.size(); i++) {
                try {
                    date2 = new SimpleDateFormat("dd/MM/yyyy").parse(recoveredFiles.get(i).date);
                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2",e.toString());
                    date2 = null;
                }
                if (date1.compareTo(date2) < 0) {
                    filteredFiles.add(recoveredFiles.get(i));

                    Log.e("====+>", String.valueOf(filteredFiles));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new AudioAdapter(filteredFiles, RecoverAudioActivity.this);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }


    /**
     * Shows only the files modified within the last 90 days.
     */
    public class ThreeMonthLoader extends AsyncTask<Void, Void, Void> {
        public final ArrayList<MediaEntry> filteredFiles = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverAudioActivity.this, "Two Month Images",
                    "Loading...", true, false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Date date1 = null,date2;
            Calendar calendar = Calendar.getInstance();
            // Same cutoff rule, 90 days back.
            calendar.add(Calendar.DAY_OF_YEAR, -90);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String str = sdf.format(calendar.getTime());
            Log.e("str", str);

            try {
                date1 = sdf.parse(str);
            } catch (ParseException e) {
                Log.d("EXCEPTION>>>1",e.toString());            }
            for (int i = 0; i < recoveredFiles.size(); i++) {
                try {
                    date2 = new SimpleDateFormat("dd/MM/yyyy").parse(recoveredFiles.get(i).date);
                } catch (ParseException e) {
                    Log.d("EXCEPTION>>>2",e.toString());
                    date2 = null;
                }
                if (date1.compareTo(date2) < 0) {
                    filteredFiles.add(recoveredFiles.get(i));

                    Log.e("====+>", String.valueOf(filteredFiles));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new AudioAdapter(filteredFiles, RecoverAudioActivity.this);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }


    /**
     * Shows one row per entry of files; selectedItems is keyed by row position, so each key is an
     * index into files.
     */
    public class AudioAdapter extends BaseAdapter {
        public SparseBooleanArray selectedItems = new SparseBooleanArray();
        public final RecoverAudioActivity owner = RecoverAudioActivity.this;


        /**
         * Either recoveredFiles itself or a loader's filtered list; deleteSelected removes from it
         * directly.
         */
        public final ArrayList<MediaEntry> files;

        public AudioAdapter(ArrayList<MediaEntry> files, RecoverAudioActivity recoverAudioActivity) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int i) {
            return files.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when rows are removed.
            return i;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the row's views only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc, parent, false);
                holder = new ViewHolder();
                holder.timeText = convertView.findViewById(R.id.time);
                holder.musicName = convertView.findViewById(R.id.MusicName);
                holder.moreButton = convertView.findViewById(R.id.iv_more);
                holder.playButton = convertView.findViewById(R.id.mImgPlay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are recreated on every bind because a recycled row may now show a
            // different position; this button gets 0 as the last argument and the more button gets
            // 1.
            holder.playButton.setOnClickListener(new AudioItemClickListener(this,position, 0));


            try {
                // If this throws, a recycled row keeps the text of the row it last showed.
                holder.timeText.setText(RecoverAudioActivity.formatSize(files.get(position).size));
                holder.musicName.setText(files.get(position).name);
            } catch (Exception e) {
            }
            // On API 23 and above, selection is shown as a foreground drawable. Older versions
            // tint the background instead. A recycled row may carry either, so an unselected row
            // clears it.
            if (selectedItems.get(position)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    convertView.setForeground(appContext.getResources().getDrawable(R.drawable.right));
                } else {
                    convertView.setBackgroundColor(selectedItems.get(position) ? Color.BLUE : Color.TRANSPARENT);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                convertView.setForeground(null);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.moreButton.setOnClickListener(new AudioItemClickListener(this, position, 1));


            return convertView;
        }


        /**
         * Deletes each selected file from disk and from the lists, then shows the count and
         * finishes the action mode; an exception silently stops the rest.
         */
        public void deleteSelected() {
            try {
                // The selection is read from the activity's adapter field.
                SparseBooleanArray sb = adapter.selectedItems;
                // Keys are sorted ascending, so walking from the end handles the highest positions
                // first. Removing an index shifts only later entries, which are already done, so
                // the remaining keys stay valid. With 2 and 5 selected, 5 goes first and then 2;
                // in the other order, 5 would point at a different entry.
                for (int i = sb.size() - 1; i >= 0; i--) {
                    if (sb.valueAt(i)) {
                        int position = sb.keyAt(i);
                        try {
                            // The entry's path is the file on disk. A failed
                            // delete is ignored, and the entry is still removed from the list.
                            new File(files.get(position).path).delete();
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        // Behind a date filter files is a copy, so the entry leaves the full list
                        // too.
                        recoveredFiles.remove(files.remove(sb.keyAt(i)));
                        notifyDataSetChanged();

                    }
                }
                // sb holds only true values, so its size is the number of rows handled.
                Toast.makeText(mActivity, sb.size() + " item Deleted.", Toast.LENGTH_SHORT).show();
                actionMode.finish();
            } catch (Exception e) {
            }
        }

        public void recoverFile(int index) {
            try {
                // index is a position in files, the same key space as selectedItems.
                String filepath = files.get(index).path;
                // The target is Download/RecoveredData/Audio; the file copy creates the folder when
                // it is missing.
                copyRecursive(filepath, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/RecoveredData/Audio");
            } catch (Exception e) {
            }
        }


        /**
         * Copies every selected file to the recovery folder. Nothing is removed, so the order of
         * the walk does not matter here.
         */
        public void recoverSelected() {
            try {
                SparseBooleanArray sb = adapter.selectedItems;
                for (int i = sb.size() - 1; i >= 0; i--) {
                    if (sb.valueAt(i)) {
                        int position = sb.keyAt(i);
                        recoverFile(position);
                        notifyDataSetChanged();

                    }
                }
                Toast.makeText(mActivity, sb.size() + " item Recovered.", Toast.LENGTH_SHORT).show();
                actionMode.finish();
            } catch (Exception e) {
            }
        }

        /**
         * Caches a row's views so getView skips findViewById on recycled rows.
         */
        public class ViewHolder {
            public TextView musicName;
            public ImageView moreButton;
            public ImageView playButton;
            public TextView timeText;


        }
    }

    /**
     * Copies a file, or a directory with all its contents, into the target directory.
     */
    public void copyRecursive(String sourceLocation, String targetLocation) {
        try {
            File source = new File(sourceLocation);
            // The target is the source's name inside targetLocation: /a/song.mp3 into /x/Audio
            // gives /x/Audio/song.mp3. For a directory, this target becomes the parent passed to
            // each recursive call.
            File target = new File(new File(targetLocation, source.getName()).toString());
            if (source.isDirectory()) {
                if (!target.exists()) {
                    // mkdir creates one level only, so the parent of target must already exist.
                    target.mkdir();
                }
                // list() returns null for an unreadable directory; the loop then throws, and the
                // outer catch ends this call with a stack trace.
                for (String child : source.list()) {
                    copyRecursive(new File(source, child).toString(), target.toString());
                }
                return;
            }
            try {
                FileCopier.copy(source, target);
            } catch (Exception e) {
                e.printStackTrace();
                // Each failed file shows its own toast, and the walk goes on with the next one.
                Toast.makeText(mActivity, "Could not recover " + source.getName(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks the tree depth-first and appends each entry whose name ends in a listed suffix to
     * recoveredFiles. listFiles returns null for plain files and unreadable directories, which
     * ends the recursion there.
     */
    public void scanAudioFiles(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                scanAudioFiles(child);
                // The test is case-sensitive, so a name such as SONG.MP3 does not match.
                if (child.getName().endsWith(".mp3") || child.getName().endsWith(".ogg") || child.getName().endsWith(".wav") || child.getName().endsWith(".wma") || child.getName().endsWith(".flac") || child.getName().endsWith(".m4a") || child.getName().endsWith(".mid") || child.getName().endsWith(".mov") || child.getName().endsWith(".amr") || child.getName().endsWith(".aac") || child.getName().endsWith(".au") || child.getName().endsWith(".aif") || child.getName().endsWith(".raw") || child.getName().endsWith(".dvf") || child.getName().endsWith(".vox") || child.getName().endsWith(".cda") || child.getName().endsWith(".gsm") || child.getName().endsWith(".dss") || child.getName().endsWith(".wmv")) {
                    // The date is stored as dd/MM/yyyy text, the format the date loaders parse;
                    // the size is in bytes, as formatSize expects.
                    recoveredFiles.add(new MediaEntry(child.getName(), new SimpleDateFormat("dd/MM/yyyy").format(child.lastModified()), child.length(), child.getPath(), false));
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The player goes with the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // run() stops once it meets the null player.
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * run() writes player positions in milliseconds into it, so it must be set before run()
     * starts.
     */
    public SeekBar seekBar;
    /**
     * The media player.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public int pausePosition = 0;
    public TextView timeText;

    /**
     * Updates the seek bar once a second while the media player is playing.
     */
    @Override
    public void run() {
        // Sampled once before the loop, so a player already at its end never enters it.
        int currentPosition = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();
        while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
            // Sleeps one second between updates; an interrupt or any other exception ends the
            // loop.
            try {
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);

            } catch (Exception e) {
                return;
            }
        }
    }

}
