/*
 * Handles the confirm button of a delete dialog for one row of an audio, image or video adapter.
 * The constructor fixes the row position and the adapter, and onClick casts the adapter back by
 * kind. Both the path lookup and the entry removal use the position captured when the dialog was
 * built.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Objects;

/**
 * kind 0 is audio, 1 is images and 2 is video. All three delete the file and, once it is gone,
 * drop the list entry, refresh and toast; then they dismiss.
 */
public final class DeleteFileClickListener implements android.view.View.OnClickListener {
    /**
     * Declared as Object because three adapter types share this field. The constructor that was
     * used decides its real type, and kind records which cast onClick must apply.
     */
    public final Object owner;

    /**
     * Index into the adapter's paths list. It must still be in range when the button is pressed,
     * or get throws.
     */
    public final int position;
    public final int kind;

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RecoverAudioFragment.AudioAdapter adapter = (RecoverAudioFragment.AudioAdapter) owner;
                // A null adapter throws here, before any file is touched.
                Objects.requireNonNull(adapter);
                // The path must be read before the entry is removed. The entry stays while the
                // file remains.
                if (new File(adapter.paths.get(this.position)).delete()) {
                    adapter.paths.remove(this.position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(adapter.owner.getActivity(), "Sucessfully Deleted", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the file was deleted, so a failed delete gives
                // no message.
                this.dialog.dismiss();
                break;

            case 1:
                RecoverImagesFragment.ImageAdapter imageAdapter = (RecoverImagesFragment.ImageAdapter) owner;
                Objects.requireNonNull(imageAdapter);
                if (new File(imageAdapter.paths.get(this.position)).delete()) {
                    imageAdapter.paths.remove(this.position);
                    imageAdapter.notifyDataSetChanged();
                    Toast.makeText(imageAdapter.owner.getActivity(), "Sucessfully Deleted", Toast.LENGTH_SHORT).show();
                }
                this.dialog.dismiss();
                break;

            // Only the video constructor sets kind 2, the one value not handled above. The three
            // constructors set only 0, 1 or 2.
            default:
                VideoListFragment.VideoAdapter videoAdapter = (VideoListFragment.VideoAdapter) owner;
                Objects.requireNonNull(videoAdapter);
                if (new File(videoAdapter.paths.get(this.position)).delete()) {
                    videoAdapter.paths.remove(this.position);
                    videoAdapter.notifyDataSetChanged();
                    Toast.makeText(videoAdapter.owner.getActivity(), "Sucessfully Deleted", Toast.LENGTH_SHORT).show();
                }
                this.dialog.dismiss();
                break;
        }
    }

    public DeleteFileClickListener(RecoverAudioFragment.AudioAdapter audioAdapter, int i, Dialog dialog) {
        kind = 0;
        this.owner = audioAdapter;
        this.position = i;
        this.dialog = dialog;
    }

    public DeleteFileClickListener(RecoverImagesFragment.ImageAdapter imageAdapter, int i, Dialog dialog) {
        kind = 1;
        this.owner = imageAdapter;
        this.position = i;
        this.dialog = dialog;
    }

    public DeleteFileClickListener(VideoListFragment.VideoAdapter videoAdapter, int i, Dialog dialog) {
        kind = 2;
        this.owner = videoAdapter;
        this.position = i;
        this.dialog = dialog;
    }
}
