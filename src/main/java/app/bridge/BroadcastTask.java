/*
 * Task that builds an Intent for each PrivacyTask in receivers. Each Intent carries
 * BROADCAST_ACTION and the payload JSON as a string extra. It then looks up the receivers
 * registered for that action in the BroadcastRegistry tied to the task's context. Registries that
 * aren't enabled are skipped, and the lookup runs while holding the registry's receiver-map lock.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class BroadcastTask extends AsyncTask {
    public final ArrayList receivers;
    public final JSONObject payload;

    public BroadcastTask(ArrayList receivers, JSONObject payload) {
        this.receivers = receivers;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        // The size is read once before the loop, so the list must not shrink while this runs or
        // get() goes out of range.
        ArrayList tasks = this.receivers;
        int size = tasks.size();
        int index = 0;
        while (index < size) {
            Object item = tasks.get(index);
            index++;
            PrivacyTask task = (PrivacyTask) item;
            JSONObject broadcastData = this.payload;
            // The context comes from the task's owner's controller and decides which registry
            // instance getInstance returns.
            Context context = task.owner.controller.context;
            String action = ActivityKeys.BROADCAST_ACTION;
            // The payload is serialized again on each pass, and every task receives the same JSON
            // text.
            Intent intent = new Intent(action).putExtra(ActivityKeys.EXTRA_PAYLOAD, broadcastData.toString());
            BroadcastRegistry registry = BroadcastRegistry.getInstance(context);
            if (!registry.enabled) {
                continue;
            }
            HashMap receiverMap = registry.receivers;
            // The lock on the receiver map is held for the whole action lookup.
            synchronized (receiverMap) {
                intent.getAction();
                intent.resolveTypeIfNeeded(registry.context.getContentResolver());
                intent.getData();
                intent.getScheme();
                intent.getCategories();
                // 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION
                boolean debug = (intent.getFlags() & 8) != 0;
                if (debug) {
                    StringFog.decrypt("", "");
                    StringFog.decrypt("", "");
                    StringFog.decrypt("", "");
                    intent.toString();
                }
                // Receivers are found by action alone; a missing entry or an empty list ends the
                // work for this task.
                ArrayList believers = (ArrayList) registry.actionReceivers.get(intent.getAction());
                if (believers != null) {
                    if (debug) {
                        StringFog.decrypt("", "");
                        believers.toString();
                    }
                    if (believers.size() > 0) {
                        // any registered receiver ends in an exception
                        if (believers.get(0) != null) {
                            throw new ClassCastException();
                        }
                        if (debug) {
                            StringFog.decrypt("", "");
                            throw null;
                        }
                        throw null;
                    }
                }
            }
        }
    }
}
