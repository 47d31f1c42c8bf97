/*
 * Runs successAction once a picture's "f" cache file exists and is non-empty. When it is missing,
 * the archive is downloaded first, and failAction runs if the download fails. A local
 * LifecycleGuard ties the download to the activity. Observers on the downloader's LiveData finish
 * it at most once, and the activity's destruction cancels the download without running either
 * action.
 */
package com.telsaren.colorbook.utils.business.game;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.CacheUtilsKt;

import com.telsaren.colorbook.CBApp;

import java.io.File;

public abstract class PictureOpener {
    public static void openPicture(
            String name, FragmentActivity activity, Runnable successAction, Runnable failAction) {
        openPicture(name, activity, successAction, failAction, PictureDownloader.newInstance());
    }

    static void openPicture(
            String name, FragmentActivity activity, Runnable successAction, Runnable failAction,
            PictureDownloader downloader) {
        // For an activity already going away nothing runs, not even failAction.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        File cacheFile = CacheUtilsKt.getCacheFile(name, "f");
        if (PictureArchives.isNonEmptyFile(cacheFile)) {
            successAction.run();
            return;
        }
        class LifecycleGuard implements LifecycleEventObserver {
            /**
             * done makes complete act only on the first result, so a later error after success, or
             * the reverse, is ignored.
             */
            boolean done;

            void release() {
                done = true;
                downloader.cancel();
                downloader.isLoaded.removeObservers(activity);
                downloader.data.removeObservers(activity);
                activity.getLifecycle().removeObserver(this);
            }

            /**
             * Success also needs a non-empty cache file after loading; an install that left none
             * ends in failAction.
             */
            void complete(boolean ready) {
                if (done) {
                    return;
                }
                release();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (ready && PictureArchives.isNonEmptyFile(
                        CacheUtilsKt.getCacheFile(name, "f"))) {
                    successAction.run();
                } else {
                    failAction.run();
                }
            }

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release();
                }
            }
        }
        LifecycleGuard guard = new LifecycleGuard();
        activity.getLifecycle().addObserver(guard);
        // fetchPicture's posted reset sets false and null first; these observers ignore both and
        // react only to true or a real error Bundle.
        downloader.isLoaded.observe(activity, loaded -> {
            if (Boolean.TRUE.equals(loaded)) {
                guard.complete(true);
            }
        });
        downloader.data.observe(activity, result -> {
            if (result != null) {
                guard.complete(false);
            }
        });
        try {
            // The archive name gets "_b.zip" or "_s.zip" from CBApp.useBigZip; md5 is passed
            // empty.
            String fullZip = name + (CBApp.useBigZip ? "_b.zip" : "_s.zip");
            downloader.fetchPicture(fullZip, "", activity);
        } catch (RuntimeException exception) {
            guard.complete(false);
        }
    }
}
