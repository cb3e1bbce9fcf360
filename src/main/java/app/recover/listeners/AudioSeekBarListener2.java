package app.recover.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.talnevel.RecoverAudioActivity;

public class AudioSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final RecoverAudioActivity activity;

    public AudioSeekBarListener2(RecoverAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.timeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.timeText.setVisibility(View.VISIBLE);
        // Progress is in milliseconds, rounded up to whole seconds and shown as minutes and
        // seconds. For example, 1500 gives "0:02" and 75000 gives "1:15".
        int ceil = (int) Math.ceil(progress / 1000.0f);
        if (ceil % 60 < 10) {
            activity.timeText.setText(ceil / 60 + ":0" + ceil % 60);
        } else {
            activity.timeText.setText(ceil / 60 + ":" + ceil % 60);
        }
        double max = seekBar.getMax();
        // fraction is the part of the bar, 0.0 to 1.0. A max of 0 makes it NaN or infinite.
        double fraction = progress / max;
        int thumbOffset = seekBar.getThumbOffset();
        // Position the time label above the seek bar thumb
        float x = seekBar.getX() + thumbOffset
                + (int) Math.round((seekBar.getWidth() - thumbOffset * 2) * fraction)
                - Math.round(thumbOffset * fraction);
        double width = activity.timeText.getWidth();
        // Shift the label left by fraction times half its width, so it goes from left-aligned at
        // the start to centred at the end.
        activity.timeText.setX(x - Math.round(fraction * width / 2.0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek only applies while playing. A drag while paused changes the bar but not
        // pausePosition.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
