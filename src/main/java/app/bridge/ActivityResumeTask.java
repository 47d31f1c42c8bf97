/*
 * Handles an activity resume for a ResourceEntry as a SafeRunnable, so failures are reported
 * rather than thrown. When ResourceEntry.shouldProcess accepts the pair, it posts a ShowTask2,
 * marks the entry resumed and not paused, and sends an activity event. That is a plain event the
 * first time the entry is shown, or one flagged REPEATED when a refresh was requested. The refresh
 * request is cleared after every accepted run.
 */
package app.bridge;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResumeTask extends SafeRunnable {
    public final ResourceEntry sessionManager;
    public final Activity activity;

    public ActivityResumeTask(ResourceEntry entry, Activity activity) {
        this.sessionManager = entry;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        if (ResourceEntry.shouldProcess(this.sessionManager, this.activity)) {
            MainThreadPoster.post(new ShowTask2(this));
            this.sessionManager.paused = false;
            this.sessionManager.resumed = true;
            // A finishing activity gets no event, but refreshRequested is still cleared below.
            if ((!this.sessionManager.shown || this.sessionManager.refreshRequested) && !this.activity.isFinishing()) {
                ResourceEntry sessionManager = this.sessionManager;
                Activity current = this.activity;
                // The hex form of the activity's hashCode is passed along with the event.
                String hexString = Integer.toHexString(current.hashCode());
                if (sessionManager.shown) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(ActivityKeys.REPEATED, true);
                    } catch (JSONException e) {
                        Logger.log(ResourceEntry.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
                    }
                    sessionManager.sendActivityEvent(jSONObject, current, hexString);
                } else {
                    sessionManager.shown = true;
                    sessionManager.sendActivityEvent(new JSONObject(), current, hexString);
                }
            }
            this.sessionManager.refreshRequested = false;
        }
    }
}
