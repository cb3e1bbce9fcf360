package app.recover.listeners;

import android.app.Dialog;
import android.view.View;

import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;
import com.talnevel.startActivity;

/**
 * One click listener shared by several dialogs. Whatever the type, a click cancels the dialog,
 * which also fires any cancel listener set on it.
 */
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
                Dialog dialog = this.dialog;
                int i = RecoverImagesActivity.ImageAdapter.DEFAULT_VALUE;
                dialog.cancel();
                return;
            case 2:
                Dialog dialog2 = this.dialog;
                int i2 = RecoverImagesActivity.ImageAdapter.DEFAULT_VALUE;
                dialog2.cancel();
                return;
            case 3:
                Dialog dialog3 = this.dialog;
                int i3 = RecoverVideoActivity.VideoAdapter.DEFAULT_VALUE;
                dialog3.cancel();
                return;
            case 4:
                Dialog dialog4 = this.dialog;
                int i4 = RecoverVideoActivity.VideoAdapter.DEFAULT_VALUE;
                dialog4.cancel();
                return;
            case 5:
                Dialog dialog5 = this.dialog;
                int i5 = VideoListFragment.VideoAdapter.DEFAULT_VALUE;
                dialog5.cancel();
                return;
            case 6:
                Dialog dialog6 = this.dialog;
                int i6 = startActivity.initialFlag;
                dialog6.cancel();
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
     * dialog must be non-null, since onClick calls cancel on it for every type. Types 0 to 7 have
     * their own case; any other value falls to default.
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
