/*
 * Task that hands its stored callback event to onResponse of the listener reached through the
 * owner's own owner.
 */
package app.bridge;

public final class CallbackDispatchTask extends AsyncTask {
    public final AdResponseHandler owner;
    public final CallbackEvent event;

    public CallbackDispatchTask(AdResponseHandler owner, CallbackEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void execute() {
        this.owner.owner.listener.onResponse(this.event);
    }
}
