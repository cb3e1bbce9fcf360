package app.recover.listeners;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import activities.ShareClickListener;

import com.talnevel.R;
import com.talnevel.RecoverAudioActivity;

import java.io.File;
import java.util.Objects;

import androidx.appcompat.widget.PopupMenu;

/**
 * One listener for two actions on an audio row, chosen by type. 0 opens the player dialog; any
 * other value opens the popup menu.
 */
public final class AudioItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecoverAudioActivity.AudioAdapter adapter;
    public final int position;

    public AudioItemClickListener(RecoverAudioActivity.AudioAdapter audioAdapter, int position, int type) {
        this.type = type;
        this.adapter = audioAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        switch (this.type) {
            case 0:
                final RecoverAudioActivity.AudioAdapter audioAdapter = this.adapter;
                // Each click builds a new dialog and rebinds the activity's view fields, so the
                // player listeners act on the views of the latest dialog.
                // The player is reset (or made anew when a close released it) and the flags
                // re-armed, so the new dialog's first press loads this file, also after an earlier
                // file was played and closed.
                if (audioAdapter.owner.mediaPlayer == null) {
                    audioAdapter.owner.mediaPlayer = new MediaPlayer();
                }
                audioAdapter.owner.mediaPlayer.reset();
                audioAdapter.owner.firstPlay = true;
                audioAdapter.owner.isStopped = false;
                audioAdapter.owner.dialog = new Dialog(audioAdapter.owner, android.R.style.Theme_Material_Dialog_MinWidth);
                audioAdapter.owner.dialog.setContentView(R.layout.playaudio);
                audioAdapter.owner.dialog.setCancelable(false);
                // The item's file path becomes both the dialog title and
                // the player's data source.
                String str = audioAdapter.files.get(this.position).path;
                Log.e("audio--", str);
                final RecoverAudioActivity activity = audioAdapter.owner;
                Window window = activity.dialog.getWindow();
                // Throws NullPointerException if the dialog has no window, before anything is
                // shown.
                Objects.requireNonNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                activity.dialog.show();
                activity.titleText = (TextView) activity.dialog.findViewById(R.id.mAudioTxt);
                activity.timeText = (TextView) activity.dialog.findViewById(R.id.textView);
                activity.seekBar = (SeekBar) activity.dialog.findViewById(R.id.seekbar);
                activity.playButton = (ImageView) activity.dialog.findViewById(R.id.button);
                activity.closeButton = (ImageView) activity.dialog.findViewById(R.id.mClose);
                String name = new File(str).getName();
                activity.titleText.setText(name);
                activity.closeButton.setOnClickListener(new ShareClickListener(activity));
                activity.playButton.setOnClickListener(new AudioPlayClickListener2(activity, str));
                activity.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener2(activity));
                return;
            default:
                PopupMenu popupMenu = new PopupMenu(this.adapter.owner, view);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                // Menu choices are handled with the same adapter and row position.
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(this.adapter, this.position));
                popupMenu.show();
        }
    }
}
