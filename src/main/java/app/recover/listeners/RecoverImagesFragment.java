/*
 * Fragment that shows the files in Pictures/RecoveredData/Images in a GridView. onCreateView reads
 * a persisted tap count from the host activity's preferences, builds a progress dialog, collects
 * each file's absolute path into imagePaths and attaches an ImageAdapter over that list. A tap
 * opens ImageviewActivity with the file's path and index and, on every fourth count, also shows
 * the dialog and posts an ActivityRunnable; a long press toggles selection through
 * ItemLongClickHandler. Each grid cell shows the file size, a play marker for .mp4 names, a Glide
 * thumbnail and a more button wired to PopupMenuClickListener.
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
import com.talnevel.Activity.ImageviewActivity;
import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.SplashActivity;
import com.talnevel.R;

import java.io.File;
import java.util.ArrayList;

public class RecoverImagesFragment extends Fragment {
    /**
     * Set by the first constructor, then replaced in onCreateView by requireActivity, which also
     * covers the no-argument constructor.
     */
    public Activity activity;

    public LinearLayout linearLayout;
    public FrameLayout bannerAdsFrame;
    public View rootView;
    public GridView gridView;
    public Context context;
    public ImageAdapter adapter;
    public File[] imageFiles;
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * viewCount is the tap count persisted between runs; selectedPosition is the index of the last
     * tapped cell.
     */
    public int viewCount, selectedPosition;
    public CardView cardView;

    public RecoverImagesFragment( RecoverdDataActivity recoverdDataActivity) {

        this.activity = recoverdDataActivity;
    }

    /**
     * Used when the system recreates the fragment; onCreateView then takes the host activity.
     */
    public RecoverImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.activity_show_recover_file, viewGroup, false);

        try {
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.main_ll);
            activity = requireActivity();
            // Activity.getPreferences uses a file named after the host activity's class, so the
            // count is shared with anything else reading that activity's preferences.
            prefs = activity.getPreferences(Context.MODE_PRIVATE);
            viewCount = prefs.getInt(null, 1);
            this.progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Show Ads...");
            // This second dialog, with the MyDialog style, replaces the one built just above, so
            // it is the one taps show.
            progressDialog = new ProgressDialog(requireContext(), R.style.MyDialog);
            progressDialog.setMessage("Show Ads...");
            bannerAdsFrame = (FrameLayout) rootView.findViewById(R.id.frame_bannerAds);
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/RecoveredData/Images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            context = getActivity().getApplicationContext();
            gridView = (GridView) rootView.findViewById(R.id.list_file);
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/RecoveredData/Images");
            if (folder.exists()) {
                imageFiles = folder.listFiles();
                // null from listFiles means the folder is not a directory or cannot be read, which
                // leads to the toast.
                if (imageFiles != null) {
                    for (int i = 0; i < imageFiles.length; i++) {
                        if (imageFiles[i] !=null) {
                            imagePaths.add(imageFiles[i].getAbsolutePath());
                        }
                    }

                    adapter = new ImageAdapter(imagePaths);
                    gridView.setAdapter(adapter);
                } else {
                    Toast.makeText(context, "Please First Recovered At-least One Image..", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            // With the default of 1, the fourth tap is the first to see a multiple of 4: at 4 the
            // dialog shows and the runnable is posted 1500 ms later, and the count then becomes 5.
            // The viewer still starts on this same tap.
            if (viewCount % 4 == 0) {
                progressDialog.show();
                new Handler().postDelayed(new ActivityRunnable(this), 1500);
            }
            viewCount++;
            prefs.edit().putInt(null, viewCount).apply();
            try {
                // Here the shared counter only grows; the video grid's click in ItemClickHandler
                // wraps it back to 0 after 6.
                SplashActivity.tapCounter++;
                Intent intent = new Intent(getActivity(), ImageviewActivity.class);
                // An index past the end of imagePaths throws here and the exception is swallowed,
                // so nothing opens.
                intent.putExtra("data", imagePaths.get(selectedPosition));
                intent.putExtra("pos", selectedPosition);
                startActivity(intent);
            } catch (Exception e) {
            }
        });
        gridView.setOnItemLongClickListener(new ItemLongClickHandler(this));
        try {
            // Attached again even when the listing worked, so the grid also gets an adapter,
            // empty, when the folder was missing or unreadable.
            adapter = new ImageAdapter(imagePaths);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // A fresh adapter starts with no selected items, so returning to the fragment drops the
        // selection.
        adapter = new ImageAdapter(imagePaths);
        gridView.setAdapter(adapter);
        super.onResume();
    }

    /**
     * Same scheme as the audio fragment: a missing key reads false, so toggling adds true or
     * deletes the key, leaving only selected positions in the array.
     */
    public void toggleSelection(int position) {
        try {
            boolean selected = !this.adapter.selectedItems.get(position);
            if (selected) {
                this.adapter.selectedItems.put(position, selected);
            } else {
                this.adapter.selectedItems.delete(position);
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Row i takes its path and its size from paths, so after a delete each row still shows its
     * own file's size.
     */
    public class ImageAdapter extends BaseAdapter {

        /**
         * PopupMenuClickListener reads this to get the fragment's context for its menu.
         */
        public final RecoverImagesFragment owner = RecoverImagesFragment.this;
        public ArrayList<String> paths;
        public SparseBooleanArray selectedItems;

        public ImageAdapter(ArrayList paths) {
            this.paths = paths;
            // Result unused; throws if the fragment is not attached when the adapter is built.
            requireContext();
            selectedItems = new SparseBooleanArray();
        }

        public class ImageViewHolder {
            public FrameLayout frameLayout;
            public ImageView moreButton, gifView;
            public TextView sizeText;
            public ImageView playButton;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int i) {
            return this.paths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recoverfile_adapter, viewGroup, false);
                holder = new ImageViewHolder();
                holder.sizeText = (TextView) view.findViewById(R.id.tv_size);
                holder.moreButton = (ImageView) view.findViewById(R.id.iv_more);
                holder.gifView = (ImageView) view.findViewById(R.id.iv_gif);
                holder.frameLayout = (FrameLayout) view.findViewById(R.id.frame2);
                holder.playButton = (ImageView) view.findViewById(R.id.play);
                view.setTag(holder);
            } else
                holder = (ImageViewHolder) view.getTag();

            // Clears any foreground left on a recycled cell.
            holder.frameLayout.setForeground(null);
            long length = new File(paths.get(i)).length();
            String[] units = {"KB", "MB", "GB", "TB"};
            String hrSize = "";

            // Same scaling as the audio list: 700 bytes gives 0.68 KB, and 1,048,576 bytes gives
            // 1024.00 KB, not below 512, so 1.00 MB.
            double k = length;
            for (int ii = 0; ii < 4; ii++) {
                k = k / 1024.0;
                if (k < 512.0) {
                    hrSize = String.format("%.2f", k) + " " + units[ii];
                    break;
                }
            }

            holder.sizeText.setText(hrSize);

            if (this.selectedItems.get(i)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    view.setBackgroundColor(this.selectedItems.get(i) ? Color.BLUE : Color.TRANSPARENT);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // A recycled row may still carry the blue background.
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            // The suffix test is case-sensitive, so a name ending in .MP4 hides the play marker.
            if (new File(paths.get(i)).getName().endsWith(".mp4")) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else
                holder.playButton.setVisibility(View.GONE);

            // The cast requires the host context to be a FragmentActivity. The placeholder
            // drawable shows while the file loads; results are kept in Glide's disk cache but not
            // its memory cache, so each bind reads from disk again.
            Glide.with((FragmentActivity) requireContext()).load(new File(paths.get(i))).placeholder(R.drawable.no_preview_thumb)
                    .thumbnail(Glide.with((FragmentActivity) requireContext()).load(R.drawable.no_preview_thumb)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.gifView);

            // A new listener per bind carries the cell's current index to the popup and its delete
            // action.
            holder.moreButton.setOnClickListener(new PopupMenuClickListener(this, i));
            return view;
        }
    }
}
