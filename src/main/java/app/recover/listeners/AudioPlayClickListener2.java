package app.recover.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.talnevel.R;
import com.talnevel.RecoverAudioActivity;

import java.io.File;

/**
 * Play/pause toggle for the audio dialog. All playback state lives on the activity, so this
 * listener only reads and writes the activity's fields.
 */
public class AudioPlayClickListener2 implements View.OnClickListener {
    public final RecoverAudioActivity activity;
    public final String path;

    public AudioPlayClickListener2(RecoverAudioActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // The first click loads and starts the file. Later clicks alternate between pause and
        // resume through pausePosition. A click whose load fails says so and leaves firstPlay set,
        // so the next click loads again.
        if (activity.firstPlay) {
            activity.firstPlay = false;
            String str = path;
            try {
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    activity.seekBar.setProgress(0);
                }
                // When isStopped is set, the player is not reloaded on this click. The flag is
                // cleared afterwards either way.
                if (!activity.isStopped) {
                    if (activity.mediaPlayer == null) {
                        activity.mediaPlayer = new MediaPlayer();
                    }
                    activity.playButton.setImageResource(R.drawable.ic_pause);
                    activity.mediaPlayer.setDataSource(str);
                    activity.mediaPlayer.prepare();
                    activity.mediaPlayer.setVolume(0.5f, 0.5f);
                    activity.mediaPlayer.setLooping(false);
                    activity.seekBar.setMax(activity.mediaPlayer.getDuration());
                    activity.mediaPlayer.start();
                    new Thread(activity).start();
                }
                activity.isStopped = false;
            } catch (Exception e) {
                e.printStackTrace();
                activity.firstPlay = true;
                activity.playButton.setImageResource(R.drawable.ic_play);
                Toast.makeText(activity, "Could not play " + new File(str).getName(), Toast.LENGTH_SHORT).show();
            }
        } else if (activity.mediaPlayer.isPlaying()) {
            // Save the position so the resume branch below can seek back to it.
            activity.mediaPlayer.pause();
            activity.pausePosition = activity.mediaPlayer.getCurrentPosition();
            activity.playButton.setImageResource(R.drawable.ic_play);
        } else {
            // Resume from the saved position and start another thread on the activity, as the
            // first play does.
            activity.playButton.setImageResource(R.drawable.ic_pause);
            activity.mediaPlayer.seekTo(activity.pausePosition);
            activity.mediaPlayer.start();
            new Thread(activity).start();
        }
    }
}
