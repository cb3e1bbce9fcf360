/*
 * Opens one screen when ActionRunner executes it. Kind 0 goes from HomeActivity to
 * RecoverAudioActivity, kind 1 from HomeActivity to RecoverImagesActivity, and kind 2 from
 * startActivity to HomeActivity through the default branch. The target is stored as an Object and
 * cast back according to kind.
 */
package activities;

import android.content.Intent;

import ads.ActionRunner;

import com.talnevel.Activity.HomeActivity;
import com.talnevel.RecoverAudioActivity;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.startActivity;

import java.util.Objects;

public final class NavigateAction implements ActionRunner.Action {
    public final int kind;
    public final Object target;

    @Override
    public final void execute() {
        switch (this.kind) {
            default: {
                final startActivity startActivity = (startActivity)this.target;
                Objects.requireNonNull(startActivity);
                startActivity.startActivity(new Intent(startActivity, HomeActivity.class));
                break;
            }
            case 1: {
                final HomeActivity homeActivity = (HomeActivity)this.target;
                Objects.requireNonNull(homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, RecoverImagesActivity.class));
                break;
            }
            case 0: {
                final HomeActivity homeActivity = (HomeActivity)this.target;
                Objects.requireNonNull(homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, RecoverAudioActivity.class));
                break;
            }
        }
    }

    public NavigateAction(final startActivity target) {
        // Fixed at 2, so the startActivity owner always lands in the default branch.
        this.kind = 2;
        this.target = target;
    }

    public NavigateAction(final HomeActivity target, final int kind) {
        // Callers must pass 0 or 1. Any other value reaches the default branch, where casting a
        // HomeActivity to startActivity throws ClassCastException.
        this.kind = kind;
        this.target = target;
    }
}
