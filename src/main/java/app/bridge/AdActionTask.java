/*
 * When executed, posts a ControllerUpdateTask for the owning listener's session controller through
 * MainThreadPoster instead of updating it inline.
 */
package app.bridge;

public final class AdActionTask extends SafeRunnable {
    public final SessionListener owner;

    public AdActionTask(SessionListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void execute() {
        MainThreadPoster.post(new ControllerUpdateTask(owner.session.controller));
    }
}
