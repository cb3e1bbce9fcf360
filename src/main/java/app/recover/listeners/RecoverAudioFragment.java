/*
 * Fragment that lists the files in Downloads/RecoveredData/Audio in a ListView and backs row
 * playback with one MediaPlayer. onCreateView makes the folder if needed, copies each file's
 * absolute path into audioPaths, and attaches an AudioAdapter over that same list; onResume swaps
 * in a new adapter over it again. Selection lives in the adapter's SparseBooleanArray and is
 * flipped by toggleSelection, while each row's play and more buttons report to
 * ItemActionClickListener with action codes 0 and 1. run polls the player once a second to move
 * the seek bar, and onDestroy releases the player.
 */
package app.recover.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.R;

import java.io.File;
import java.util.ArrayList;

public class RecoverAudioFragment extends Fragment implements Runnable {

    public TextView titleText, timeText;
    public boolean isStopped = false;
    public View rootView;
    public ListView listView;
    public Context context;
    public AudioAdapter adapter;
    public File[] audioFiles;
    /**
     * Filled only in onCreateView and handed by reference to every AudioAdapter, so all adapters
     * read this one list.
     */
    public final ArrayList<String> audioPaths = new ArrayList<>();
    public Dialog dialog;
    public CardView cardView;
    public LinearLayout linearLayout;
    public FrameLayout bannerAdsFrame;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean isReady = true;
    public int currentIndex = 0;
    public SeekBar seekBar;
    public ImageView playButton;
    public ImageView closeButton;

    /**
     * Accepts the host activity but keeps nothing from it; onCreateView reads the context from
     * getActivity instead.
     */
    public RecoverAudioFragment(RecoverdDataActivity recoverdDataActivity) {

    }

    /**
     * Used when the system recreates the fragment, for example after a configuration change.
     */
    public RecoverAudioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.activity_audio_show_recover, viewGroup, false);
        try {
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.main_fl);
            bannerAdsFrame = (FrameLayout) rootView.findViewById(R.id.frame_bannerAds);
            // Creating the folder first lets the listing below find a directory even on first
            // launch; the mkdirs result is not checked.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/RecoveredData/Audio");
            if (!file.exists()) {
                file.mkdirs();
            }
            context = getActivity().getApplicationContext();
            listView = (ListView) rootView.findViewById(R.id.list_file);
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/RecoveredData/Audio");
            if (folder.exists()) {
                // listFiles returns null if the path is not a directory or cannot be read, which
                // leads to the toast branch.
                audioFiles = folder.listFiles();

                if (audioFiles != null) {
                    for (int i = 0; i < audioFiles.length; i++) {
                        if (audioFiles[i] !=null) {
                            audioPaths.add(audioFiles[i].getAbsolutePath());
                        }
                    }
                    adapter = new AudioAdapter(audioPaths);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(context, "Please First Recovered At-least One Image..", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
        listView.setOnItemClickListener(new ImageItemClickListener(this));
        listView.setOnItemLongClickListener(new ImageItemLongClickListener(this));
        // The adapter is attached again even when the listing worked, so the list also gets one,
        // empty, when the folder was missing or unreadable.
        try {
            adapter = new AudioAdapter(audioPaths);
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player goes with the fragment, which a tab switch or Back destroys.
        if (mediaPlayer != null) {
            // Setting the field to null after release makes run's loop condition fail on its next
            // check.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A fresh adapter starts with an empty SparseBooleanArray, so coming back to the fragment
        // clears any selection.
        adapter = new AudioAdapter(audioPaths);
        listView.setAdapter(adapter);
        super.onResume();
    }

    /**
     * 根据当前播放的时间让进度条移动
     */
    @Override
    public void run() {
        //音乐当前播放的位置(毫秒) MediaPlayer相关的系统全局都是基于毫秒的
        int currentPosition = mediaPlayer.getCurrentPosition();
        // Both values are in milliseconds; the seek bar's progress is set in the same unit.
        int totalTime = mediaPlayer.getDuration();

        // Sleeps 1000 ms per step until playback stops, the end is reached or the player is
        // released, so calling run on the main thread would block it that long; any exception ends
        // the loop.
        while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < totalTime) {
            try {
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();  //定义完之后，每隔1s修改一次进度条的百分比
                seekBar.setProgress(currentPosition);
            } catch (Exception e) {
                break;
            }
        }
    }


    /**
     * SparseBooleanArray.get returns false for a missing key, so the first toggle of position 3
     * stores true and the second deletes key 3; the array thus holds only selected rows. Any
     * exception, such as a null adapter, is swallowed.
     */
    public void toggleSelection(int position) {
        try {
            boolean selected = !this.adapter.selectedItems.get(position);
            if (selected) {
                // Selection
                this.adapter.selectedItems.put(position, selected);
            } else {
                // Unselection
                this.adapter.selectedItems.delete(position);
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Row i reads its name and its size from paths.get(i), so a delete that shortens paths
     * leaves every remaining row with its own file's size.
     */
    public class AudioAdapter extends BaseAdapter {
        public final RecoverAudioFragment owner = RecoverAudioFragment.this;

        public ArrayList<String> paths;
        public final SparseBooleanArray selectedItems;

        public AudioAdapter(ArrayList<String> paths) {
            this.paths = paths;
            // The result is unused; the call throws IllegalStateException if the fragment is not
            // attached.
            requireContext();
            selectedItems = new SparseBooleanArray();
        }

        public class AudioViewHolder {
            public TextView durationText, titleText;
            public ImageView playButton, moreButton;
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

        @SuppressLint("ResourceType")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AudioAdapter.AudioViewHolder holder;
            // A new row view is inflated only when the list has none to recycle; its child views
            // are cached in the tag for later binds.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.abc, viewGroup, false);
                holder = new AudioAdapter.AudioViewHolder();
                holder.durationText = (TextView) view.findViewById(R.id.time);
                holder.titleText = (TextView) view.findViewById(R.id.MusicName);
                holder.moreButton = (ImageView) view.findViewById(R.id.iv_more);
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.playButton = (ImageView) view.findViewById(R.id.mImgPlay);
                view.setTag(holder);
            } else
                holder = (AudioAdapter.AudioViewHolder) view.getTag();

            // Listeners are rebuilt on every bind so they carry the row's current index.
            holder.playButton.setOnClickListener(new ItemActionClickListener(this, i, 0));
            long length = new File(paths.get(i)).length();
            String[] units = {"KB", "MB", "GB", "TB"};
            String hrSize = "";

            // Divides by 1024 up to four times and stops at the first unit below 512: 3,000,000
            // bytes gives 2929.69 KB, still too big, then 2.86 MB. A file of 512 TB or more leaves
            // the text empty, and the decimal separator follows the default locale.
            double k = length;
            for (int ii = 0; ii < 4; ii++) {
                k = k / 1024.0;
                if (k < 512.0) {
                    hrSize = String.format("%.2f", k) + " " + units[ii];
                    break;
                }
            }

            // The view named for time shows the formatted file size.
            holder.durationText.setText(hrSize);
            holder.titleText.setText(new File(paths.get(i)).getName());
            Log.e("path", paths.get(i));

            // Below Android M (API 23) selected rows get a blue background, and other rows, which
            // may be recycled, a transparent one.
            if (this.selectedItems.get(i)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    view.setBackgroundColor(this.selectedItems.get(i) ? Color.BLUE : Color.TRANSPARENT);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.moreButton.setOnClickListener(new ItemActionClickListener(this, i, 1));
            return view;
        }
    }
}
