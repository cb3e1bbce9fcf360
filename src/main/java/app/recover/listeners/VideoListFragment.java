/*
 * Fragment that lists every file in Download/RecoveredData/Video in a grid, where each cell shows
 * a Glide thumbnail, a readable size and a play marker for video-like extensions. onCreateView
 * creates the folder if needed, fills paths from its listing and binds a VideoAdapter. onResume
 * binds a fresh adapter over the same paths list. Item clicks raise a counter kept in the
 * activity's preferences, show a progress dialog and post an ActivityRunnable on every fourth
 * click, and open VideoPlayActivity with the path and position. Long clicks go to
 * ItemLongClickHandler, and each cell's more button goes to PopupMenuClickListener.
 */
package app.recover.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import activities.ActivityRunnable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.SplashActivity;
import com.talnevel.Activity.VideoPlayActivity;
import com.talnevel.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of files in Download/RecoveredData/Video. getView reads the size and the name from
 * paths.get(i), so each row shows its own file after a delete.
 */
public class VideoListFragment extends Fragment {
    /**
     * Set by the RecoverdDataActivity constructor, then replaced in onCreateView by the host
     * activity.
     */
    public Activity activity;
    /**
     * Absolute paths of the listed files. Each adapter holds this same list object, so changes to
     * it show after notifyDataSetChanged.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    /**
     * Click counter read from and written back to preferences. When its value before the increment
     * is a multiple of 4, the progress dialog is shown.
     */
    public int adCounter;
    public Context appContext;
    public FrameLayout bannerContainer;
    public CardView cardView;
    public GridView gridView;
    public LinearLayout linearLayout;
    public VideoAdapter adapter;
    /**
     * Listing of the folder from onCreateView. Null entries are skipped when paths is built.
     */
    public File[] files;
    public SharedPreferences preferences;
    public ProgressDialog progressDialog;
    public View rootView;
    /**
     * Position of the last clicked grid item. The play intent reads it.
     */
    public int selectedPosition;

    public VideoListFragment(RecoverdDataActivity recoverdDataActivity) {
        this.activity = recoverdDataActivity;
    }

