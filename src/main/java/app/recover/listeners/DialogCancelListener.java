/*
 * Closes a dialog by cancelling it when its close control is pressed. All three switch branches
 * call cancel, so kind does not change what happens.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final int kind;

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.cancel();
                break;

            case 1:
                dialog.cancel();
                break;

            default:
                dialog.cancel();
                break;
        }
    }

    /**
     * Callers pass 0 or 1; any other value takes the default branch with the same effect.
     */
    public DialogCancelListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
