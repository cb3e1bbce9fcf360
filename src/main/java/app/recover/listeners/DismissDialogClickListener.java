package app.recover.listeners;

import android.view.View;

/**
 * Closes a FileInfoDialog. Every type value ends in dismiss(), so the type changes nothing.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final FileInfoDialog dialog;
    public final int type;

    public DismissDialogClickListener(FileInfoDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
        }
    }
}
