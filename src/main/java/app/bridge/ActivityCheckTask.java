/*
 * When run, this SafeRunnable checks whether the stored entry matches the stored activity through
 * ResourceEntry.matchesActivity. Only on a match does it dereference the entry's tracker, which
 * fails with NullPointerException if the tracker is null.
 */
package app.bridge;

import android.app.Activity;

public final class ActivityCheckTask extends SafeRunnable {
    
    public final ResourceEntry owner;
    
    
    public final Activity activity;
    
    public ActivityCheckTask(ResourceEntry entry, Activity activity2) {
        super();
        this.owner = entry;
        this.activity = activity2;
    }
    
    @Override
    public final void execute() {
        if (ResourceEntry.matchesActivity(this.owner, this.activity)) {
            this.owner.tracker.getClass();
        }
    }
}
