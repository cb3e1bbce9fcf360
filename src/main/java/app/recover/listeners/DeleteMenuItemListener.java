/*
 * Answers the choice made in a list row's popup menu for six adapter types: three fragment
 * adapters and three activity adapters. Each constructor records a kind, and onMenuItemClick casts
 * owner back by that kind. The fragment kinds ignore which item was picked and always open a
 * delete confirmation. The activity kinds branch on the item id into recover, details or delete.
 * confirm shows the dialog first, and the caller then wires its close and action buttons.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.R;
import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import androidx.appcompat.widget.PopupMenu;

import app.recovery.MediaEntry;

public final class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int position;

    /**
     * 0, 1 and 5 are the fragment audio, image and video adapters; 2, 3 and 4 are the activity
     * audio, image and video adapters.
     */
    public final int kind;

    public DeleteMenuItemListener(RecoverAudioActivity.AudioAdapter audioAdapter, int i) {
        kind = 2;
        this.owner = audioAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverImagesActivity.ImageAdapter imageAdapter, int i) {
        kind = 3;
        this.owner = imageAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverVideoActivity.VideoAdapter videoAdapter, int i) {
        kind = 4;
        this.owner = videoAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverAudioFragment.AudioAdapter audioAdapter, int i) {
        kind = 0;
        this.owner = audioAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverImagesFragment.ImageAdapter imageAdapter, int i) {
        kind = 1;
        this.owner = imageAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(VideoListFragment.VideoAdapter videoAdapter, int i) {
        kind = 5;
        this.owner = videoAdapter;
        this.position = i;
    }

    /**
     * Recover and delete ask first in a dialog_delete dialog whose button carries the action's
     * word; details show the entry's name, date and size.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the activity kinds (2, 3 and 4) look at this id.
        int id = item.getItemId();
        switch (kind) {
            // Fragment audio: every menu item leads to the same delete confirmation.
            case 0: {
                RecoverAudioFragment.AudioAdapter adapter = (RecoverAudioFragment.AudioAdapter) owner;
                Dialog dialog = confirm(adapter.owner.requireContext(), "Delete");
                // Every branch of DialogCancelListener cancels the dialog, so the 0 passed here
                // does not change what the close button does.
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener(dialog, 0));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(new DeleteFileClickListener(adapter, position, dialog));
                return true;
            }
            case 1: {
                RecoverImagesFragment.ImageAdapter adapter = (RecoverImagesFragment.ImageAdapter) owner;
                Dialog dialog = confirm(adapter.owner.requireContext(), "Delete");
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener(dialog, 1));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(new DeleteFileClickListener(adapter, position, dialog));
                return true;
            }
            case 5: {
                VideoListFragment.VideoAdapter adapter = (VideoListFragment.VideoAdapter) owner;
                Dialog dialog = confirm(adapter.owner.requireContext(), "Delete");
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, 5));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(new DeleteFileClickListener(adapter, position, dialog));
                return true;
            }
            case 2: {
                RecoverAudioActivity.AudioAdapter adapter = (RecoverAudioActivity.AudioAdapter) owner;
                // For activity audio, recover runs at once without a dialog. The toast shows
                // whenever recoverFile returns without throwing.
                if (id == R.id.recover) {
                    adapter.recoverFile(position);
                    Toast.makeText(adapter.owner, "Successfully Recover", Toast.LENGTH_SHORT).show();
                } else if (id == R.id.details) {
                    // Name and date come from the entry; the size string is formatted here by the
                    // activity's own formatSize. The 0 is passed on to the dismiss listener.
                    details(adapter.owner, adapter.files.get(position), RecoverAudioActivity.formatSize(adapter.files.get(position).size), 0);
                } else {
                    // Any id other than recover and details, including delete, reaches this
                    // branch.
                    Dialog dialog = confirm(adapter.owner, "Delete");
                    dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, 0));
                    dialog.findViewById(R.id.delete_btn).setOnClickListener(new DeleteFileClickListener2(adapter, position, new RecoverAudioActivity[1], new String[1], dialog));
                }
                return true;
            }
            case 3: {
                RecoverImagesActivity.ImageAdapter adapter = (RecoverImagesActivity.ImageAdapter) owner;
                if (id == R.id.details) {
                    details(adapter.owner, adapter.items.get(position), RecoverImagesActivity.formatSize(adapter.items.get(position).size), 1);
                    return true;
                }
                // Recover and delete share one dialog here. This flag picks the button word, the
                // cancel kind (2 for recover, 1 for delete) and the action listener. Any id that
                // is neither details nor recover is treated as delete.
                boolean recover = id == R.id.recover;
                Dialog dialog = confirm(adapter.owner, recover ? "Recover" : "Delete");
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, recover ? 2 : 1));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(recover
                        ? new RecoverFileClickListener(adapter, position, new RecoverImagesActivity[1], dialog)
                        : new DeleteFileClickListener2(adapter, position, new RecoverImagesActivity[1], new String[1], dialog));
                return true;
            }
            // Reached for kind 4, the video activity adapter, since every other kind the
            // constructors set is handled above.
            default: {
                RecoverVideoActivity.VideoAdapter adapter = (RecoverVideoActivity.VideoAdapter) owner;
                if (id == R.id.details) {
                    details(adapter.owner, adapter.items.get(position), RecoverVideoActivity.formatSize(adapter.items.get(position).size), 2);
                    return true;
                }
                boolean recover = id == R.id.recover;
                Dialog dialog = confirm(adapter.owner, recover ? "Recover" : "Delete");
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, recover ? 4 : 3));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(recover
                        ? new RecoverFileClickListener(adapter, position, new RecoverVideoActivity[1], dialog)
                        : new DeleteFileClickListener2(adapter, position, new RecoverVideoActivity[1], new String[1], dialog));
                return true;
            }
        }
    }

    /**
     * The transparent window background lets the layout draw its own shape. The action button's
     * text is set to the given word. The dialog is already showing when it is returned, and
     * callers look up its buttons to attach listeners.
     */
    public static Dialog confirm(Context context, String word) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_MinWidth);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.delete_btn)).setText(word);
        dialog.show();
        return dialog;
    }

    /**
     * The caller passes the size as a ready-made string. type goes on to
     * DismissDialogClickListener, which the OK text uses to close the dialog.
     */
    public static void details(Context context, MediaEntry entry, String size, int type) {
        FileInfoDialog dialog = new FileInfoDialog(context);
        dialog.nameText.setText(entry.name);
        dialog.dateText.setText(entry.date);
        dialog.sizeText.setText(size);
        dialog.okText.setOnClickListener(new DismissDialogClickListener(dialog, type));
        dialog.show();
    }
}
