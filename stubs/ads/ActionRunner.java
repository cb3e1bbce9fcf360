/*
 * Stand-in for the ad layer (interstitial, native and banner ads), which no served package gives.
 * No ad network is reached: an action behind an ad runs at once, and the ad slots stay empty.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ActionRunner {
    /**
     * What runs once the ad in front of it is closed.
     */
    public interface Action {
        void execute();
    }

    public static void run(Activity activity, Action action) {
        action.execute();
    }

    public static void loadNativeAd(FrameLayout frame, Activity activity) {
    }

    public static void loadBanner(Activity activity, RelativeLayout layout) {
    }
}
