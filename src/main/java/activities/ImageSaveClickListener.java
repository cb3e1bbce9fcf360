/*
 * Handles clicks for RecoverdImageViewActivity. Kind 0 copies the activity's path into the public
 * Pictures folder's RecoveredData/Images and shows a toast, and any other kind acts as a back
 * button.
 */
package activities;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talnevel.Activity.RecoverdImageViewActivity;

import java.io.File;
import java.util.Objects;

public final class ImageSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final RecoverdImageViewActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                this.activity.onBackPressed();
                break;
            }
            case 0: {
                Objects.requireNonNull(this.activity);
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");
                // mkdirs also builds any missing parent folders, so the whole RecoveredData/Images
                // chain exists before copyRecursive runs.
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.activity.copyRecursive(this.activity.path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");
                // The toast is shown as soon as copyRecursive returns, with no other condition.
                Toast.makeText(this.activity, "Successfully Recover", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public ImageSaveClickListener(final RecoverdImageViewActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
