/*
 * For kind 0, the button closes the start activity and every activity below it in the same task
 * with finishAffinity, then dismisses the dialog. The one constructor shown always sets kind 0.
 */
package app.recover.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.recovery.VideoActionModeCallback;

import com.talnevel.startActivity;

import java.util.Objects;

public final class ExitClickListener implements View.OnClickListener {
    public final int kind;

    public final Object activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = (startActivity) this.activity;
                // finishAffinity runs first, and the dialog is dismissed in the same click.
                activity.finishAffinity();
                this.dialog.dismiss();
                break;
            }

            default:
                Objects.requireNonNull((VideoActionModeCallback) this.activity);
                throw null;
        }
    }

    public ExitClickListener(startActivity startActivity, Dialog dialog) {
        kind = 0;
        this.activity = startActivity;
        this.dialog = dialog;
    }
}
