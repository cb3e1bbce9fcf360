/*
 * Routes one button click to one of seven owner actions chosen by the constructor used: delete the
 * current slider image, go back from several viewers or grids, share a recovered video, or pass
 * the click to startActivity's permission check. Each constructor fixes kind and stores its owner
 * as an Object. onClick then casts target back to the type that kind implies, so the two must stay
 * matched.
 */
package activities;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnevel.Activity.ImageSliderActivity;
import com.talnevel.Activity.ImageviewActivity;
import com.talnevel.Activity.RecoverdVideoplayActivity;
import com.talnevel.Activity.VideoPlayActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;
import com.talnevel.startActivity;

import java.io.File;
import java.util.Objects;

public final class DeleteClickListener implements View.OnClickListener {
    /**
     * Kinds: 0 ImageSliderActivity, 1 ImageviewActivity, 2 RecoverdVideoplayActivity, 3
     * VideoPlayActivity, 4 ImageGridAdapter, 5 VideoGridAdapter, and 6 startActivity, which
     * reaches the default branch.
     */
    public final int kind;
    public final Object target;

    public DeleteClickListener(final ImageSliderActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public DeleteClickListener(final ImageviewActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public DeleteClickListener(final RecoverdVideoplayActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public DeleteClickListener(final RecoverVideoActivity.VideoGridAdapter target) {
        this.kind = 5;
        this.target = target;
    }

    public DeleteClickListener(final RecoverImagesActivity.ImageGridAdapter target) {
        this.kind = 4;
        this.target = target;
    }

    public DeleteClickListener(final VideoPlayActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public DeleteClickListener(final startActivity target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Only kind 6 lands here, and the view is passed on to haspermission unchanged.
            default: {
                ((startActivity)this.target).haspermission(view);
                break;
            }
            case 5: {
                ((RecoverVideoActivity.VideoGridAdapter)this.target).owner.onBackPressed();
                break;
            }
            case 4: {
                ((RecoverImagesActivity.ImageGridAdapter)this.target).owner.onBackPressed();
                break;
            }
            case 3: {
                final VideoPlayActivity videoPlayActivity = (VideoPlayActivity)this.target;
                videoPlayActivity.onBackPressed();
                break;
            }
            case 2: {
                final RecoverdVideoplayActivity recoverdVideoplayActivity = (RecoverdVideoplayActivity)this.target;
                final Uri parse = Uri.parse(recoverdVideoplayActivity.path);
                Log.e("uri", String.valueOf(parse));
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, parse);
                intent.setType("video/*");
                recoverdVideoplayActivity.startActivity(Intent.createChooser(intent, "Share Image"));
                break;
            }
            case 1: {
                final ImageviewActivity imageviewActivity = (ImageviewActivity)this.target;
                imageviewActivity.onBackPressed();
                break;
            }
            case 0: {
                final ImageSliderActivity imageSliderActivity = (ImageSliderActivity)this.target;
                Objects.requireNonNull(imageSliderActivity);
                try {
                    // The entry leaves images only once delete() succeeds, so a file that remains
                    // on disk keeps its page.
                    final File file = new File(RecoverImagesActivity.images.get(imageSliderActivity.currentPosition).path);
                    if (file.delete()) {
                        // Removing by index shifts later entries down by one. currentPosition then
                        // names the next image, or one past the end if the last image was deleted.
                        RecoverImagesActivity.images.remove(imageSliderActivity.currentPosition);
                        imageSliderActivity.pagerAdapter.notifyDataSetChanged();
                        Toast.makeText(imageSliderActivity, "Deleted", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex) {}
                break;
            }
        }
    }
}
