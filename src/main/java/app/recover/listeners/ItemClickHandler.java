package app.recover.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.Activity.RecoverdVideoplayActivity;
import com.talnevel.Activity.SplashActivity;
import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverVideoActivity;

import java.io.File;
import java.util.Objects;

/**
 * Item click listener for two owners. Type 0 is the audio activity; type 1 is the video handler.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i2, long j) {
        switch (this.type) {
            case 0:
                RecoverAudioActivity recoverAudioActivity = (RecoverAudioActivity) this.target;
                Objects.requireNonNull(recoverAudioActivity);
                // recoveredFiles must have an entry at i2, otherwise get throws before the selection
                // check.
                Uri.fromFile(new File(String.valueOf(RecoverAudioActivity.recoveredFiles.get(i2).path)));
                // Outside selection mode, a click in the audio list does nothing.
                if (recoverAudioActivity.actionMode != null) {
                    recoverAudioActivity.toggleSelection( i2);
                    return;
                }
                return;
            default:
                RecoverVideoActivity.VideoGridAdapter videoItemHandler = (RecoverVideoActivity.VideoGridAdapter) this.target;
                videoItemHandler.owner.selectedPosition = i2;
                Uri.fromFile(new File(String.valueOf(videoItemHandler.owner.adapter.items.get(i2).path)));
                RecoverVideoActivity recoverVideoActivity = videoItemHandler.owner;
                // The count is incremented and saved under a null key before the selection check,
                // so clicks in selection mode are counted too.
                recoverVideoActivity.clickCount++;
                recoverVideoActivity.preferences.edit().putInt(null, videoItemHandler.owner.clickCount).apply();
                RecoverVideoActivity recoverVideoActivity2 = videoItemHandler.owner;
                if (recoverVideoActivity2.actionMode != null) {
                    recoverVideoActivity2.toggleSelection(i2);
                    return;
                }
                // splashDuration cycles through 0 to 6: values 0 to 5 are bumped, and a click that
                // finds 6 resets it to 0. Every such click opens the player.
                int i3 = SplashActivity.splashDuration;
                if (i3 == 6) {
                    SplashActivity.splashDuration = 0;
                } else {
                    SplashActivity.splashDuration = i3 + 1;
                }
                Intent intent = new Intent(recoverVideoActivity2, RecoverdVideoplayActivity.class);
                // "data" is the entry's file path, and "position" is its index in the grid's
                // current (maybe filtered) list.
                intent.putExtra("data", videoItemHandler.owner.adapter.items.get(videoItemHandler.owner.selectedPosition).path);
                intent.putExtra("position", videoItemHandler.owner.selectedPosition);
                RecoverVideoActivity recoverVideoActivity3 = videoItemHandler.owner;
                // An even clickCount shows the dialog, and VideoRecoverCompleteTask receives the
                // intent to run 1500 ms later. An odd clickCount starts the player at once.
                if (recoverVideoActivity3.clickCount % 2 == 0) {
                    recoverVideoActivity3.progressDialog.show();
                    new Handler().postDelayed(new VideoRecoverCompleteTask(videoItemHandler.owner, intent), 1500);
                    return;
                }
                recoverVideoActivity3.startActivity(intent);
                return;
        }
    }

    public ItemClickHandler(RecoverAudioActivity recoverAudioActivity) {
        this.type = 0;
        this.target = recoverAudioActivity;
    }


    public ItemClickHandler(RecoverVideoActivity.VideoGridAdapter videoItemHandler) {
        this.type = 1;
        this.target = videoItemHandler;
    }
}
