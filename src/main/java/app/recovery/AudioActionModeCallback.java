/*
 * Drives the contextual action bar while audio items are selected in AudioAdapter. It inflates the
 * delete and recover menu, asks for confirmation before a delete, and starts recovery through the
 * adapter. When the mode ends, it clears the selection and the owner's action mode reference.
 */
package app.recovery;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Menu;

import androidx.appcompat.view.ActionMode;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.talnevel.R;
import com.talnevel.RecoverAudioActivity.AudioAdapter;

public class AudioActionModeCallback implements ActionMode.Callback {

    public final Context context;

    public final AudioAdapter adapter;

    public AudioActionModeCallback(Context context, AudioAdapter adapter, boolean isMultiSelectable) {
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
        try {
        // Any exception here is swallowed, so preparing the mode still returns true; a missing
        // menu item is one example.
        menu.findItem(R.id.menu_delete_image).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.menu_recover_image).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception ignored) {}
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_image:
                AlertDialog.Builder builder_delete = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                builder_delete.setTitle(Html.fromHtml("<font color='#00897B'>Delete Image</font>"));
                builder_delete.setMessage(Html.fromHtml("<font color='#000000'>Are You Sure, You Want To Delete this Image.</font>"));
                builder_delete.setCancelable(false);
                // Yes hands deletion to AudioDeleteConfirmListener, which calls the adapter's
                // deleteSelected. No only cancels the dialog through the shared listener instance.
                builder_delete.setPositiveButton(R.string.Yes, new AudioDeleteConfirmListener(this));
                builder_delete.setNegativeButton(R.string.No, DialogCancelListener.INSTANCE);
                final AlertDialog alert_delete = builder_delete.create();
                alert_delete.show();
                break;

            case R.id.menu_recover_image:
                // A file that fails to copy is named in a toast by copyRecursive. Any other error is
                // swallowed here and the action mode stays as it is.
                try {
                    this.adapter.recoverSelected();
                } catch (Exception ignored) {}
                break;
        }
        // Both branches reach this return, so the click is reported to the action mode as not
        // handled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        AudioAdapter adapter = this.adapter;
        // A fresh empty SparseBooleanArray drops every selection, and notifyDataSetChanged asks
        // the list to redraw with it.
        adapter.selectedItems = new SparseBooleanArray();
        adapter.notifyDataSetChanged();
        try {
            // The null check and the catch keep teardown from failing if the owner or its field
            // cannot be reached.
            if (adapter.owner.actionMode != null)
                adapter.owner.actionMode = null; //Setting ActionMode to null
        } catch (Exception ignored) {}
    }

}
