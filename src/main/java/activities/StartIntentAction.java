/*
 * Starts a caller-built Intent from its owner, and the launch happens only when ActionRunner calls
 * execute. Kind 0 uses a HomeActivity, and kind 1 uses a RecoverVideoActivity through the default
 * branch.
 */
package activities;

import android.content.Intent;

import ads.ActionRunner;

import com.talnevel.Activity.HomeActivity;
import com.talnevel.RecoverVideoActivity;

public final class StartIntentAction implements ActionRunner.Action {
    public final int kind;
    public final Object target;
    /**
     * Kept as given and started unchanged; nothing here inspects or alters it.
     */
    public final Intent intent;

    @Override
    public final void execute() {
        switch (this.kind) {
            default: {
                final RecoverVideoActivity recoverVideoActivity = (RecoverVideoActivity)this.target;
                recoverVideoActivity.startActivity(this.intent);
                break;
            }
            case 0: {
                final HomeActivity homeActivity = (HomeActivity)this.target;
                homeActivity.startActivity(this.intent);
                break;
            }
        }
    }

    public StartIntentAction(final HomeActivity target, final Intent intent) {
        this.kind = 0;
        this.target = target;
        this.intent = intent;
    }

    public StartIntentAction(final RecoverVideoActivity target, final Intent intent) {
        // Kind 1 has no case of its own and is handled by the default branch.
        this.kind = 1;
        this.target = target;
        this.intent = intent;
    }
}
