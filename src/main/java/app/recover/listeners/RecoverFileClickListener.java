/*
 * Copies one listed image or video into a public RecoveredData folder, shows a toast when the copy
 * returns, and closes the dialog. The constructor that is called sets type to 0 for images or 1
 * for videos, and onClick casts adapter and activities back to match. Images go to
 * Pictures/RecoveredData/Images through the owner's copyFiles, and videos go to
 * Download/RecoveredData/Video through copyRecursive. The owner is also written into slot 0 of the
 * caller's array.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import java.io.File;

public final class RecoverFileClickListener  implements View.OnClickListener{


    /**
     * 0 from the image constructor and 1 from the video one; onClick treats any value other than 0
     * as video.
     */
    public final int type;
    public final Dialog dialog;
    public final Object adapter;
    public final Object activities;
    public final int position;

    public RecoverFileClickListener(RecoverImagesActivity.ImageAdapter adapter, int position, RecoverImagesActivity[] activities, Dialog dialog) {
        this.type=0;
        this.adapter = adapter;
        this.position = position;
        this.activities = activities;
        this.dialog = dialog;
    }

    public RecoverFileClickListener(RecoverVideoActivity.VideoAdapter adapter, int position, RecoverVideoActivity[] activities, Dialog dialog) {
        this.type=1;
        this.adapter = adapter;
        this.position = position;
        this.activities = activities;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final RecoverImagesActivity.ImageAdapter imageAdapter = (RecoverImagesActivity.ImageAdapter) this.adapter;
                final RecoverImagesActivity[] imageOwners = (RecoverImagesActivity[]) this.activities;
                try {
                    // Images go to Pictures/RecoveredData/Images. mkdir creates only the last
                    // level; the file copy creates any missing parent.
                    final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The item's path is the source passed to copyFiles.
                    String str = imageAdapter.items.get(this.position).path;
                    Log.e("===s", str);
                    imageAdapter.owner.copyFiles(str, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");


                    // Slot 0 is set only after the copy returns, so the caller's array stays
                    // unchanged when the copy throws.
                    imageOwners[0] = imageAdapter.owner;
                    // The toast comes after the copy, so it is skipped when anything above throws.
                    Toast.makeText(imageOwners[0], "Successfully Recover", Toast.LENGTH_SHORT).show();
                } catch (Exception unused) {
                }
                // The dialog closes after both success and failure. Any exception is swallowed, so
                // a failed copy shows no message.
                this.dialog.dismiss();
                return;
            // Type 1 and any other non-zero value take the video branch. Here too mkdir creates
            // only the last folder level.
            default:
                final RecoverVideoActivity.VideoAdapter videoAdapter = (RecoverVideoActivity.VideoAdapter) this.adapter;
                final RecoverVideoActivity[] videoOwners = (RecoverVideoActivity[]) this.activities;

                try {
                    final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)  + "/RecoveredData/Video");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    videoAdapter.owner.copyRecursive(videoAdapter.items.get(this.position).path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)  + "/RecoveredData/Video");
                    videoOwners[0] = videoAdapter.owner;
                    Toast.makeText(videoOwners[0], "Successfully Recover", Toast.LENGTH_SHORT).show();
                } catch (Exception unused) {
                }
                this.dialog.dismiss();
                return;

        }

    }
}
