/*
 * Marks a cached placement as FAILED with the given error while it is still pending, loading or
 * initial, then writes it back through CacheStore.update.
 */
package app.bridge;

/**
 * Task.
 */
public final class PlacementCheckTask extends SafeRunnable {
    public final CacheStore owner;
    public final String placement;
    public final ErrorType callback;

    public PlacementCheckTask(CacheStore cacheStore, String placement, ErrorType callback) {
        owner = cacheStore;
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public void execute() {
        CacheEntry entry = owner.get(placement);
        // A missing entry or one in any other state, such as already FAILED, is left alone, so
        // running the task twice changes nothing more.
        if (entry != null && (entry.state == CacheListener.PENDING || entry.state == CacheListener.LOADING || entry.state == CacheListener.INITIAL)) {
            // The error is stored before the state change, so the entry already carries it when it
            // becomes FAILED.
            entry.error = callback;
            entry.setState(CacheListener.FAILED);
            CacheStore.update(owner, placement, entry);
        }
    }
}
