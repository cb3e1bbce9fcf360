/*
 * Callback that, when execute is called, starts a stored intent from a RecoverImagesActivity. It
 * is used as the action handed to ActionRunner.
 */
package app.recover.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import ads.ActionRunner;
import ads.AdDisplayHelper;
import com.talnevel.RecoverImagesActivity;

public final class StartActivityCallback implements ActionRunner.Action, AdDisplayHelper.AdCloseCallback {
    public final Object payload;
    public final Object target;

    public StartActivityCallback(Activity activity, FrameLayout frameLayout) {
        this.target = activity;
        this.payload = frameLayout;
    }
    public StartActivityCallback(RecoverImagesActivity activity, Intent intent) {
        this.target = activity;
        this.payload = intent;
    }

    @Override
    public void execute() {
        // execute casts target and payload back, so it needs an instance built with the Intent
        // constructor around a RecoverImagesActivity.
        final RecoverImagesActivity activity = (RecoverImagesActivity) this.target;
        Intent intent = (Intent) this.payload;
        activity.startActivity(intent);
    }

}
