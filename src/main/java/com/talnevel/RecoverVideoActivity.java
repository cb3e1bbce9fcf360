/*
 * Scans external storage for video and GIF files and shows them as a grid of thumbnails labelled
 * with their sizes. The user can narrow the list by file age, select cells, and copy entries into
 * a recovery folder under Downloads. onCreate sets up the toolbar and banner, then starts
 * VideoGridAdapter. That task walks the storage tree through collectVideos into the static
 * videoFiles list, then attaches a VideoAdapter to the grid and dismisses its loading dialog. The
 * month menu items run tasks that build a filtered list from videoFiles and swap a fresh adapter
 * onto the grid. Those tasks and the all item read videoFiles and gridView, which only the scan
 * task sets.
 */
package com.talnevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ads.ActionRunner;
import utils.FileCopier;

import activities.DeleteClickListener;

import app.recover.listeners.ItemClickHandler;
import app.recover.listeners.ItemLongClickHandler;
import app.recover.listeners.PopupMenuClickListener;

import app.recovery.MediaEntry;
import app.recovery.VideoActionModeCallback;

public class RecoverVideoActivity extends AppCompatActivity {

    /**
     * Adapter currently on the grid. Each month filter and the all item replace it, and
     * toggleSelection reads its selection set.
     */
    public VideoAdapter adapter;
    /**
     * Full scan result. Every adapter made by the all item is built over this same list, and the
     * month filters read it without changing it.
     */
    public static ArrayList<MediaEntry> videoFiles;
    /**
     * Used as the context for toasts, preferences and the action mode callback.
     */
    public final Activity activity = this;
    public ProgressDialog progressDialog;
    /**
     * Started by toggleSelection on the first selection and finished by it when the last selection
     * is cleared.
     */
    public ActionMode actionMode;

    public FrameLayout bannerFrame;
    public CardView bannerCard;
    /**
     * Read from the activity's private preferences in onCreate, with 1 when nothing is stored.
     */
    public int clickCount;
    public SharedPreferences preferences;

    public Context appContext;
    public LinearLayout linearLayout;
    public GridView gridView;
    public RelativeLayout adLayout;
    public int selectedPosition;
    /**
     * Created and shown by the scan task's onPreExecute and dismissed by its onPostExecute.
     */
    public Dialog loadingDialog;
    public CardView cardView;
    /**
     * Root of external storage, set by the scan task just before the walk.
     */
    public File rootDir;


