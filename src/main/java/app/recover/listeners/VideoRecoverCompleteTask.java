/*
 * Runnable that ends the video-recovery wait: it closes the activity's progress dialog first, then
 * wraps the activity and the intent in a StartIntentAction and hands it to ActionRunner.run.
 */
package app.recover.listeners;

import android.content.Intent;

import ads.ActionRunner;
import activities.StartIntentAction;
import com.talnevel.RecoverVideoActivity;

public final class VideoRecoverCompleteTask implements Runnable {
    public final RecoverVideoActivity activity;
    public final Intent intent;

    public VideoRecoverCompleteTask(RecoverVideoActivity recoverVideoActivity, Intent intent) {
        this.activity = recoverVideoActivity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final RecoverVideoActivity recoverVideoActivity = this.activity;
        recoverVideoActivity.progressDialog.dismiss();
        ActionRunner.run(recoverVideoActivity, new StartIntentAction(recoverVideoActivity, this.intent));
    }
}
