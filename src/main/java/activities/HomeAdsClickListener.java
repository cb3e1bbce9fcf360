/*
 * Handles clicks for HomeActivity. Kind 0 runs a NavigateAction of kind 1 through ActionRunner,
 * which opens RecoverImagesActivity; any other kind calls showAds with the clicked view.
 */
package activities;

import android.view.View;

import ads.ActionRunner;

import com.talnevel.Activity.HomeActivity;

import java.util.Objects;

public final class HomeAdsClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                this.activity.showAds(view);
                break;
            }
            case 0: {
                Objects.requireNonNull(this.activity);
                ActionRunner.run(this.activity, new NavigateAction(this.activity, 1));
                break;
            }
        }
    }

    /**
     * The caller chooses kind, and only 0 has a branch of its own.
     */
    public HomeAdsClickListener(final HomeActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
