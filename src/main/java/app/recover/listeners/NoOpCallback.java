package app.recover.listeners;

import ads.ActionRunner;

/**
 * Stateless callback whose execute does nothing. Share INSTANCE rather than creating new ones.
 */
public final class NoOpCallback implements ActionRunner.Action {

    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void execute() {
    }
}
