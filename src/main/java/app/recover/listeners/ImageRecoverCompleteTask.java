/*
 * Runnable that ends the image-recovery wait: it closes the activity's progress dialog, then
 * passes the activity and a StartActivityCallback, whose execute starts the given intent, to
 * ActionRunner.run.
 */
package app.recover.listeners;

import android.content.Intent;

import ads.ActionRunner;
import com.talnevel.RecoverImagesActivity;

public final class ImageRecoverCompleteTask implements Runnable {
    public final RecoverImagesActivity activity;
    public final Intent intent;

    public ImageRecoverCompleteTask(RecoverImagesActivity recoverImagesActivity, Intent intent) {
        this.activity = recoverImagesActivity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        RecoverImagesActivity recoverImagesActivity = this.activity;
        recoverImagesActivity.progressDialog.dismiss();
        ActionRunner.run(recoverImagesActivity, new StartActivityCallback(recoverImagesActivity, this.intent));
    }
}
