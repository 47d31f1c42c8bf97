/*
 * Routes analytics events and listener callbacks through placeholders until a deferred analytics
 * connector arrives. It then swaps in live ones. At construction it holds a buffering listener and
 * a default sink, and it registers a callback on the deferred connector. When that callback runs,
 * it registers a message listener under origin "clx", or under "crash" as a fallback. If neither
 * accepts the listener, it logs and keeps the placeholders. On success, it replays the buffered
 * callbacks into a broadcaster, wires the broadcaster and a timeout sink into the message
 * listener, and swaps both fields under the bridge's lock.
 */
package analytics.bridge;

import connector.AnalyticsConnector;

import deferred.DeferredAnalyticsConnector;

import logging.Logger;

import events.AnalyticsEventSink;
import events.ConnectorEventSink;
import events.DefaultEventSink;
import events.ListenerBroadcaster;
import events.TimeoutEventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.AnalyticsEventCallback;
import listeners.AnalyticsEventListener;
import listeners.BufferingEventListener;

public class AnalyticsBridge {
    /**
     * Volatile so the replacement made in registerListener is seen by readers that don't take the
     * lock, such as the sender lambda.
     */
    private volatile AnalyticsEventListener analyticsListener;
    private volatile AnalyticsEventSink firebaseAnalytics;
    private final DeferredAnalyticsConnector connector;
    /**
     * Callbacks added while the buffering listener is still active; they are replayed into the
     * broadcaster at the swap. Guarded by the bridge's lock.
     */
    private final List<AnalyticsEventCallback> pendingListeners;

    public AnalyticsBridge(DeferredAnalyticsConnector connector) {
        this(connector, new BufferingEventListener(), new DefaultEventSink());
    }

    public AnalyticsBridge(DeferredAnalyticsConnector connector,
                           AnalyticsEventListener connectorEventListener,
                           AnalyticsEventSink connectorEventSender) {
        this.connector = connector;
        this.analyticsListener = connectorEventListener;
        this.pendingListeners = new ArrayList<>();
        this.firebaseAnalytics = connectorEventSender;
        // Swap in the real listener and sender once the analytics connector becomes available
        registerListener();
    }

    public AnalyticsEventSink getEventSender() {
        // The field is read on each send, not when the lambda is built, so a sender obtained early
        // switches to the timeout sink after the swap.
        return (eventName, params) -> firebaseAnalytics.a(eventName, params);
    }

    public AnalyticsEventListener getListenerRelay() {
        return callback -> {
            // Inside the lambda, this is the enclosing bridge. Holding its lock means a callback
            // can't land between the replay loop and the field swap and be lost.
            synchronized (this) {
                // Only while buffering is the callback also recorded for replay; after the swap it
                // goes straight to the broadcaster.
                if (analyticsListener instanceof BufferingEventListener) {
                    pendingListeners.add(callback);
                }
                analyticsListener.a(callback);
            }
        };
    }

    private void registerListener() {
        connector.a(provider -> {
            Logger.f()
                    .b("AnalyticsConnector now available.");

            AnalyticsConnector analyticsConnector = provider.get();
            ConnectorEventSink connectorEventSender = new ConnectorEventSink(analyticsConnector);
            AnalyticsMessageListener firebaseAnalyticsListener = new AnalyticsMessageListener();

            // A null handle means neither origin accepted the listener. The bridge then keeps its
            // initial listener and sender.
            if (registerCrashlyticsListener(analyticsConnector, firebaseAnalyticsListener) == null) {
                Logger.f()
                        .k("Could not register Firebase Analytics listener; a listener is already registered.");
                return;
            }

            Logger.f()
                    .b("Registered Firebase Analytics listener.");

            ListenerBroadcaster broadcaster = new ListenerBroadcaster();

            // Wraps the connector sink with a 500 millisecond limit; this wrapper becomes the
            // bridge's sender.
            TimeoutEventSink timeoutEventSender = new TimeoutEventSink(
                    connectorEventSender,
                    500,
                    TimeUnit.MILLISECONDS);

            // Replay comes before the field swap, so the broadcaster already holds every buffered
            // callback when callers start reaching it.
            synchronized (this) {
                for (AnalyticsEventCallback event : this.pendingListeners) {
                    broadcaster.a(event);
                }

                firebaseAnalyticsListener.setDefaultListener(broadcaster);
                firebaseAnalyticsListener.setCrashlyticsListener(timeoutEventSender);
                this.analyticsListener = broadcaster;
                this.firebaseAnalytics = timeoutEventSender;
            }
        });
    }

    /**
     * Tries origin "clx" first and falls back to "crash". Returns the handle from whichever
     * succeeded, or null if both failed.
     */
    private static AnalyticsConnector.AnalyticsConnectorHandle registerCrashlyticsListener(
            AnalyticsConnector analyticsConnector, AnalyticsMessageListener listener) {
        AnalyticsConnector.AnalyticsConnectorHandle handle =
                analyticsConnector.b("clx", listener);
        if (handle == null) {
            Logger.f()
                    .b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = analyticsConnector.b("crash", listener);
            if (handle != null) {
                Logger.f()
                        .k(
                                "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handle;
    }
}
