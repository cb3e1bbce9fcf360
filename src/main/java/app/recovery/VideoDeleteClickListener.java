/*
 * Handles the delete button of the video delete dialog. Selected files are deleted, and their
 * entries are removed from the adapter's items and from RecoverVideoActivity.videoFiles. A count
 * is then shown and the action mode finished. The dialog is dismissed in every case, because
 * dismiss sits outside the outer try.
 */
package app.recovery;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.talnevel.RecoverVideoActivity;

import java.io.File;

public final class VideoDeleteClickListener implements View.OnClickListener {
    public final VideoActionModeCallback parent;
    public final Dialog dialog;

    public VideoDeleteClickListener(VideoActionModeCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RecoverVideoActivity.VideoAdapter adapter = this.parent.adapter;

        try {

        SparseBooleanArray checked = adapter.owner.adapter.selectedItems;
        int selected = checked.size();

        // Keys are visited from highest to lowest, so each items.remove leaves the smaller
        // positions still to be removed unchanged.
        while (--selected >= 0) {
            final boolean value = checked.valueAt(selected);

            if (value) {
                final int key = checked.keyAt(selected);
                MediaEntry p = adapter.items.get(key);
                // A failure while deleting the file is swallowed, and the entry is still removed
                // from both lists.
                try {
                    File f = new File(p.path);
                    f.delete();
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {}
                // Behind a date filter items is a copy, so the entry leaves the full list too.
                RecoverVideoActivity.videoFiles.remove(adapter.items.remove(checked.keyAt(selected)));
                adapter.notifyDataSetChanged();
            }
        }

        Toast.makeText(adapter.owner, checked.size() + " item Deleted.", Toast.LENGTH_SHORT).show();
        adapter.owner.actionMode.finish();

        } catch (Exception ignored) {}
        this.dialog.dismiss();
    }
}
