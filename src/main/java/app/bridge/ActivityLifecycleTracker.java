/*
 * Tracks the app's activities through Android lifecycle callbacks to decide whether the app is in
 * the foreground, to keep a weak handle to the latest activity, and to pass each lifecycle event
 * on to the registered ActivityCallbacks. attach registers the tracker with the Application once
 * per instance, and from then on the platform drives the onActivity methods on the main thread.
 * Started activities are kept in a WeakHashMap. The start that takes the set from empty to one
 * sends a visible notification, and the stop that empties it sends a hidden one, unless a
 * configuration change is in progress. Callback lists are copied under the instance lock, so
 * listeners run without holding it.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ActivityLifecycleTracker extends ActivityTrackerBase implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by the first attach call and then used as the guard that makes later attach calls do
     * nothing; held weakly, so it does not keep the Application reachable.
     */
    public WeakReference<Application> application;
    /**
     * Activities that were started but not yet stopped; only the key set matters, and the value is
     * always TRUE. Weak keys let a collected activity drop out even without a stop, which also
     * lowers the count read by isInForeground.
     */
    public final WeakHashMap<Activity, Boolean> activities;
    /**
     * The most recently resumed activity, or the first created or started one before any resume;
     * read without a lock by getCurrentActivity.
     */
    public WeakReference<Activity> currentActivity;

    public ActivityLifecycleTracker() {
        this.activities = new WeakHashMap<>();
    }

    @Override
    public final synchronized boolean isInForeground() {
        // Foreground means at least one tracked activity; entries removed by garbage collection
        // also reduce this count.
        return this.activities.size() > 0;
    }

    public final void notifyActivityVisible(Activity activity) {
        ArrayList arrayList;
        synchronized (this) {
            // The snapshot is taken under the lock, so listeners may add or remove callbacks while
            // being notified without a ConcurrentModificationException on this list.
            arrayList = new ArrayList(callbacks);
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((ActivityCallbacks) arrayList.get(i)).onActivityForeground(activity);
        }
    }

    public final void notifyActivityHidden(Activity activity) {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList(callbacks);
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((ActivityCallbacks) arrayList.get(i)).onActivityBackground(activity);
        }
    }

    @Override
    public final Activity getCurrentActivity() {
        // The field is read once into a local, so the null check and get() see the same reference;
        // the result is null before any activity is recorded or after it has been collected.
        Reference<Activity> reference = this.currentActivity;
        if (reference != null) {
            return (Activity) reference.get();
        }
        return null;
    }

    @Override
    public final void attach(Application app, Activity activity) {
        synchronized (this) {
            // Only the first call takes effect; later calls are ignored, even ones with another
            // Application.
            if (this.application == null) {
                this.application = new WeakReference(app);
                // An activity passed in here is recorded as current and counted as started
                // directly; no visible notification is sent for it.
                if (activity != null) {
                    this.currentActivity = new WeakReference(activity);
                    MainThreadPoster.post(new ActivityCallbackTask(activity));
                    // Reentrant: the instance lock is already held from the enclosing block.
                    synchronized (this) {
                        this.activities.put(activity, Boolean.TRUE);
                    }
                }
                // Registration comes last, after the fields are set, so lifecycle callbacks that
                // arrive later see the initial state.
                app.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            // This locks the ActivityTrackerBase class object, not the instance, and notifyAll
            // wakes threads waiting on that monitor once a current activity has been set.
            synchronized (ActivityTrackerBase.class) {
                // Only the first created activity becomes current here; after that,
                // onActivityResumed replaces it.
                if (this.currentActivity == null) {
                    this.currentActivity = new WeakReference(activity);
                    MainThreadPoster.post(new ActivityCallbackTask(activity));
                    ActivityTrackerBase.class.notifyAll();
                }
            }
            Iterator it = copyCallbacks().iterator();
            while (it.hasNext()) {
                ((ActivityCallbacks) it.next()).onActivityCreated(activity, bundle);
            }
        } catch (Exception e) {
            // An exception from any listener is reported and swallowed, so it never reaches the
            // platform's lifecycle dispatch; the listeners left in the loop are skipped for this
            // event.
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        try {
            ArrayList arrayList;
            synchronized (this) {
                arrayList = new ArrayList(callbacks);
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ActivityCallbacks) arrayList.get(i)).onActivityDestroyed(activity);
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        try {
            ArrayList arrayList;
            synchronized (this) {
                arrayList = new ArrayList(callbacks);
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ActivityCallbacks) arrayList.get(i)).onActivityPaused(activity);
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        try {
            // Each resume replaces the current activity and posts an ActivityCallbackTask through
            // MainThreadPoster before the listeners are told.
            this.currentActivity = new WeakReference(activity);
            MainThreadPoster.post(new ActivityCallbackTask(activity));
            ArrayList arrayList;
            synchronized (this) {
                arrayList = new ArrayList(callbacks);
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ActivityCallbacks) arrayList.get(i)).onActivityResumed(activity);
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        try {
            ArrayList arrayList;
            synchronized (this) {
                arrayList = new ArrayList(callbacks);
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ActivityCallbacks) arrayList.get(i)).onActivitySaveInstanceState(activity, bundle);
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            // Sets the current activity when no create or resume has recorded one, for example
            // when attach ran after the activity was created.
            if (this.currentActivity == null) {
                this.currentActivity = new WeakReference(activity);
                MainThreadPoster.post(new ActivityCallbackTask(activity));
            }
            synchronized (this) {
                // put is idempotent for the same activity, so a repeated start does not raise the
                // count.
                this.activities.put(activity, Boolean.TRUE);
            }
            Iterator it = copyCallbacks().iterator();
            while (it.hasNext()) {
                ((ActivityCallbacks) it.next()).onActivityStarted(activity);
            }
            // Activities whose local class name equals this fixed name are added to activities but
            // never trigger a visible notification.
            if (!activity.getLocalClassName().equals(StringFog.decrypt("", ""))) {
                synchronized (this) {
                    // A size of 1 means this start took the set from empty to one. Example: A
                    // stopped, then B started, gives 0 then 1 and fires; B started while A is
                    // still started gives 2 and does not. A stop caused by rotation sets
                    // changingConfigurations, which suppresses the notification when the recreated
                    // activity starts.
                    if (this.activities.size() == 1 && !changingConfigurations) {
                        notifyActivityVisible(activity);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            Iterator it = copyCallbacks().iterator();
            while (it.hasNext()) {
                ((ActivityCallbacks) it.next()).onActivityStopped(activity);
            }
            // Recorded before the removal, so the restart of a recreated activity in
            // onActivityStarted sees the same flag; the next stop overwrites it.
            this.changingConfigurations = activity.isChangingConfigurations();
            int i = -1;
            synchronized (this) {
                // Activities with the excluded class name are never removed here, so once started
                // they stay counted until they are collected.
                if (this.activities.containsKey(activity) && !activity.getLocalClassName().equals(StringFog.decrypt("", ""))) {
                    this.activities.remove(activity);
                    i = this.activities.size();
                }
            }
            // i stays -1 when nothing was removed. Example: stopping the last tracked activity
            // gives 0 and fires the hidden notification, while stopping one of two gives 1 and
            // does not.
            if (i > -1 && i == 0 && !this.changingConfigurations) {
                notifyActivityHidden(activity);
            }
        } catch (Exception e) {
            ErrorReporter2.reportException(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }
}
