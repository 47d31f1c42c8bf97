/*
 * Frees image memory as activities stop or the app goes to the background. Live activities are
 * tracked in weakly keyed sets. For stopped activities, Glide requests are paused and both Glide's
 * memory and MemoryCache are cleared; when an activity starts again, requests resume only for the
 * activities paused here. The inBackground flag, set by lifecycle events and read by activity
 * callbacks, lets an activity stop trim memory on any device while the app is in the background.
 */
package app.common.prefs;

import app.cache.MemoryCache;
import app.painting.PaintCore;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GlideMemoryTrimmer implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    private final Context appContext;
    private boolean inBackground;
    /**
     * Backed by WeakHashMap, so an activity held in either set can still be garbage-collected.
     */
    private final Set createdActivities = Collections.newSetFromMap(new WeakHashMap());
    private final Set stoppedActivities = Collections.newSetFromMap(new WeakHashMap());
    private final boolean shouldTrim;


    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Total device RAM is read once; if ActivityManager is missing, the total is 0 and shouldTrim
     * stays false.
     */
    public GlideMemoryTrimmer(Context context) {
        this(context, getTotalMemory(context));
    }

    public static void trimGlideMemory(Context context) {
        Glide.get(context).clearMemory();
        MemoryCache.getInstance().clear();
    }

    private static long getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    private void clearActivityImages(Activity activity) {
        // Glide.with rejects a destroyed activity, so those are skipped. Each pause is recorded so
        // that onActivityStarted knows to resume it.
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).pauseRequests();
        this.stoppedActivities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.createdActivities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        this.createdActivities.remove(activity);
        this.stoppedActivities.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.createdActivities.add(activity);
        // remove returns true only for activities paused by this class, so requests paused
        // elsewhere are left paused.
        if (this.stoppedActivities.remove(activity)) {
            Glide.with(activity).resumeRequests();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Trims only on low-memory devices or while in the background. Example: moving between
        // activities in the foreground on a 4 GiB device does nothing.
        if (!this.shouldTrim && !this.inBackground) {
            return;
        }
        clearActivityImages(activity);
        trimGlideMemory(this.appContext);
    }

    GlideMemoryTrimmer(Context context, long j) {
        this.appContext = context.getApplicationContext();
        // Low memory means a known total of at most 2,147,483,648 bytes (2 GiB); exactly 2 GiB
        // counts, 0 does not.
        this.shouldTrim = j > 0 && j <= 2147483648L;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // On stop, PaintCore is paused and every tracked activity is paused and trimmed; on start,
        // only the flag and PaintCore are restored, and Glide resumes per activity in
        // onActivityStarted.
        if (event == Lifecycle.Event.ON_STOP) {
            this.inBackground = true;
            PaintCore.INSTANCE.pause();
            // The loop walks a snapshot, so the weak set cannot change underneath it.
            for (Object activity : new ArrayList(this.createdActivities)) {
                clearActivityImages((Activity) activity);
            }
            trimGlideMemory(this.appContext);
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            this.inBackground = false;
            PaintCore.INSTANCE.resume();
        }
    }
}
