/*
 * Routes one button click to one of eight owner actions chosen by the constructor used: save or
 * share an image, share a video, go back, close an audio player dialog, or pass the click to
 * startActivity. Each constructor sets kind and keeps its owner as an Object, and onClick casts
 * target back to the type that kind implies. The two audio kinds follow the same shape: reset the
 * seek bar, play icon and isStopped flag, dismiss the dialog, then stop and release the player and
 * clear the field so no released MediaPlayer is left behind.
 */
package activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.recover.listeners.RecoverAudioFragment;

import com.talnevel.Activity.ImageSliderActivity;
import com.talnevel.Activity.ImageviewActivity;
import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.RecoverdImageViewActivity;
import com.talnevel.Activity.VideoPlayActivity;
import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.startActivity;

import java.io.File;
import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Kinds: 0 ImageSliderActivity, 1 ImageviewActivity, 2 RecoverdDataActivity, 3
     * RecoverdImageViewActivity, 4 VideoPlayActivity, 5 RecoverAudioFragment, 6
     * RecoverAudioActivity, and 7 startActivity, which reaches the default branch.
     */
    public final int kind;
    public final Object target;

    public ShareClickListener(final ImageSliderActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ShareClickListener(final ImageviewActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ShareClickListener(final RecoverdDataActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ShareClickListener(final RecoverdImageViewActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ShareClickListener(final VideoPlayActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public ShareClickListener(final RecoverAudioFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public ShareClickListener(final RecoverAudioActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public ShareClickListener(final startActivity target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Only the default branch uses the view argument; every other kind acts on fields of its
     * owner.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Only kind 7 lands here, and the view is passed on to startAct unchanged.
            default: {
                ((startActivity)this.target).startAct(view);
                break;
            }
            case 6: {
                // The activity and the fragment each keep their own mediaPlayer, seekBar,
                // playButton, dialog and isStopped fields, so each kind changes only its own
                // owner's player.
                final RecoverAudioActivity recoverAudioActivity = (RecoverAudioActivity)this.target;
                // stop() runs before any null check, so mediaPlayer must be non-null whenever this
                // button can be clicked; the dialog opener makes one after a close released it.
                recoverAudioActivity.mediaPlayer.stop();
                recoverAudioActivity.seekBar.setProgress(0);
                recoverAudioActivity.isStopped = true;
                recoverAudioActivity.playButton.setImageDrawable(ContextCompat.getDrawable(recoverAudioActivity, android.R.drawable.ic_media_play));
                // The dialog is dismissed and the UI reset, then the stopped player is released.
                recoverAudioActivity.dialog.dismiss();
                // The player was already stopped above, and calling stop again is valid in that
                // state. release then frees it and the field is set to null.
                if (recoverAudioActivity.mediaPlayer != null) {
                    recoverAudioActivity.mediaPlayer.stop();
                    recoverAudioActivity.mediaPlayer.release();
                    recoverAudioActivity.mediaPlayer = null;
                    // The seek bar is reset a second time, after release, so the UI ends at zero
                    // on both paths.
                    recoverAudioActivity.seekBar.setProgress(0);
                    break;
                }
                break;
            }
            // Unlike case 6, the fragment path does not stop the player first. It resets the UI,
            // then stops and releases the player, playing or paused.
            case 5: {
                final RecoverAudioFragment recoverAudioFragment = (RecoverAudioFragment)this.target;
                recoverAudioFragment.seekBar.setProgress(0);
                recoverAudioFragment.isStopped = true;
                // The play icon is loaded against the fragment's getActivity() result rather than the
                // fragment itself.
                final FragmentActivity activity = recoverAudioFragment.getActivity();
                // getActivity returns null once the fragment is detached, so this path expects an
                // attached fragment.
                recoverAudioFragment.playButton.setImageDrawable(ContextCompat.getDrawable(activity, android.R.drawable.ic_media_play));
                recoverAudioFragment.dialog.dismiss();
                // With a null player, only the UI reset and the dismiss above take effect.
                if (recoverAudioFragment.mediaPlayer != null) {
                    recoverAudioFragment.mediaPlayer.stop();
                    recoverAudioFragment.mediaPlayer.release();
                    recoverAudioFragment.mediaPlayer = null;
                    recoverAudioFragment.seekBar.setProgress(0);
                    break;
                }
                break;
            }
            case 4: {
                final VideoPlayActivity videoPlayActivity = (VideoPlayActivity)this.target;
                final Context applicationContext = videoPlayActivity.getApplicationContext();
                final String packageName = videoPlayActivity.getPackageName();
                final File file = new File(videoPlayActivity.path);
                // The authority is the package name, so a FileProvider must be declared under that
                // authority. getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths that provider is set up to share.
                final Uri uri = FileProvider.getUriForFile(applicationContext, packageName, file);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // The constructor already sets ACTION_SEND, so this call leaves the intent as it
                // was.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the app picked in the chooser read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // EXTRA_TEXT carries the app's store page address, built by appending the package
                // name as the id value. Receivers that read text get it along with the file.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + videoPlayActivity.getPackageName());
                videoPlayActivity.startActivity(Intent.createChooser(intent, "Share Video"));
                break;
            }
            case 3: {
                final RecoverdImageViewActivity recoverdImageViewActivity = (RecoverdImageViewActivity)this.target;
                // Unlike kinds 1 and 4, the raw path is parsed as a URI with no FileProvider and
                // no read grant. A plain path therefore gives a URI with no scheme, and the
                // receiver has to reach the file on its own.
                final Uri parse = Uri.parse(recoverdImageViewActivity.path);
                Log.e("uri", String.valueOf(parse));
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, parse);
                intent.setType("image/*");
                recoverdImageViewActivity.startActivity(Intent.createChooser(intent, "Share Image"));
                break;
            }
            case 2: {
                final RecoverdDataActivity recoverdDataActivity = (RecoverdDataActivity)this.target;
                // Kind 2 is a back action, not a share.
                recoverdDataActivity.onBackPressed();
                break;
            }
            case 1: {
                final ImageviewActivity imageviewActivity = (ImageviewActivity)this.target;
                final Context applicationContext = imageviewActivity.getApplicationContext();
                final String packageName = imageviewActivity.getPackageName();
                final File file = new File(imageviewActivity.path);
                // Same FileProvider path as the video share. The authority is again the package
                // name, and the read grant goes to the receiver.
                final Uri uri = FileProvider.getUriForFile(applicationContext, packageName, file);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The same store link as in the video share, with the package name as the id.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + imageviewActivity.getPackageName());
                imageviewActivity.startActivity(Intent.createChooser(intent, "Share Image"));
                break;
            }
            case 0: {
                final ImageSliderActivity imageSliderActivity = (ImageSliderActivity)this.target;
                Objects.requireNonNull(imageSliderActivity);
                try {
                    // Copies the image shown at currentPosition into Pictures/RecoveredData/Images.
                    imageSliderActivity.copyRecursive(RecoverImagesActivity.images.get(imageSliderActivity.currentPosition).path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/RecoveredData/Images");
                    // The toast appears only if the copy returned without throwing. Any exception,
                    // such as currentPosition past the end of images, is swallowed with no
                    // feedback.
                    Toast.makeText(imageSliderActivity, "Successfully Recover...", Toast.LENGTH_SHORT).show();
                }
                catch (Exception ex) {}
                break;
            }
        }
    }
}
