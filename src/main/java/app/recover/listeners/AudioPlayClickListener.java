package app.recover.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talnevel.R;

import java.io.File;

public class AudioPlayClickListener implements View.OnClickListener {
    public final RecoverAudioFragment player;
    public final String audioPath;

    /**
     * isReady is set by the dialog opener, so the first press loads and plays the file. Later
     * presses only pause or resume. A press whose load fails says so and leaves isReady set, so the
     * next press loads again.
     */
    @Override
    public void onClick(View v) {
        if (player.isReady) {
            player.isReady = false;
            String str = audioPath;
            try {

                // A player that is still playing is released and replaced instead of reused.
                if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                    player.mediaPlayer.stop();
                    player.mediaPlayer.release();
                    player.mediaPlayer = null;
                    player.seekBar.setProgress(0);
                }
                // When isStopped is set, this press only clears it and does not start playback.
                if (!player.isStopped) {
                    if (player.mediaPlayer == null) {
                        player.mediaPlayer = new MediaPlayer();
                    }
                    player.playButton.setImageDrawable(ContextCompat.getDrawable(player.requireContext(), android.R.drawable.ic_media_pause));

                    player.mediaPlayer.setDataSource(str);
                    player.mediaPlayer.prepare();
                    player.mediaPlayer.setVolume(0.5f, 0.5f);
                    player.mediaPlayer.setLooping(false);
                    // The seek bar max is the duration in ms, so progress values are milliseconds.
                    player.seekBar.setMax(player.mediaPlayer.getDuration());
                    player.mediaPlayer.start();
                    new Thread(player).start();
                }
                // Skipped if loading throws, leaving isStopped unchanged.
                player.isStopped = false;
            } catch (Exception e) {
                e.printStackTrace();
                player.isReady = true;
                player.playButton.setImageResource(R.drawable.ic_play);
                Toast.makeText(player.requireContext(), "Could not play " + new File(str).getName(), Toast.LENGTH_SHORT).show();
            }
        } else if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
            // The paused position is kept so that the resume branch can seek back to it.
            player.currentIndex = player.mediaPlayer.getCurrentPosition();
            player.playButton.setImageResource(R.drawable.ic_play);
        } else {
            player.playButton.setImageResource(R.drawable.ic_pause);
            player.mediaPlayer.seekTo(player.currentIndex);
            player.mediaPlayer.start();
            new Thread(player).start();
        }
    }

    public AudioPlayClickListener(RecoverAudioFragment player, String audioPath) {
        this.player = player;
        this.audioPath = audioPath;
    }
}