    /**
     * Copies src into outputPath under its own name. Directories are recreated one level at a time
     * and their children copied into the new folder; a file copy creates missing parent folders.
     */
    public void copyRecursive(String inputPath, String outputPath) {
        try {
            File src = new File(inputPath);
            // The target keeps the source's own name, so copying /a/clip.mp4 into /x writes
            // /x/clip.mp4.
            File dest = new File(new File(outputPath, src.getName()).toString());
            if (src.isDirectory()) {
                if (!dest.exists()) {
                    // mkdir creates only the last path segment, so the folder given as outputPath
                    // has to exist already.
                    dest.mkdir();
                }
                // An unreadable folder gives a null list here, and the failure in the loop is
                // caught by the outer handler, so that folder is skipped without a message.
                String files[] = src.list();
                // Each child is copied into dest, so the tree is rebuilt one level per recursive
                // call.
                for (String file : files) {
                    String src1 = (new File(src, file).toString());
                    String dest1 = dest.toString();
                    copyRecursive(src1, dest1);
                }
            } else {
                try {
                    FileCopier.copy(src, dest);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failed file copy is reported to the user, by name; the method itself
                    // never throws.
                    Toast.makeText(activity, "Could not recover " + src.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Background task that performs the full storage scan. The loading dialog stays up from
     * onPreExecute until onPostExecute binds the grid.
     */
    public final class VideoGridAdapter extends AsyncTask<Void, Void, String>
    {
        public final RecoverVideoActivity owner = RecoverVideoActivity.this;

        @Override
        public String doInBackground( Void... params )
        {
            // A fresh list on each run, so repeating the scan does not duplicate entries. The
            // adapter receives this same list object and so shows everything collectVideos adds.
            videoFiles = new ArrayList<>();
            gridView = findViewById(R.id.list1);
            adapter = new VideoAdapter( videoFiles, RecoverVideoActivity.this );
            // The walk starts at the top of external storage, so every readable folder below it is
            // searched.
            rootDir = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/" );
            collectVideos( rootDir );


            return "Executed";
        }


        @Override
        public void onPostExecute( String result )
        {
            // The adapter is attached only after the walk has finished, so the grid never shows a
            // partial list.
            gridView.setAdapter( adapter );
            // Click and long-click handling go to listener classes that are given this task.
            gridView.setOnItemClickListener(new ItemClickHandler(this));
            gridView.setOnItemLongClickListener(new ItemLongClickHandler(this));
            loadingDialog.dismiss();
        }


        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog = new Dialog(RecoverVideoActivity.this, android.R.style.Theme_Material_Dialog_MinWidth);
            // Back presses and outside touches do not close the dialog; its cancel button, handled
            // by DeleteClickListener, is the only control on it.
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.dialog_videorecover);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) loadingDialog.findViewById(R.id.animation_view);
            CardView cancelBtn = (CardView) loadingDialog.findViewById(R.id.cancle_btn);
            cancelBtn.setOnClickListener(new DeleteClickListener(this));
            loadingDialog.show();

        }
    }


    /**
     * Depth-first walk that appends matching files to videoFiles. listFiles gives null for plain
     * files and unreadable folders, which ends the recursion there. A child is descended into
     * before its own name is tested, so any entry whose name ends in a listed extension is added,
     * folder or not. The match is case-sensitive, so a name ending in .MP4 is not collected.
     */
    public void collectVideos( File rootDir )
    {
        File files[] = rootDir.listFiles();

        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                collectVideos( file );

                if (file.getName().endsWith(".mp4")
                        || file.getName().endsWith(".3gp")
                        || file.getName().endsWith(".avi")
                        || file.getName().endsWith(".flv")
                        || file.getName().endsWith(".mov")
                        || file.getName().endsWith(".mkv")
                        || file.getName().endsWith(".wmv")
                        || file.getName().endsWith(".vob")
                        || file.getName().endsWith(".gif"))
                {
                    // The date is stored as a dd/MM/yyyy string, which the month filters parse
                    // back, so the time of day is dropped here.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    MediaEntry entry = new MediaEntry(file.getName(), formatter.format(file.lastModified()), file.length(), file.getPath(), false);


                    videoFiles.add(entry);
                }

            }

        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each month filter runs off the main thread and replaces the adapter when it finishes.
        // All builds a new adapter over the full videoFiles list. Because the selection set lives
        // in the adapter, every one of these choices clears the current selection.
        switch (item.getItemId()) {
            case R.id.onemonth:
                OneMonthTask oneMonthTask = new OneMonthTask();
                oneMonthTask.execute();
                return true;
            case R.id.twomonth:
                TwoMonthTask twoMonthTask = new TwoMonthTask();
                twoMonthTask.execute();
                return true;
            case R.id.threemonth:
               ThreeMonthTask threeMonthTask = new ThreeMonthTask();
               threeMonthTask.execute();

               return true;
            case R.id.all:
                adapter = new VideoAdapter(videoFiles, RecoverVideoActivity.this);
                gridView.setAdapter(adapter);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recoverfile);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_fl);
        appContext = getApplicationContext();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle("Recovery Videos");
        getDelegate().setSupportActionBar(myToolbar);

        adLayout = findViewById(R.id.adView1);
        bannerFrame = (FrameLayout) findViewById(R.id.frame_bannerAds);
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // The stored count defaults to 1 when nothing has been saved.
        clickCount = preferences.getInt(null, 1);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Show Ads...");
        progressDialog = new ProgressDialog(RecoverVideoActivity.this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");
        ActionRunner.loadBanner(this, adLayout);

        // The scan starts only after setContentView, so the task's dialog and grid lookups find
        // the inflated layout.
        VideoGridAdapter task = new VideoGridAdapter();
        task.execute();

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Divides by 1024 before the first test, so the smallest unit is KB. For 300 bytes, 300 / 1024
     * = 0.29 KB. For 600000 bytes the first step gives 585.94, which is 512 or more, so the next
     * step gives 0.57 MB. String.format uses the default locale, so the decimal separator can be a
     * comma.
     */
    public static String formatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;

        // Moves to the next unit once the value reaches 512 of the current one
        for (int i = 0; i < 4; i++) {
            value /= 1024.0;
            if (value < 512.0) {
                return String.format("%.2f", value) + " " + units[i];
            }
        }
        // Reached only for sizes of 512 TB or more.
        return "";

    }


    /**
     * Grid adapter over a list of MediaEntry. Its selection set is keyed by position, so a
     * selection refers to an index in this adapter's list and not to an entry.
     */
    public class VideoAdapter extends BaseAdapter {
        public final RecoverVideoActivity owner = RecoverVideoActivity.this;
        public final Context context;
        /**
         * Keys are indexes into items, so the set is meaningful only for the list this adapter was
         * built with.
         */
        public SparseBooleanArray selectedItems;

        public ArrayList<MediaEntry> items;


        public VideoAdapter(ArrayList<MediaEntry> paramList, RecoverVideoActivity paramActivity) {
            this.context = paramActivity;
            // The list is kept by reference, not copied.
            this.items = paramList;
            this.selectedItems = new SparseBooleanArray();
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View listView, ViewGroup container) {

            ViewHolder holder;

            // Cells are inflated once and then reused. The ViewHolder stored as the tag saves the
            // view lookups when a cell is reused.
            if (listView == null) {
                listView = LayoutInflater.from(container.getContext()).inflate(R.layout.list_adapter, container, false);
                holder = new ViewHolder();

                holder.pathView = (TextView) listView.findViewById(R.id.tv_path);
                holder.moreButton = (ImageView) listView.findViewById(R.id.iv_more);
                holder.gifView = (ImageView) listView.findViewById(R.id.iv_gif);

                holder.frame = (CardView) listView.findViewById(R.id.frame1);


                listView.setTag(holder);

            } else {
                holder = (ViewHolder) listView.getTag();
            }

            // The label shows the entry's size in formatSize units. Any failure while setting it
            // is ignored, and the cell keeps its earlier text.
            try {

                holder.frame.setForeground(null);
                holder.pathView.setText(formatSize(this.items.get(position).size));
                holder.pathView.setTextColor(Color.WHITE);


            } catch (Exception e) {

            }

            // On API 23 and later the tick drawable is drawn over the cell. Earlier versions lack
            // View.setForeground, so a blue background marks the selection instead.
            if (selectedItems.get(position)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    listView.setForeground(appContext.getResources().getDrawable(R.drawable.right_tick));
                } else {
                    listView.setBackgroundColor(selectedItems.get(position) ? Color.BLUE : Color.TRANSPARENT);

                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // A recycled cell may still carry the blue background.
                listView.setBackgroundColor(Color.TRANSPARENT);
            }

            RequestManager glide = Glide.with(context);
            File videoFile = new File(this.items.get(position).path);
            // Glide loads a frame from the file at the entry's path. video_thumb is shown
            // until that frame is ready. Frames are kept on disk but not in memory.
            glide.load(videoFile)
                    .centerCrop()
                    .thumbnail(Glide.with(context).load(R.drawable.video_thumb))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(holder.gifView);
            // A new listener is set on every bind, so the menu button of a reused cell acts on its
            // current position.
            holder.moreButton.setOnClickListener(new PopupMenuClickListener(this, position));

            return listView;
        }

        /**
         * Copies the chosen entry into Downloads/RecoveredData/Video. Any failure is swallowed.
         */
        public void recoverItem(int FileID) {

            try {
                // Only the source file's name is kept, so a second recovered file with the same
                // name is written to the same target path as the first.
                copyRecursive((items.get(FileID)).path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RecoveredData/Video");
            } catch (Exception e) {
            }
        }

        /**
         * The views of one cell, found once when the cell is inflated and stored as its tag.
         */
        public class ViewHolder {

            public CardView frame;
            public TextView pathView;
            public ImageView moreButton;
            public ImageView gifView;

        }


    }


    /**
     * Off the main thread, builds the list of entries whose day falls after the day 30 days back,
     * then shows it in a new adapter.
     */
    public class OneMonthTask extends AsyncTask<Void, Void, Void> {

        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        public final ArrayList<MediaEntry> filtered = new ArrayList<>();
        /**
         * This task's own dialog, separate from the activity's progressDialog field.
         */
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... params) {
            Date date;

            //Declare a calendar and store current date & time
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DAY_OF_YEAR, -30);

            //Declare the date format you want
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");

            try {
                // Formatting and then parsing drops the time of day, so the cutoff is midnight at
                // the start of that day.
                date = simpleDate.parse(simpleDate.format(calendar.getTime()));
            } catch (ParseException e) {
                date = null;
                Log.d("EXCEPTION>>>1", e.toString());
            }

            // If the cutoff day is D, a file dated D parses to the same instant, compares equal
            // and is left out, while a file dated D plus one day is kept.
            for (int x = 0; x < videoFiles.size(); x++) {
                //Get date of each file
                String fileDate = videoFiles.get(x).date;
                Date date2;
                //Parse it using the format
                try {
                    date2 = (new SimpleDateFormat("dd/MM/yyyy")).parse(fileDate);

                } catch (ParseException e) {
                    date2 = null;
                    Log.d("EXCEPTION>>>2", e.toString());
                }

                // result is negative only when the cutoff is earlier than the file's date.
                int result = date.compareTo(date2);

                if (result < 0) {

                    filtered.add(videoFiles.get(x));
                    Log.e("====>", "" + filtered);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The filtered list is a separate object, so the all item can still restore the full
            // videoFiles later. The new adapter starts with no selection.
            adapter = new VideoAdapter(filtered, RecoverVideoActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show already displays the dialog, indeterminate and not cancelable.
            progressDialog = ProgressDialog.show(RecoverVideoActivity.this, "One Month Images", "Loading...", true, false);
            progressDialog.show();
        }
    }


    /**
     * The same filter as OneMonthTask with a 60-day cutoff.
     */
    public class TwoMonthTask extends AsyncTask<Void, Void, Void> {

        public final ArrayList<MediaEntry> filtered = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... params) {


            //Declare a calendar and store current date & time
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DAY_OF_YEAR, -60);

            //Declare the date format you want
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
            // The cutoff is logged as a dd/MM/yyyy string and then parsed back to midnight of that
            // day.
            String str = simpleDate.format(calendar.getTime());
            Log.e("str", str);
            Date date;
            try {
                date = simpleDate.parse(str);
            } catch (ParseException e) {
                date = null;
                Log.d("EXCEPTION>>>1", e.toString());
            }

            for (int x = 0; x < videoFiles.size(); x++) {
                //Get date of each file
                String fileDate = videoFiles.get(x).date;
                Date date2;
                //Parse it using the format
                try {
                    date2 = (new SimpleDateFormat("dd/MM/yyyy")).parse(fileDate);

                } catch (ParseException e) {
                    date2 = null;
                    Log.d("EXCEPTION>>>2", e.toString());
                }

                // Negative only when the file's day is after the cutoff day.
                int result = date.compareTo(date2);

                if (result < 0) {

                    filtered.add(videoFiles.get(x));
                    Log.e("====+>", "" + filtered);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new VideoAdapter(filtered, RecoverVideoActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverVideoActivity.this, "Two Month Images", "Loading...", true, false);
            progressDialog.show();
        }
    }

    /**
     * The same filter as OneMonthTask with a 90-day cutoff.
     */
    public class ThreeMonthTask extends AsyncTask<Void, Void, Void> {

        public final ArrayList<MediaEntry> filtered = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... params) {


            //Declare a calendar and store current date & time
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DAY_OF_YEAR, -90);

            //Declare the date format you want
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
            String str = simpleDate.format(calendar.getTime());
            Log.e("str", str);
            Date date;
            try {
                date = simpleDate.parse(str);
            } catch (ParseException e) {
                date = null;
                Log.d("EXCEPTION>>>1", e.toString());
            }

            for (int x = 0; x < videoFiles.size(); x++) {
                //Get date of each file
                String fileDate = videoFiles.get(x).date;
                Date date2;
                //Parse it using the format
                try {
                    date2 = (new SimpleDateFormat("dd/MM/yyyy")).parse(fileDate);

                } catch (ParseException e) {
                    date2 = null;
                    Log.d("EXCEPTION>>>2", e.toString());
                }

                // A file whose day equals the cutoff day compares equal and is excluded.
                int result = date.compareTo(date2);

                if (result < 0) {

                    filtered.add(videoFiles.get(x));
                    Log.e("====+>", "" + filtered);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new VideoAdapter(filtered, RecoverVideoActivity.this);
            gridView.setAdapter(adapter);
            progressDialog.dismiss();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RecoverVideoActivity.this, "Three Month Images", "Loading...", true, false);
            progressDialog.show();
        }
    }


    /**
     * selectedItems holds only true keys, because deselecting deletes the key. This lets size() count
     * the selected cells. The action mode starts with the first selection and is finished when the
     * last one is cleared.
     */
    public void toggleSelection(int index) {
        // The whole toggle runs in one try block, so any failure, such as no adapter yet, is
        // dropped silently.
        try {
            VideoAdapter adapter = this.adapter;
            // An absent key reads as false, so the first toggle of a cell selects it.
            boolean select = !adapter.selectedItems.get(index);
            boolean changed = true;
            if (select) {
                try {
                    adapter.selectedItems.put(index, select);
                } catch (Exception e) {
                    // When the put fails, the grid is not redrawn.
                    changed = false;
                }
            } else {
                adapter.selectedItems.delete(index);
            }
            if (changed) {
                adapter.notifyDataSetChanged();
            }

            boolean hasCheckedItems = this.adapter.selectedItems.size() > 0;

            // The mode starts only when none is active, so one action mode covers the whole
            // selection.
            if (hasCheckedItems && actionMode == null) {

                actionMode = getDelegate().startSupportActionMode(new VideoActionModeCallback(activity, this.adapter, false));
            } else if (!hasCheckedItems && actionMode != null) {
                actionMode.finish();
            }
            if (actionMode != null) {
                // The title is refreshed after every toggle; picking three cells shows 3 selected.
                actionMode.setTitle(this.adapter.selectedItems.size() + " selected");

            }
        } catch (Exception e) {
        }
    }



}
