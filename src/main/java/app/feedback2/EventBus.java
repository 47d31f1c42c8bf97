/*
 * Process-wide singleton that routes integer event codes to registered listeners and delivers each
 * callback on the main thread through a Handler. Listeners are kept in one set per event code,
 * twelve sets in all, so valid codes run from 0 to 11. Selection changes also record the chosen
 * index in a public field before they are dispatched.
 */
package app.feedback2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import app.model.ColorGroup;
import app.model.SelectionEvent;

public class EventBus {

    private static EventBus instance;
    public static interface EventListener2  {
        void onEvent(int event, Object data);
    }

    public static final int EVENT_INDEX_SELECTED = 2;
    public static final int EVENT_ITEM_PAINTED = 3;
    public static final int EVENT_COMPLETED = 7;
    /**
     * -1 means nothing is selected; it is written without the lock and read directly by other
     * classes.
     */
    public int selectedColor = -1;

    private final Handler handler;
    /**
     * Indexed by event code, so a code outside 0 to 11 throws ArrayIndexOutOfBoundsException in
     * every method that takes one; a set drops a listener that is registered twice.
     */
    private final Set<EventListener2> [] listeners = new Set[12];

    private EventBus() {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i] = new HashSet<EventListener2>();
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public synchronized void clearListeners(int event) {
        listeners[event].clear();
    }

    public synchronized void post(int event) {
        dispatchEventWithData(event, null);
    }

    public synchronized void dispatchEventWithData(int event, Object data) {
        for (EventListener2 listener : listeners[event]) {
            // Each listener is posted on its own, so callbacks run later on the main thread, after
            // this method returns, even when it is called from the main thread.
            handler.post(() -> listener.onEvent(event, data));
        }
    }
    public void selectColor(int index) {
        selectIndexFlagged(index, false);
    }

    public void selectIndexFlagged(int index, boolean flagged) {
        selectIndexFull(index, flagged, false, null);
    }

    public void selectIndexFull(int index, boolean flagged, boolean withAnimation, ColorGroup group) {
        // The field is set before dispatch, so listeners that read selectedColor see the new
        // index.
        this.selectedColor = index;
        dispatchEventWithData(EVENT_INDEX_SELECTED, new SelectionEvent(System.currentTimeMillis(), flagged, withAnimation, group));
    }

    public synchronized void register(int event, EventListener2 listener) {
        listeners[event].add(listener);
    }

    public synchronized void unregister(int event, EventListener2 listener) {
        listeners[event].remove(listener);
    }
}
