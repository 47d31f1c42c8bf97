/*
 * When run, attaches a listener to an existing cache entry and writes that entry back under the
 * same key.
 */
package app.bridge;

public final class EntryUpdateTask extends SafeRunnable {
    public final CacheStore cache;
    public final String key;
    public final CacheListener listener;

    public EntryUpdateTask(CacheStore cacheStore, String str, CacheListener cacheListener) {
        this.cache = cacheStore;
        this.key = str;
        this.listener = cacheListener;
    }

    @Override // app.bridge.SafeRunnable
    public final void execute() {
        CacheEntry entry = this.cache.get(this.key);
        // A missing key makes the task do nothing: the listener is not stored anywhere, so it is
        // dropped rather than kept for a later entry.
        if (entry != null) {
            entry.addListener(this.listener);
            CacheStore.update(this.cache, this.key, entry);
        }
    }
}
