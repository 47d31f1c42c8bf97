/*
 * Turns each activity or ad lifecycle callback into one tracking call on the owning AdContext.
 * Every handler picks a fixed event name and passes it, with the JSON payload, view, an optional
 * media object and the activity, to dispatchEvent. Handlers with no media object pass null in that
 * slot, so the argument list keeps the same four positions. The flag given at construction is
 * forwarded unchanged with every event.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Adapter.
 */
public final class EventDispatcherAdapter extends ActivityActionHandler {
    public final AdContext owner;
    public final boolean flag;

    /**
     * flag is stored once and sent with every event this adapter dispatches.
     */
    public EventDispatcherAdapter(AdContext adContext, boolean z) {
        owner = adContext;
        flag = z;
    }

    @Override
    public final void handleShow(JSONObject json, View view, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, null, activity);
    }

    @Override
    public final void handleHide(JSONObject json, View view, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, null, activity);
    }

    @Override
    public final void onAdClick(JSONObject json, View view, VideoState video, Object player) {
        // The untyped last parameter is cast to Activity, so any other object type throws
        // ClassCastException before dispatch.
        Activity activity = (Activity) player;
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, video, activity);
    }

    @Override
    public final void onVideo(JSONObject json, View view, Beacon beacon, Object o) {
        Activity activity = (Activity) o;
        String event = StringFog.decrypt("", "");
        // Here a Beacon fills the third slot where other handlers put a VideoState or null.
        dispatchEvent(event, json, view, beacon, activity);
    }

    @Override
    public final void handleLoad(JSONObject json, View view, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, null, activity);
    }

    @Override
    public final void onImpression(JSONObject json, View view, VideoState video, Object o) {
        Activity activity = (Activity) o;
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, video, activity);
    }

    @Override
    public final void handleClose(JSONObject json, View view, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, null, activity);
    }

    @Override
    public final void handleAdClick(JSONObject json, View view, VideoState video, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, video, activity);
    }

    @Override
    public final void handleRefresh(JSONObject json, View view, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, null, activity);
    }

    @Override
    public final void handleVideo(JSONObject json, View view, Beacon beacon, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, beacon, activity);
    }

    @Override
    public final void handleImpression(JSONObject json, View view, VideoState video, Activity activity) {
        String event = StringFog.decrypt("", "");
        dispatchEvent(event, json, view, video, activity);
    }

    /**
     * Joins the event name with two fixed parts through TextJoiner, then calls
     * AdContext.trackEvent with the stored flag, false, and the four objects in a fixed order.
     */
    public final void dispatchEvent(String event, JSONObject json, View view, Object player, Activity activity) {
        // Arrays.asList accepts null elements, so a null media object still takes the third
        // position and the activity stays fourth.
        AdContext.trackEvent(owner, TextJoiner.join("", "", new StringBuilder(), event), flag, false,
                Arrays.asList(json, view, player, activity));
    }
}
