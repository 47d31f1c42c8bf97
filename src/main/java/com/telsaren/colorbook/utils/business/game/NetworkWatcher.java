/*
 * Watches connectivity and runs a callback whenever the device is found to be offline, until
 * closed. Platform network events only prompt a re-check; the decision itself comes from
 * isOffline. As a result, onOffline may run several times, once per qualifying event, and also
 * once at construction if the device is already offline. A shared lock orders those checks against
 * close.
 */
package com.telsaren.colorbook.utils.business.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

final class NetworkWatcher implements AutoCloseable {
    private final Context context;
    private final Runnable onOffline;
    /**
     * Each event only prompts tryRun; losing a network while the active one still has internet
     * does not count as offline, because isOffline inspects the active network.
     */
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                tryRun();
            }
        }

        @Override
        public void onLost(Network network) {
            tryRun();
        }

        @Override
        public void onUnavailable() {
            tryRun();
        }
    };
    private ConnectivityManager connectivityManager;
    private boolean registered;
    private boolean closed;

    NetworkWatcher(Context context, Runnable onOffline) {
        this.context = context;
        this.onOffline = onOffline;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.registerDefaultNetworkCallback(callback);
                } else {
                    connectivityManager.registerNetworkCallback(
                            new NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build(),
                            callback);
                }
                // Set only after registration returns; if it throws, registered stays false and
                // close skips unregistering.
                registered = true;
            }
        } catch (RuntimeException ignored) {
        }
        // Covers a device that is already offline when the watcher is created, before any callback
        // event arrives.
        tryRun();
    }

    /**
     * onOffline runs while holding the lock. Once close() returns, it cannot start again.
     */
    private synchronized void tryRun() {
        if (!closed && isOffline(context)) onOffline.run();
    }

    static boolean isOffline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no connectivity service the device is not reported offline.
            if (manager == null) return false;
            Network activeNetwork = manager.getActiveNetwork();
            // No active network counts as offline, while an active network with unknown
            // capabilities does not.
            if (activeNetwork == null) return true;
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            return capabilities != null
                    && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (RuntimeException ignored) {
            // Errors from the connectivity service are treated as online, so they never trigger
            // onOffline.
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // Set under the same lock as tryRun, so a check already running finishes first and any
        // later event sees closed and does nothing.
        closed = true;
        if (registered) {
            registered = false;
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
                // Network providers may throw when the callback was already removed.
            }
        }
    }
}
