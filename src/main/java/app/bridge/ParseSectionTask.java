/*
 * Adds or refreshes a WebViewTracker2 in the owner's byId map, keyed by a key built from the JSON.
 * A missing tracker is created from the JSON and params; an existing one gets a new TrackerConfig
 * payload and the new params.
 */
package app.bridge;

import org.json.JSONObject;

public final class ParseSectionTask extends SafeRunnable {

    public final SessionStore2 owner;
    public final JSONObject json;
    public final ParamsA params;
    public final ChainedListener listener;

    public ParseSectionTask(SessionStore2 owner, JSONObject json, ParamsA params, ChainedListener listener) {
        this.owner = owner;
        this.json = json;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        SessionStore2 store = this.owner;
        String key = SessionStore2.buildKey(store, this.json);
        WebViewTracker2 tracker = (WebViewTracker2)store.byId.get(key);
        if (tracker == null) {
            tracker = new WebViewTracker2(this.json, this.params);
            store.byId.put(key, tracker);
        } else {
            tracker.payload = new TrackerConfig(this.json);
            tracker.params = this.params;
        }

        // Assigned on both paths, replacing any earlier listener.
        tracker.listener = this.listener;
    }

}
