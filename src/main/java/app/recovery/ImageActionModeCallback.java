/*
 * Runs the contextual action bar for selected images in ImageAdapter. Delete opens a custom
 * dialog: its close button uses DialogCancelListener2 and its delete button hands off to
 * ImageDeleteClickListener. Recover walks the selection in the owner's adapter and copies each
 * selected entry's file into a recovery folder, then reports a count and finishes the mode.
 * onDestroyActionMode then resets the selection and clears the owner's actionMode field.
 */
package app.recovery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Menu;

import androidx.appcompat.view.ActionMode;
import android.view.MenuItem;
import android.widget.Toast;

import com.talnevel.R;
import com.talnevel.RecoverImagesActivity.ImageAdapter;


import app.recover.listeners.DialogCancelListener2;

public class ImageActionModeCallback implements ActionMode.Callback {

    public final Context context;

    public final ImageAdapter adapter;

    public ImageActionModeCallback(Context context, ImageAdapter adapter, boolean isMultiSelectable) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_contextual_action_bar, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.findItem(R.id.menu_delete_image).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.menu_recover_image).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_image:
                Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_MinWidth);
                dialog.setContentView(R.layout.dialog_delete);
                // With a transparent window background, only the dialog_delete layout's own
                // background is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, 7));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(new ImageDeleteClickListener(this, dialog));
                dialog.show();
                break;

            case R.id.menu_recover_image:
                ImageAdapter adapter_rec = this.adapter;
                // The selection is read from owner.adapter, but entries are looked up by the same
                // keys in this callback's adapter items. Both must therefore refer to the same
                // list positions.
                SparseBooleanArray checked_recover = adapter_rec.owner.adapter.selectedItems;
                int selected_recover = checked_recover.size();

                // The loop walks the sparse array from its last slot to its first and acts only on
                // keys whose value is true. For example, with keys 2 and 5 both true, it copies
                // item 5 and then item 2.
                while (--selected_recover >= 0) {
                    final boolean value = checked_recover.valueAt(selected_recover);
                    if (value) {
                        final int key = checked_recover.keyAt(selected_recover);
                        MediaEntry p = adapter_rec.items.get(key);
                        // The source is the entry's path; the target is
                        // RecoveredData/Images under the public Pictures directory.
                        adapter_rec.owner.copyFiles(p.path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");
                        adapter_rec.notifyDataSetChanged();
                    }
                }
                Toast.makeText(adapter_rec.owner, checked_recover.size() + " item Recovered.", Toast.LENGTH_SHORT).show();
                // Finishing the mode triggers onDestroyActionMode, which clears the selection.
                adapter_rec.owner.actionMode.finish();
                break;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ImageAdapter adapter = this.adapter;
        adapter.selectedItems = new SparseBooleanArray();
        adapter.notifyDataSetChanged();
        // Clearing the field drops the owner's handle to the finished mode.
        if (adapter.owner.actionMode != null)
            adapter.owner.actionMode = null; //Setting ActionMode to null
    }

}
