/*
 * Long-press listener that toggles selection on one of four hosts: the image fragment, the audio
 * activity, the video grid's owning activity, or the video list fragment, picked by kind at
 * construction. Every branch swallows any exception from toggleSelection and returns true, telling
 * the list the long press is consumed so no ordinary item click follows it.
 */
package app.recover.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverVideoActivity;

import java.util.Objects;

public final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {

    public final int kind;
    public final Object target;


    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // Kinds 0 to 2 match the first three constructors; 3 and any other value fall to the video
        // list fragment cast.
        switch (kind) {
            case 0:
                RecoverImagesFragment recoverImagesFragment = (RecoverImagesFragment) target;
                Objects.requireNonNull(recoverImagesFragment);
                try {
                    recoverImagesFragment.toggleSelection(position);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            case 1:
                RecoverAudioActivity recoverAudioActivity = (RecoverAudioActivity) target;
                Objects.requireNonNull(recoverAudioActivity);
                try {
                    recoverAudioActivity.toggleSelection(position);
                } catch (Exception unused) {
                }
                return true;
            case 2:
                RecoverVideoActivity.VideoGridAdapter videoGridAdapter = (RecoverVideoActivity.VideoGridAdapter) this.target;
                Objects.requireNonNull(videoGridAdapter);
                try {
                    // The selection call goes through the adapter's owner, the video activity, not
                    // the adapter itself.
                    videoGridAdapter.owner.toggleSelection(position);
                } catch (Exception unused) {
                }
                return true;
            default:
                VideoListFragment videoListFragment = (VideoListFragment) target;
                Objects.requireNonNull(videoListFragment);
                try {
                    videoListFragment.toggleSelection(position);
                    return true;
                } catch (Exception e) {
                    return true;
                }
        }
    }

    /**
     * Each constructor fixes kind and keeps the host as an untyped target that onItemLongClick
     * casts back.
     */
    public ItemLongClickHandler(RecoverImagesFragment recoverImagesFragment) {
        this.kind = 0;
        this.target = recoverImagesFragment;
    }

    public ItemLongClickHandler(RecoverAudioActivity recoverAudioActivity) {
        this.kind = 1;
        this.target = recoverAudioActivity;
    }


    public ItemLongClickHandler(RecoverVideoActivity.VideoGridAdapter videoGridAdapter) {
        this.kind = 2;
        this.target = videoGridAdapter;
    }

    public ItemLongClickHandler(VideoListFragment videoListFragment) {
        this.kind = 3;
        this.target = videoListFragment;
    }

}
