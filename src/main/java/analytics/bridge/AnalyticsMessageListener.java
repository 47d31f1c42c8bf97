/*
 * Receives connector messages and pulls the event name and params from each. It routes the event
 * by the params' "_o" value: "clx" goes to the crashlytics dispatcher and anything else to the
 * default one. Both dispatchers are set after construction, and events arriving before then are
 * dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import connector.AnalyticsConnector;

import logging.Logger;

import events.EventDispatcher;

import java.util.Locale;

class AnalyticsMessageListener implements AnalyticsConnector.AnalyticsConnectorListener {

    private EventDispatcher crashlyticsListener;
    private EventDispatcher defaultListener;

    private static void dispatchEvent(EventDispatcher dispatcher, String event, Bundle bundle) {
        // An unset dispatcher means the event is silently discarded.
        if (dispatcher == null) {
            return;
        }
        dispatcher.b(event, bundle);
    }

    private void routeEvent(String event, Bundle bundle) {
        EventDispatcher dispatcher = "clx".equals(bundle.getString("_o"))
                ? crashlyticsListener
                : defaultListener;
        dispatchEvent(dispatcher, event, bundle);
    }

    @Override
    public void a(int topic, Bundle message) {
        Logger.f()
                .i(String.format(
                        Locale.US,
                        "Analytics listener received message. ID: %d, Extras: %s",
                        topic,
                        message));
        // Null messages and messages without a name are ignored.
        if (message == null) {
            return;
        }

        String event = message.getString("name");
        if (event == null) {
            return;
        }

        Bundle params = message.getBundle("params");
        // Missing params become an empty Bundle, so routing still runs, finds no origin, and picks
        // the default dispatcher.
        if (params == null) {
            params = new Bundle();
        }

        routeEvent(event, params);
    }

    public void setDefaultListener(EventDispatcher defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setCrashlyticsListener(EventDispatcher crashlyticsListener) {
        this.crashlyticsListener = crashlyticsListener;
    }
}
