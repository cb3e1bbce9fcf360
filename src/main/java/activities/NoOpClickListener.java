package activities;

import android.view.View;

import com.talnevel.Activity.ImageSliderActivity;

/**
 * Stateless, so one shared INSTANCE serves every view. A click only reads a static field and
 * changes nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    static {
        INSTANCE = new NoOpClickListener();
    }

    @Override
    public final void onClick(final View view) {
        final int initialFlag = ImageSliderActivity.initialFlag;
    }
}
