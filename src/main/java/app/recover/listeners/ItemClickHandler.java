/*
 * Item-click listener shared by two lists: the audio activity's list (type 0) and the video grid
 * (type 1), chosen by which constructor built it. In action mode a tap on either list toggles that
 * row's selection. Otherwise an audio tap does nothing more, while a video tap bumps the owner's
 * click count, stores it in preferences, and builds an intent for the player that is started at
 * once or after a delay, depending on that count.
 */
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

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    /**
     * 0 selects the audio branch; any other value is treated as the video grid, with target cast
     * to its adapter.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0:
                RecoverAudioActivity recoverAudioActivity = (RecoverAudioActivity) this.target;
                // Throws at once if the listener was built with a null activity.
                Objects.requireNonNull(recoverAudioActivity);
                // recoveredFiles must have an entry at position, otherwise get throws before the
                // selection check.
                Uri.fromFile(new File(String.valueOf(RecoverAudioActivity.recoveredFiles.get(position).path)));
                if (recoverAudioActivity.actionMode != null) {
                    recoverAudioActivity.toggleSelection(position);
                    return;
                }
                return;
            default:
                RecoverVideoActivity.VideoGridAdapter videoGridAdapter = (RecoverVideoActivity.VideoGridAdapter) this.target;
                // Recorded before the action-mode check, so a selection tap also moves
                // selectedPosition.
                videoGridAdapter.owner.selectedPosition = position;
                Uri.fromFile(new File(String.valueOf(videoGridAdapter.owner.adapter.items.get(position).path)));
                RecoverVideoActivity recoverVideoActivity = videoGridAdapter.owner;
                recoverVideoActivity.clickCount++;
                recoverVideoActivity.preferences.edit().putInt(null, videoGridAdapter.owner.clickCount).apply();
                if (recoverVideoActivity.actionMode != null) {
                    recoverVideoActivity.toggleSelection(position);
                    return;
                }
                // tapCounter cycles through 0 to 6: values 0 to 5 are bumped, and a click that
                // finds 6 resets it to 0. Every such click opens the player.
                int count = SplashActivity.tapCounter;
                if (count == 6) {
                    SplashActivity.tapCounter = 0;
                } else {
                    SplashActivity.tapCounter = count + 1;
                }
                Intent intent = new Intent(recoverVideoActivity, RecoverdVideoplayActivity.class);
                // "data" is the entry's file path, and "position" is its index in the grid's
                // current (maybe filtered) list.
                intent.putExtra("data", videoGridAdapter.owner.adapter.items.get(videoGridAdapter.owner.selectedPosition).path);
                intent.putExtra("position", videoGridAdapter.owner.selectedPosition);
                // Even counts go through the progress dialog: a count of 3 becomes 4 on this
                // click, 4 % 2 is 0, so the dialog shows and a VideoRecoverCompleteTask holding
                // the intent is posted 1500 ms later; at 5 the player starts right away.
                if (recoverVideoActivity.clickCount % 2 == 0) {
                    recoverVideoActivity.progressDialog.show();
                    new Handler().postDelayed(new VideoRecoverCompleteTask(videoGridAdapter.owner, intent), 1500);
                    return;
                }
                recoverVideoActivity.startActivity(intent);
                return;
        }
    }

    public ItemClickHandler(RecoverAudioActivity recoverAudioActivity) {
        this.type = 0;
        this.target = recoverAudioActivity;
    }


    public ItemClickHandler(RecoverVideoActivity.VideoGridAdapter videoGridAdapter) {
        this.type = 1;
        this.target = videoGridAdapter;
    }
}
