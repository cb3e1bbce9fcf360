package app.recover.listeners;

import android.app.Dialog;
import android.view.View;

import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

/**
 * Closes a FileInfoDialog. Every type value ends in dismiss(), so the type only selects which
 * adapter constant is read.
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
                final Dialog dialog2 = this.dialog;
                int i = RecoverImagesActivity.ImageAdapter.DEFAULT_VALUE;
                dialog2.dismiss();
                return;
            default:
                final Dialog dialog3 = this.dialog;
                int i2 = RecoverVideoActivity.VideoAdapter.DEFAULT_VALUE;
                dialog3.dismiss();
        }
    }
}
