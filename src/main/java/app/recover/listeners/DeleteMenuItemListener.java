package app.recover.listeners;

import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import androidx.appcompat.widget.PopupMenu;

/**
 * owner is typed Object, so kind records which adapter type it holds. Each constructor fixes it: 0
 * is the audio fragment, 1 the image fragment, 2 the audio activity, 3 the image activity, 4 the
 * video activity and 5 the video fragment.
 */
public final class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int position;

    public final int kind;

    public DeleteMenuItemListener(RecoverAudioActivity.AudioAdapter audioAdapter, int i) {
        kind = 2;
        this.owner = audioAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverImagesActivity.ImageAdapter imageAdapter, int i) {
        kind = 3;
        this.owner = imageAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverVideoActivity.VideoAdapter videoAdapter, int i) {
        kind = 4;
        this.owner = videoAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverAudioFragment.AudioAdapter audioAdapter, int i) {
        kind = 0;
        this.owner = audioAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(RecoverImagesFragment.ImageAdapter imageAdapter, int i) {
        kind = 1;
        this.owner = imageAdapter;
        this.position = i;
    }

    public DeleteMenuItemListener(VideoListFragment.VideoAdapter videoAdapter, int i) {
        kind = 5;
        this.owner = videoAdapter;
        this.position = i;
    }
}
