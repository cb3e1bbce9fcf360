package activities;

import android.view.View;

/**
 * Stateless, so one shared INSTANCE serves every view. A click changes nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    static {
        INSTANCE = new NoOpClickListener();
    }

    @Override
    public final void onClick(final View view) {
    }
}
