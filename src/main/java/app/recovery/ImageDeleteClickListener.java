/*
 * Handles the delete button of the image delete dialog. For each selected key, it deletes the file
 * on disk and removes the entry from the adapter's items and from RecoverImagesActivity.images. It
 * then shows a count, finishes the action mode and dismisses the dialog.
 */
package app.recovery;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.talnevel.RecoverImagesActivity;

import java.io.File;

public final class ImageDeleteClickListener implements View.OnClickListener {
    public final ImageActionModeCallback parent;
    public final Dialog dialog;

    public ImageDeleteClickListener(ImageActionModeCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RecoverImagesActivity.ImageAdapter adapter = this.parent.adapter;
        SparseBooleanArray checked = adapter.owner.adapter.selectedItems;
        int selected = checked.size();

        // Keys are walked from highest to lowest because items.remove shifts later positions down.
        // Removing index 5 before index 2 keeps index 2 pointing at the same entry.
        while (--selected >= 0) {
            final boolean value = checked.valueAt(selected);

            if (value) {
                final int key = checked.keyAt(selected);
                MediaEntry p = adapter.items.get(key);
                File f = new File(p.path);
                f.delete();
                adapter.notifyDataSetChanged();
                // Behind a date filter items is a copy, so the entry leaves the full list too.
                RecoverImagesActivity.images.remove(adapter.items.remove(checked.keyAt(selected)));
                adapter.notifyDataSetChanged();
            }
        }

        Toast.makeText(adapter.owner, checked.size() + " item Deleted.", Toast.LENGTH_SHORT).show();
        adapter.owner.actionMode.finish();
        this.dialog.dismiss();
    }
}
