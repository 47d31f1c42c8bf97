/*
 * Receives broadcasts and forwards each one to a Dispatcher. The sync flag fixed at construction
 * decides whether dispatch happens on the receiving thread or through a ShareIntentTask handed to
 * MainThreadPoster. Any failure is logged with the dispatcher's name and is not rethrown.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class BroadcastHandler extends BroadcastReceiver {
    public final WebBridgeFunctions loader;
    public final boolean sync;
    public final Dispatcher dispatcher;
    public final AdRequest2 request;
    public final AdContext context;
    public final List listeners;

    public BroadcastHandler(WebBridgeFunctions webBridgeFunctions, Dispatcher dispatcher, AdContext adContext, AdRequest2 adRequest2, List list, boolean z) {
        this.loader = webBridgeFunctions;
        this.sync = z;
        this.dispatcher = dispatcher;
        this.request = adRequest2;
        this.context = adContext;
        this.listeners = list;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (this.sync) {
                Dispatcher dispatcher = this.dispatcher;
                AdRequest2 request = this.request;
                AdContext adContext = this.context;
                List list = this.listeners;
                // The receiver, the broadcast context and the intent are combined with the stored
                // listener list by mergeArgs to form one argument list.
                ArrayList args = WebBridgeFunctions.mergeArgs(this.loader, list, new Object[]{this, context, intent});
                dispatcher.dispatch(request, request.target, adContext, args);
                // Returning here keeps a synchronous dispatch from also being queued as a task.
                return;
            }
            MainThreadPoster.runTask(new ShareIntentTask(this, context, intent));
        } catch (Throwable th) {
            ErrorReporter2.log(this.context.getLogTag(),
                    StringFog.decrypt("", "") + this.dispatcher.name,
                    th, false);
        }
    }
}
