/*
 * Background task that replays the handler's stored request and response to its callback, passing
 * false as the last flag.
 */
package app.bridge;

public final class ClickTask extends AsyncTask {
    public final ResponseHandler handler;

    @Override
    public final void execute() {
        ResponseHandler handler = this.handler;
        handler.callback.onResponse(handler.request, handler.response, false);
    }

    public ClickTask(ResponseHandler handler) {
        this.handler = handler;
    }
}
