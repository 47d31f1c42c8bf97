/*
 * Empties the owner's cache as a SafeRunnable, so any failure is reported instead of thrown.
 */
package app.bridge;

public final class CacheClearTask extends SafeRunnable {
    public final CacheOwner owner;

    public CacheClearTask(CacheOwner aioAdData) {
        this.owner = aioAdData;
    }

    @Override
    public final void execute() {
        this.owner.cache.clear();
    }
}
