/*
 * Runs as a SafeRunnable task. It snapshots the store's values before clearing byKey, then
 * detaches each entry's target and callback and removes the entry from the shared
 * ActivityTrackerBase list under that tracker's lock.
 */
package app.bridge;

import java.util.ArrayList;

// 清空存储中的条目，并将其从跟踪器中移除
public final class CacheClearer extends SafeRunnable {
    public final SessionStore2 map;

    public CacheClearer(SessionStore2 store) {
        this.map = store;
    }

    @Override
    public final void execute() {
        ArrayList arrayList = new ArrayList(this.map.byKey.values());
        this.map.byKey.clear();
        for (Object obj : arrayList) {
            ResourceEntry entry = (ResourceEntry) obj;
            entry.target = null;
            entry.callback = null;
            ActivityTrackerBase tracker = ActivityTrackerBase.getInstance();
            synchronized (tracker) {
                tracker.entries.remove(entry);
            }
        }
    }
}
