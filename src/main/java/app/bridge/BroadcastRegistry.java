/*
 * Keeps one process-wide registry of broadcast receivers, keyed by receiver, plus a second map
 * from action string to entry lists. getInstance lazily creates the instance under LOCK from the
 * application context. pause clears enabled and unregisters every tracked receiver; resume only
 * sets enabled again and registers nothing. unregister removes a receiver and walks the actions of
 * each of its filters to prune the action map.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastRegistry {
	public static final String TAG = StringFog.decrypt("", "");
	/**
	 * Later getInstance calls reuse the first instance, whatever Context they pass.
	 */
	public static BroadcastRegistry instance;
	public static final Object LOCK = new Object();
	public final Context context;
	public boolean enabled;
	public final HashMap receivers;
	public final HashMap actionReceivers;
	public final ArrayList pending;
	public BroadcastRegistry(Context context) {
		this.enabled = true;
		this.receivers = new HashMap();
		this.actionReceivers = new HashMap();
		this.pending = new ArrayList();
		this.context = context;
		// A QueueHandler bound to the main looper is created here but not kept in any field.
		new QueueHandler(this, context.getMainLooper());
	}

	public static BroadcastRegistry getInstance(Context context) {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new BroadcastRegistry(context.getApplicationContext());
			}
			return instance;
		}
	}

	public final void unregisterAll() {
		synchronized (this.receivers) {
			// Iterates over a copy of the keys because unregister removes entries from receivers
			// inside the loop; iterating the live key set would throw
			// ConcurrentModificationException.
			for (Object r : new HashMap(this.receivers).keySet()) {
				unregister((BroadcastReceiver) r);
			}
		}
	}

	public final synchronized void pause() {
		enabled = false;
		unregisterAll();
	}

	public final synchronized void resume() {
		enabled = true;
	}

	public final void unregister(BroadcastReceiver r) {
		synchronized (receivers) {
			ArrayList filters = (ArrayList) receivers.remove(r);
			if (filters == null) {
				return;
			}
			for (int i = 0; i < filters.size(); i++) {
				IntentFilter f = (IntentFilter) filters.get(i);
				for (int j = 0; j < f.countActions(); j++) {
					String action = f.getAction(j);
					ArrayList actionList = (ArrayList) actionReceivers.get(action);
					if (actionList != null) {
						// a non-empty entry list always throws
						if (actionList.size() > 0) {
							if (actionList.get(0) == null) {
								throw null;
							}
							throw new ClassCastException();
						}
						// Action keys whose list is empty are removed from actionReceivers, so the
						// map keeps no empty entries.
						if (actionList.size() <= 0) {
							actionReceivers.remove(action);
						}
					}
				}
			}
		}
	}
}
