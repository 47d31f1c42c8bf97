/*
 * Adds or refreshes a ResourceEntry in the owning SessionStore2's byKey map, under a key built
 * from the JSON. With no entry for that key, a new one is made from the JSON and factory.
 * Otherwise the existing entry gets the new factory and one fresh ResourcePayload shared by
 * payload and lastPayload, and a ClassLoadTask for it is dispatched.
 */
package app.bridge;

import org.json.JSONObject;

public final class ParseResourceTask extends SafeRunnable {

    public final SessionStore2 owner;
    public final JSONObject json;
    public final ParserFactory params;
    public final ResourceCallback callback;
    public final ResultHandler resultHandler;

    public ParseResourceTask(SessionStore2 owner, JSONObject json, ParserFactory params, ResourceCallback callback, ResultHandler resultHandler) {
        this.owner = owner;
        this.json = json;
        this.params = params;
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void execute() {
        SessionStore2 store = this.owner;
        String key = SessionStore2.buildKey(store, this.json);
        ResourceEntry entry = (ResourceEntry)store.byKey.get(key);
        if (entry == null) {
            entry = new ResourceEntry(this.json, this.params);
            store.byKey.put(key, entry);
        } else {
            entry.factory = this.params;
            ResourcePayload updated = new ResourcePayload(this.json);
            entry.payload = updated;
            entry.lastPayload = updated;
            MainThreadPoster.dispatch(new ClassLoadTask(entry));
        }

        // Set after the branch so both a new and a reused entry end up with this task's callback
        // and result handler.
        entry.callback = this.callback;
        entry.resultHandler = this.resultHandler;
    }

}
