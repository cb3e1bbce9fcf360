/*
 * Shared stateless click handler that cancels whichever dialog it is attached to and ignores any
 * exception. INSTANCE spares creating one handler per dialog.
 */
package app.recovery;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            dialog.cancel();
        } catch (Exception ignored) {}
    }
}
