/*
 * Deletes one recovered file from disk and, when that works, drops its row from the adapter's list
 * and from the matching static list on the owning activity, then closes the dialog. Each
 * constructor fixes type, and onClick's switch uses it to pick which adapter, owner array and
 * static list to cast to. The Object fields hold whatever that constructor was given. The owner
 * and "Successfully Deleted" go into slot 0 of the caller's arrays only when delete() returns
 * true, so a caller reading them afterwards finds them unchanged after a failed delete.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.view.View;

import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import java.io.File;

/**
 * Delete action for one image row (type 0), video row (type 1) or audio row (type 2). activities
 * and messages are one-element arrays the click fills, so the caller can read the owner and result
 * text afterwards.
 */
public final class DeleteFileClickListener2 implements View.OnClickListener {
    /**
     * Each constructor stores the array type that matches the type value it sets, which keeps the
     * casts in onClick valid.
     */
    public final Object activities;
    public final Dialog dialog;
    public final int type;
    public final Object adapter;
    public final String messages[];
    public final int position;

    public DeleteFileClickListener2(RecoverImagesActivity.ImageAdapter imageAdapter, int position, RecoverImagesActivity[] activities, String messages[], Dialog dialog) {
        this.type = 0;
        this.adapter = imageAdapter;
        this.position = position;
        this.activities = activities;
        this.messages = messages;
        this.dialog = dialog;
    }

    public DeleteFileClickListener2(RecoverVideoActivity.VideoAdapter videoAdapter, int position, RecoverVideoActivity[] activities, String messages[], Dialog dialog) {
        this.type = 1;
        this.adapter = videoAdapter;
        this.position = position;
        this.activities = activities;
        this.messages = messages;
        this.dialog = dialog;
    }

    public DeleteFileClickListener2(RecoverAudioActivity.AudioAdapter audioAdapter, int position, RecoverAudioActivity[] activities, String messages[], Dialog dialog) {
        this.type = 2;
        this.adapter = audioAdapter;
        this.position = position;
        this.activities = activities;
        this.messages = messages;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed on every branch, whether or not delete() returned true.
        switch (this.type) {
            case 0:
                final RecoverImagesActivity.ImageAdapter imageAdapter = (RecoverImagesActivity.ImageAdapter) this.adapter;
                final RecoverImagesActivity[] imageOwners = (RecoverImagesActivity[]) this.activities;
                String[] imageMessages = this.messages;
                // The path must be read before remove(), which shifts later items down by one. The
                // row is removed only once delete() succeeds, from the shown list and from the
                // full one behind a date filter.
                if (new File(imageAdapter.items.get(this.position).path).delete()) {
                    // items.remove(position) returns the removed entry, which is then removed from
                    // the static images list by equality, so both lists lose the same entry.
                    RecoverImagesActivity.images.remove(imageAdapter.items.remove(this.position));
                    imageAdapter.notifyDataSetChanged();
                    imageOwners[0] = imageAdapter.owner;
                    imageMessages[0] = "Successfully Deleted";
                }
                this.dialog.dismiss();
                return;
            // Audio rows read the path from files and update the static recoveredFiles, following
            // the same steps as the image branch.
            case 2:
                final RecoverAudioActivity.AudioAdapter audioAdapter = (RecoverAudioActivity.AudioAdapter) this.adapter;
                if (new File(audioAdapter.files.get(this.position).path).delete()) {
                    RecoverAudioActivity.recoveredFiles.remove(audioAdapter.files.remove(this.position));
                    audioAdapter.notifyDataSetChanged();
                    ((RecoverAudioActivity[]) this.activities)[0] = audioAdapter.owner;
                    this.messages[0] = "Successfully Deleted";
                }
                this.dialog.dismiss();
                return;
            // Type 1, and any value other than 0 or 2, is treated as a video row.
            default:
                final RecoverVideoActivity.VideoAdapter videoAdapter = (RecoverVideoActivity.VideoAdapter) this.adapter;
                final RecoverVideoActivity[] videoOwners = (RecoverVideoActivity[]) this.activities;
                final String[] videoMessages = this.messages;
                if (new File(videoAdapter.items.get(this.position).path).delete()) {
                    RecoverVideoActivity.videoFiles.remove(videoAdapter.items.remove(this.position));
                    videoAdapter.notifyDataSetChanged();
                    videoOwners[0] = videoAdapter.owner;
                    videoMessages[0] = "Successfully Deleted";
                }
                this.dialog.dismiss();

        }

    }
}
