/*
 * Opens RecoverVideoActivity from the stored HomeActivity when ActionRunner executes it;
 * requireNonNull makes a null activity fail with NullPointerException before any intent is built.
 */
package activities;

import android.content.Intent;

import ads.ActionRunner;

import com.talnevel.Activity.HomeActivity;
import com.talnevel.RecoverVideoActivity;

import java.util.Objects;

public final class OpenVideoAction implements ActionRunner.Action {
    public final HomeActivity activity;

    @Override
    public final void execute() {
        Objects.requireNonNull(this.activity);
        this.activity.startActivity(new Intent(this.activity, RecoverVideoActivity.class));
    }

    public OpenVideoAction(final HomeActivity activity) {
        this.activity = activity;
    }
}
