/*
 * Handles clicks for HomeActivity. Kind 0 runs an OpenVideoAction through ActionRunner, which
 * opens RecoverVideoActivity; any other kind passes the clicked view to data.
 */
package activities;

import android.view.View;

import ads.ActionRunner;

import com.talnevel.Activity.HomeActivity;

import java.util.Objects;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                this.activity.data(view);
                break;
            }
            case 0: {
                Objects.requireNonNull(this.activity);
                ActionRunner.run(this.activity, new OpenVideoAction(this.activity));
                break;
            }
        }
    }

    /**
     * Every kind other than 0 takes the default branch, so for example 1 and 7 behave the same.
     */
    public HomeClickListener(final HomeActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
