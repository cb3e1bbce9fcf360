/*
 * Handles clicks for RecoverdVideoplayActivity. Kind 0 copies the activity's path into the public
 * Downloads folder's RecoveredData/Video and shows a toast, and any other kind acts as a back
 * button.
 */
package activities;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talnevel.Activity.RecoverdVideoplayActivity;

import java.io.File;
import java.util.Objects;

public final class VideoSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final RecoverdVideoplayActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                // Every kind other than 0 closes the screen as a back press would.
                this.activity.onBackPressed();
                break;
            }
            case 0: {
                Objects.requireNonNull(this.activity);
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RecoveredData/Video");
                // As with images, the folder chain is created before copying, and mkdirs also
                // builds any missing parent folders.
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.activity.copyRecursive(this.activity.path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RecoveredData/Video");
                // The toast appears once copyRecursive returns, with no other condition.
                Toast.makeText(this.activity, "Successfully Recover", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public VideoSaveClickListener(final RecoverdVideoplayActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
