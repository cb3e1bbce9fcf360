/*
 * Handles a tap on a cell of the recovered-images grid (kind 1); the audio-fragment kind only
 * checks that its owner is non-null. For an image, it records the index, counts the click in the
 * activity and writes that count to preferences. It then either toggles selection in action mode
 * or opens the viewer with the cell's path and index. On every second click, a progress dialog
 * shows and the intent goes to ImageRecoverCompleteTask, posted 1.5 seconds later, instead of
 * starting at once.
 */
package app.recover.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.Activity.RecoverdImageViewActivity;
import com.talnevel.Activity.SplashActivity;
import com.talnevel.RecoverImagesActivity;

import java.io.File;
import java.util.Objects;

public final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;

    public final Object owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                Objects.requireNonNull((RecoverAudioFragment) owner);
                return;

            default:
                RecoverImagesActivity.ImageGridAdapter adapter = (RecoverImagesActivity.ImageGridAdapter) owner;
                RecoverImagesActivity activity = adapter.owner;
                Uri.fromFile(new File(String.valueOf(activity.adapter.items.get(position).date)));
                Objects.requireNonNull(activity);
                RecoverImagesActivity host = adapter.owner;
                host.selectedIndex = position;
                // The count goes up before the parity test below. A count moving from 1 to 2 takes
                // the delayed path; one moving from 2 to 3 opens the viewer at once.
                host.clickCount++;
                host.preferences.edit().putInt(null, adapter.owner.clickCount).apply();
                // In selection mode a click toggles the image instead of opening the viewer.
                if (host.actionMode != null) {
                    host.toggleSelection(position);
                } else {
                    int count = SplashActivity.tapCounter;
                    // The static counter runs 1 to 6, and the click that finds 6 resets it. Every
                    // click opens the viewer.
                    if (count == 6) {
                        SplashActivity.tapCounter = 0;
                    } else {
                        count++;
                        SplashActivity.tapCounter = count;
                    }
                    Intent intent = new Intent(host, RecoverdImageViewActivity.class);
                    // selectedIndex was just set to position, so both extras describe the
                    // clicked cell of the grid's current (maybe filtered) list.
                    intent.putExtra("data", host.adapter.items.get(host.selectedIndex).path);
                    intent.putExtra("position", host.selectedIndex);
                    if (host.clickCount % 2 == 0) {
                        host.progressDialog.show();
                        // A Handler built with no arguments uses the current thread's looper,
                        // which is the UI thread for a click callback, so the task runs there
                        // after 1500 ms.
                        new Handler().postDelayed(new ImageRecoverCompleteTask(host, intent), 1500L);
                    } else {
                        host.startActivity(intent);
                    }
                }
                break;
        }
    }

    public ImageItemClickListener(RecoverImagesActivity.ImageGridAdapter imageGridAdapter) {
        // kind 1 means owner is the grid adapter; the other constructor sets kind 0 for the audio
        // fragment.
        kind = 1;
        this.owner = imageGridAdapter;
    }

    public ImageItemClickListener(RecoverAudioFragment recoverAudioFragment) {
        kind = 0;
        this.owner = recoverAudioFragment;
    }
}
