/*
 * Task that empties a session store's byId map and then stops each tracker that was in it.
 */
package app.bridge;

import java.util.ArrayList;

public final class ListenerFlushTask extends AsyncTask {
    public final SessionStore2 registry;

    public ListenerFlushTask(SessionStore2 registry) {
        this.registry = registry;
    }

    @Override
    public final void execute() {
        // The values are copied before clear(), so the trackers can still be stopped afterwards
        // and the loop never walks the live map.
        ArrayList<WebViewTracker2> trackers = new ArrayList<>(this.registry.byId.values());
        this.registry.byId.clear();
        int size = trackers.size();

        for(int index = 0; index < size; ++index) {
            Object trackingControl = trackers.get(index);
            ((WebViewTracker2) trackingControl).stop();
        }

    }
}
