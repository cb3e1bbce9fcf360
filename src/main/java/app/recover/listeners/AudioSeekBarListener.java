/*
 * Keeps the audio dialog's time label in step with its seek bar. Each progress change writes the
 * position as m:ss and slides the label along the bar. Releasing the thumb seeks the player. All
 * the views and the player it touches are fields of the fragment it was given.
 */
package app.recover.listeners;

import android.view.View;
import android.widget.SeekBar;

public class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RecoverAudioFragment owner;

    public AudioSeekBarListener(RecoverAudioFragment recoverAudioFragment) {
        this.owner = recoverAudioFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.timeText.setVisibility(View.VISIBLE);
        // Progress is in ms, rounded up to seconds and shown as minutes and seconds: 4200 gives
        // "0:05", 75000 gives "1:15".
        int ceil = (int) Math.ceil(progress / 1000.0f);
        if (ceil % 60 < 10) {
            owner.timeText.setText(ceil / 60 + ":0" + ceil % 60);
        } else {
            owner.timeText.setText(ceil / 60 + ":" + ceil % 60);
        }
        double max = seekBar.getMax();
        double fraction = progress / max;
        int thumbOffset = seekBar.getThumbOffset();
        // The label is placed at the thumb's share of the track width, between the thumb offsets.
        // It is then pulled left by a growing share of the offset and of half its own width, so
        // near the right end it stays closer to the bar.
        owner.timeText.setX(seekBar.getX() + thumbOffset + (int) Math.round((seekBar.getWidth() - thumbOffset * 2) * fraction) - Math.round(fraction * thumbOffset) - Math.round(fraction * owner.timeText.getWidth() / 2.0d));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.timeText.setVisibility(View.VISIBLE);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the player is paused or null, letting go of the thumb does not seek. The label
        // still shows the dragged time.
        if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
            owner.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
