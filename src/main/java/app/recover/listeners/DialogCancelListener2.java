/*
 * Click listener that cancels the Dialog handed to its constructor when the view is tapped. The
 * type value only picks a branch of the switch in onClick, and every branch, default included,
 * makes the same cancel call, so any int gives the same behaviour.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener2 implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                this.dialog.cancel();
                return;
            case 1:
                this.dialog.cancel();
                return;
            case 2:
                this.dialog.cancel();
                return;
            case 3:
                this.dialog.cancel();
                return;
            case 4:
                this.dialog.cancel();
                return;
            case 5:
                this.dialog.cancel();
                return;
            case 6:
                this.dialog.cancel();
                return;
            case 7:
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }

    /**
     * Stores type before dialog; the switch has only a default branch, so the dialog is kept for
     * every type.
     */
    public DialogCancelListener2(Dialog dialog, int type) {
        this.type = type;
        switch (type) {
            default:
                this.dialog = dialog;
                return;
        }
    }
}
