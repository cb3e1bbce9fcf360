/*
 * Handles the positive button of the audio delete dialog. It asks the callback's adapter to delete
 * the selected items and swallows any exception that call throws.
 */
package app.recovery;

import android.content.DialogInterface;

public final class AudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final AudioActionModeCallback owner;

    public AudioDeleteConfirmListener(AudioActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            owner.adapter.deleteSelected();
        } catch (Exception ignored) {}
    }
}
