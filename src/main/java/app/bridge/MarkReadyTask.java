/*
 * A SafeRunnable that, when run, marks the owner's core state controller as ready by calling
 * setReady(true).
 */
package app.bridge;

public final class MarkReadyTask extends SafeRunnable {

    public final StateOwner owner;

    public MarkReadyTask(StateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        StateController controller = this.owner.core.controller;
        String tag = StateController.TAG;
        controller.setReady(true);
    }

}
