/*
 * Turns a long press on a list or grid item into a selection toggle, either on the audio fragment
 * (kind 0) or on the images activity behind the grid adapter (kind 1). It returns true, so the
 * long press is consumed and no ordinary item click follows.
 */
package app.recover.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.talnevel.RecoverImagesActivity;

import java.util.Objects;

public final class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Object owner;

    public final int kind;

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                RecoverAudioFragment recoverAudioFragment = (RecoverAudioFragment) owner;
                Objects.requireNonNull(recoverAudioFragment);
                try {
                    // Any exception from the fragment's toggle is caught and ignored, and the
                    // press is still reported as handled.
                    recoverAudioFragment.toggleSelection(position);
                } catch (Exception unused) {

                }
                return true;

            default:
                ((RecoverImagesActivity.ImageGridAdapter) owner).owner.toggleSelection(position);
                return true;
        }
    }

    public ImageItemLongClickListener(RecoverImagesActivity.ImageGridAdapter imageGridAdapter) {
        kind = 1;
        this.owner = imageGridAdapter;
    }

    public ImageItemLongClickListener(RecoverAudioFragment recoverAudioFragment) {
        this.kind = 0;
        this.owner = recoverAudioFragment;
    }
}
