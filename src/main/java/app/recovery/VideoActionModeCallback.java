/*
 * Runs the contextual action bar for selected videos in VideoAdapter, and recovers each item
 * through the adapter's recoverItem. Delete opens the dialog_delete dialog: DialogCancelListener2
 * handles its close button and VideoDeleteClickListener its delete button. Recovery and teardown
 * are wrapped, so any exception ends that step silently.
 */
package app.recovery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Menu;

import androidx.appcompat.view.ActionMode;
import android.view.MenuItem;
import android.widget.Toast;

import com.talnevel.R;
import com.talnevel.RecoverVideoActivity.VideoAdapter;

import app.recover.listeners.DialogCancelListener2;

public class VideoActionModeCallback implements ActionMode.Callback {

    public final Context context;

    public final VideoAdapter adapter;

    public VideoActionModeCallback(Context context, VideoAdapter adapter, boolean isMultiSelectable) {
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.findViewById(R.id.dia_close).setOnClickListener(new DialogCancelListener2(dialog, 8));
                dialog.findViewById(R.id.delete_btn).setOnClickListener(new VideoDeleteClickListener(this, dialog));
                dialog.show();
                break;

            case R.id.menu_recover_image:
                VideoAdapter adapter_recover = this.adapter;
                try {
                    // Keys come from the owner's adapter selection and are passed as positions to
                    // this adapter's recoverItem, so both adapters must index the same list.
                    SparseBooleanArray checked_recover = adapter_recover.owner.adapter.selectedItems;
                    int selected_recover = checked_recover.size();

                    // Iterates from the last stored key to the first and recovers only keys marked
                    // true.
                    while (--selected_recover >= 0) {
                        final boolean value = checked_recover.valueAt(selected_recover);
                        if (value) {
                            adapter_recover.recoverItem(checked_recover.keyAt(selected_recover));
                            adapter_recover.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(adapter_recover.owner, checked_recover.size() + " item Recovered.", Toast.LENGTH_SHORT).show();
                    // If an item throws, the loop stops there. Later keys are not recovered, no
                    // toast is shown and the mode is not finished.
                    adapter_recover.owner.actionMode.finish();
                } catch (Exception ignored) {}
                break;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        VideoAdapter adapter = this.adapter;
        // Replacing the selection with an empty array and refreshing drops every checked row once
        // the mode ends.
        adapter.selectedItems = new SparseBooleanArray();
        adapter.notifyDataSetChanged();
        try {
            // The catch keeps a failure in reaching the owner from escaping the destroy callback.
            if (adapter.owner.actionMode != null)
                adapter.owner.actionMode = null; //Setting ActionMode to null
        } catch (Exception ignored) {}
    }

}