    /**
     * Used when the system recreates the fragment; onCreateView then takes the host activity.
     */
    public VideoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.activity_video_show_recover, viewGroup, false);
        try {
            RelativeLayout mainLayout = (RelativeLayout) this.rootView.findViewById(R.id.main_ll);
            this.activity = requireActivity();
            // Preferences private to the activity. The click counter lives here.
            this.preferences = this.activity.getPreferences(Context.MODE_PRIVATE);
            // The count starts at 1 when nothing is stored, so clicks with counts 1, 2 and 3 pass
            // and the fourth click, at count 4, shows the dialog.
            this.adCounter = this.preferences.getInt(null, 1);
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Show Ads...");
            // This second dialog replaces the first, so the one shown on clicks uses
            // R.style.MyDialog.
            this.progressDialog = new ProgressDialog(requireContext(), R.style.MyDialog);
            this.progressDialog.setMessage("Show Ads...");
            this.bannerContainer = rootView.findViewById(R.id.frame_bannerAds);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/RecoveredData/Video");
            if (!file.exists()) {
                // mkdirs creates every missing level, so the folder exists before it is listed
                // below.
                file.mkdirs();
            }
            this.appContext = getActivity().getApplicationContext();
            this.gridView = (GridView) rootView.findViewById(R.id.list_file);
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/RecoveredData/Video");
            if (folder.exists()) {
                // listFiles returns null when the path cannot be listed. An empty folder gives an
                // empty array and so an empty grid.
                this.files = folder.listFiles();
                if (this.files == null) {
                    Toast.makeText(this.appContext, "Please First Recovered At-least One Image..", Toast.LENGTH_SHORT).show();
                } else {
                    // Copies the absolute path of each non-null entry into paths, then binds the
                    // adapter once the index passes the end.
                    int i = 0;
                    while (true) {
                        if (i >= this.files.length) {
                            this.adapter = new VideoAdapter(this.paths);
                            this.gridView.setAdapter(this.adapter);
                            break;
                        } else {
                            if (this.files[i] != null) {
                                this.paths.add(this.files[i].getAbsolutePath());
                            }
                            i++;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The handler records the position, updates both counters and opens the player for
                // the path at that position.
                VideoListFragment.this.selectedPosition = i;
                // Every fourth item click shows the progress dialog and posts a delayed task
                if (VideoListFragment.this.adCounter % 4 == 0) {
                    VideoListFragment.this.progressDialog.show();
                    new Handler().postDelayed(new ActivityRunnable(VideoListFragment.this), 1500L);
                }
                VideoListFragment.this.adCounter++;
                // The incremented count is saved after every click. apply writes it in the
                // background.
                VideoListFragment.this.preferences.edit().putInt(null, VideoListFragment.this.adCounter).apply();
                try {
                    // A shared static counter. At 6 it resets to 0; at 0 to 5 it increments. The
                    // video opens either way.
                    int count = SplashActivity.tapCounter;
                    if (count == 6) {
                        SplashActivity.tapCounter = 0;
                    } else {
                        SplashActivity.tapCounter = count + 1;
                    }
                    // The player gets the file path under "data" and the grid position under
                    // "pos". An exception while starting it is swallowed.
                    Intent intent = new Intent(requireContext(), VideoPlayActivity.class);
                    intent.putExtra("data", VideoListFragment.this.paths.get(VideoListFragment.this.selectedPosition));
                    intent.putExtra("pos", VideoListFragment.this.selectedPosition);
                    startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });
        this.gridView.setOnItemLongClickListener(new ItemLongClickHandler(this));
        try {
            // The adapter is built and bound again here, so the grid has one, over a possibly
            // empty paths list, even when the folder was missing or could not be listed.
            this.adapter = new VideoAdapter(this.paths);
            this.gridView.setAdapter(this.adapter);
        } catch (Exception unused) {
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        // Each resume binds a new adapter with an empty checkedItems, so selections do not survive
        // a pause.
        this.adapter = new VideoAdapter(this.paths);
        this.gridView.setAdapter(this.adapter);
        super.onResume();
    }

    /**
     * Flips the checked state of position i. A position being unchecked is deleted from
     * checkedItems rather than stored as false, so the array holds only checked positions.
     * Exceptions are swallowed.
     */
    public void toggleSelection(int i) {
        try {
            VideoAdapter videoAdapter = this.adapter;
            boolean selected = !videoAdapter.checkedItems.get(i);
            if (selected) {
                videoAdapter.checkedItems.put(i, selected);
            } else {
                videoAdapter.checkedItems.delete(i);
            }
            videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public class VideoAdapter extends BaseAdapter {
        public final VideoListFragment owner = VideoListFragment.this;
        /**
         * Positions currently checked. Only true entries are kept.
         */
        public final SparseBooleanArray checkedItems;
        public ArrayList<String> paths;

        public VideoAdapter(ArrayList<String> paths) {
            this.paths = paths;
            // requireContext throws IllegalStateException when the fragment is not attached, so an
            // adapter can only be built while it is attached.
            VideoListFragment.this.requireContext();
            this.checkedItems = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return this.paths.size();
        }

        @Override
        public Object getItem(int i) {
            return this.paths.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View rowView;
            String str;

            // A new row is inflated and its views cached in a ViewHolder tag. A recycled row
            // reuses its holder.
            if (view == null) {
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recoverfile_adapter, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.sizeText = rowView.findViewById(R.id.tv_size);
                viewHolder.thumbnail = rowView.findViewById(R.id.iv_gif);
                viewHolder.moreButton = rowView.findViewById(R.id.iv_more);
                viewHolder.frame = rowView.findViewById(R.id.frame2);
                viewHolder.playButton = rowView.findViewById(R.id.play);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                rowView = view;
            }
            // Clears any foreground left on a recycled row.
            viewHolder.frame.setForeground(null);
            long length = new File(this.paths.get(i)).length();
            // The size is divided by 1024 until it drops below 512, starting at KB. For example,
            // 300,000 bytes gives "292.97 KB", and 1,048,576 bytes gives 1024 on the first pass
            // and "1.00 MB" on the second. A zero-byte or missing file gives "0.00 KB". A value
            // still 512 or above after the TB step gives an empty label.
            String[] units = {"KB", "MB", "GB", "TB"};
            double size = length;
            int sizeIndex = 0;
            while (true) {
                if (sizeIndex >= 4) {
                    str = "";
                    break;
                }
                double scaled = size / 1024.0d;
                if (scaled < 512.0d) {
                    str = String.format("%.2f", scaled) + " " + units[sizeIndex];
                    break;
                }
                sizeIndex++;
                size = scaled;
            }
            viewHolder.sizeText.setText(str);
            // Below API 23 a checked row is coloured and any other row, which may be recycled, is
            // cleared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                rowView.setBackgroundColor(this.checkedItems.get(i) ? Color.BLUE : Color.TRANSPARENT);
            }
            // The play marker shows only when the name ends in one of these lowercase extensions,
            // .gif included. The match is case-sensitive, so ".MP4" hides it.
            viewHolder.playButton.setVisibility(
                    !new File(this.paths.get(i)).getName().endsWith(".mp4") &&
                            !new File(this.paths.get(i)).getName().endsWith(".3gp") &&
                            !new File(this.paths.get(i)).getName().endsWith(".avi") &&
                            !new File(this.paths.get(i)).getName().endsWith(".flv") &&
                            !new File(this.paths.get(i)).getName().endsWith(".mov") &&
                            !new File(this.paths.get(i)).getName().endsWith(".mkv") &&
                            !new File(this.paths.get(i)).getName().endsWith(".wmv") &&
                            !new File(this.paths.get(i)).getName().endsWith(".vob") &&
                            !new File(this.paths.get(i)).getName().endsWith(".gif") ?
                            View.GONE : View.VISIBLE);
            // Glide loads the file itself as the thumbnail and shows no_preview_thumb while it
            // loads. It caches on disk but skips the memory cache.
            Glide.with((FragmentActivity) VideoListFragment.this.requireContext()).load(new File(this.paths.get(i))).placeholder(R.drawable.no_preview_thumb).thumbnail(Glide.with(VideoListFragment.this.getActivity()).load(R.drawable.no_preview_thumb)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(viewHolder.thumbnail);
            // Each bind gives the more button a new listener with the current position, so a
            // recycled row acts on its new item.
            viewHolder.moreButton.setOnClickListener(new PopupMenuClickListener(this, i));
            return rowView;
        }

        /**
         * Views of one grid cell, found once when the row is inflated and kept as the row's tag.
         */
        public class ViewHolder {
            public FrameLayout frame;
            public ImageView moreButton;
            public TextView sizeText;
            public ImageView thumbnail;
            public ImageView playButton;

            private ViewHolder() {
            }
        }
    }
}
