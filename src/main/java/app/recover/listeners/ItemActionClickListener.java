/*
 * Handles the two buttons of an audio row in the recover audio fragment; kind picks which one.
 * Kind 0 opens a player dialog for the row's file and stores its views on the fragment. It then
 * wires close, play and seek listeners that all work through those shared fragment fields. Any
 * other kind opens the delete popup menu, and its choice goes to DeleteMenuItemListener.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnevel.R;

import java.io.File;
import java.util.Objects;

import activities.ShareClickListener;
import androidx.appcompat.widget.PopupMenu;

public final class ItemActionClickListener implements android.view.View.OnClickListener {
    public final RecoverAudioFragment.AudioAdapter owner;

    public final int kind;

    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RecoverAudioFragment.AudioAdapter audioAdapter = this.owner;
                RecoverAudioFragment fragment = audioAdapter.owner;
                // The player is reset (a close that released it leaves null, and the first press
                // makes a new one) and the flags re-armed before the play button is wired, so its
                // first press loads this file, also after an earlier file was closed.
                if (fragment.mediaPlayer != null) {
                    fragment.mediaPlayer.reset();
                }
                fragment.isStopped = false;
                fragment.isReady = true;
                // A new dialog is built on every press and replaces the fragment's reference.
                // Because it is not cancelable, back presses and outside taps do not close it.
                fragment.dialog = new Dialog(fragment.requireContext(), android.R.style.Theme_Material_Dialog_MinWidth);
                fragment.dialog.setContentView(R.layout.playaudio);
                fragment.dialog.setCancelable(false);
                // The path is read when the button is pressed, using the position fixed at
                // construction.
                String path = audioAdapter.paths.get(position);
                Log.e("audio--", path);
                Window window = fragment.dialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                fragment.dialog.show();
                // These fragment fields are overwritten on each open, so the play and seek
                // listeners use this dialog's views.
                fragment.titleText = (TextView) fragment.dialog.findViewById(R.id.mAudioTxt);
                fragment.timeText = (TextView) fragment.dialog.findViewById(R.id.textView);
                fragment.seekBar = (SeekBar) fragment.dialog.findViewById(R.id.seekbar);
                fragment.playButton = (ImageView) fragment.dialog.findViewById(R.id.button);
                fragment.closeButton = (ImageView) fragment.dialog.findViewById(R.id.mClose);
                String name = new File(path).getName();
                fragment.titleText.setText(name);
                fragment.closeButton.setOnClickListener(new ShareClickListener(fragment));
                fragment.playButton.setOnClickListener(new AudioPlayClickListener(fragment, path));
                fragment.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(fragment));
                break;

            // Any kind other than 0 takes this branch.
            default:
                PopupMenu popupMenu = new PopupMenu(this.owner.owner.requireContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                // The fragment-adapter constructor sets kind 0, so every item in this menu leads
                // to a delete confirmation.
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(this.owner, position));
                popupMenu.show();
                break;
        }
    }

    public ItemActionClickListener(RecoverAudioFragment.AudioAdapter audioAdapter, int position, int kind) {
        this.kind = kind;
        this.owner = audioAdapter;
        this.position = position;
    }
}
