package com.talnevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. It launches the manifest's launcher
 * activity, lets the main looper run past the splash, and prints which activity is showing.
 * Storage is laid out as on a device first: see {@link #deviceStorage()}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Returns the activity showing once the launcher activity has handed over.
     */
    public static Activity launch() throws ClassNotFoundException {
        deviceStorage();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talnevel");
        Activity activity = show(launcher);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : show(next);
    }

    /**
     * On a device the public folders (Pictures, Download) lie inside external storage, which the
     * app's FileProvider paths cover; Robolectric keeps them in another folder. This makes their
     * parent the external storage directory.
     */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Showing: " + type.getSimpleName());
        return activity;
    }

    @Test
    public void run() throws ClassNotFoundException {
        launch();
    }
}
