/*
 * Drives the confirm-then-reset flow for restarting or deleting a picture, and the flow that marks
 * a picture as picked when coloring starts. Confirmation shows one of three dialogs whose callback
 * calls resetPicture. That method deletes the picture's cache and flag files synchronously, then
 * resets its database row on an IO thread. Restart then reloads the picture and closes the calling
 * activity on the main thread, while delete closes it at once. The static timestamps and flag are
 * set as side effects of these flows.
 */
package com.telsaren.colorbook.utils.business.game;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.fragments.DailyFragment2;

import app.daily.SessionTimer;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;

import app.abtest.AbTestConfig;
import app.analytics.CacheUtilsKt;
import app.analytics.PopAdManager;
import app.common.prefs.PictureRepository;
import app.dialog.DeleteDialog;
import app.dialog.RestartDialog;
import app.dialog2.BaseDialog;
import app.util3.ColoringFacade;
import app.util4.Counter;
import finish.ResetHistory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Restart/delete confirmation and pick-to-play flow for a single picture.
 */
public abstract class PictureActions {
    public static long pickStartTime;
    public static long lastResetTime;
    public static boolean restarting;

    /**
     * Asks the user to confirm restarting or deleting {@code picName}; the
     * destructive work runs on confirmation.
     */
    public static void confirmRestartOrDelete(
            String picName, Context context, boolean isRestart, Activity activity) {
        // The legacy flag selects one combined dialog for both actions; otherwise restart and
        // delete each get their own dialog.
        if (AbTestConfig.getInstance().legacyFlag) {
            BaseDialog dialog = app.dialog2.RestartDialog.newPictureDialog(
                    () -> resetPicture(picName, context, isRestart, activity),
                    isRestart ? "Restart Coloring?" : "Delete Picture?",
                    isRestart ? "Restart" : "Delete");
            // Dialogs are shown only from an AppCompatActivity; for any other activity nothing is
            // shown and resetPicture never runs.
            if (activity instanceof AppCompatActivity) {
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "restart");
                return;
            }
        } else if (isRestart) {
            DialogFragment restartDialog = RestartDialog.newInstance(
                    () -> resetPicture(picName, context, isRestart, activity));
            if (activity instanceof AppCompatActivity) {
                restartDialog.show(
                        ((AppCompatActivity) activity).getSupportFragmentManager(), "restart");
                return;
            }
        } else {
            DialogFragment deleteDialog = DeleteDialog.newInstance(
                    () -> resetPicture(picName, context, isRestart, activity));
            if (activity instanceof AppCompatActivity) {
                deleteDialog.show(
                        ((AppCompatActivity) activity).getSupportFragmentManager(), "delete");
            }
        }
    }

    private static void resetPicture(
            String picName, Context context, boolean isRestart, Activity activity) {
        // The key is computed on the calling thread and captured by the observable below.
        String key = CBPicture.getKeyByName(picName, context);
        restarting = !isRestart;
        lastResetTime = System.currentTimeMillis();
        // Delete thumb & strip.
        File thumbFile = CacheUtilsKt.getCacheFile(picName, "t");
        File stripFile = CacheUtilsKt.getCacheFile(picName, "s");
        // Delete results are ignored, so a cache file that does not exist is simply skipped.
        thumbFile.delete();
        stripFile.delete();

        // Used to refresh display.
        DailyFragment2.changedFileNames.add(picName);

        // Delete cached data.
        File dataFile = CacheUtilsKt.getCacheFile(picName, "b");
        File preFile = CacheUtilsKt.getCacheFile(picName, "p");
        dataFile.delete();
        preFile.delete();

        // Delete flag.
        File file = CacheUtilsKt.getFlagFile(picName);
        if (file != null) file.delete();

        // The observable is cold: the query and field resets run only when it is subscribed below,
        // on an IO thread because of subscribeOn. A missing row completes without emitting, so no
        // update follows, and on restart no download starts and the activity is not finished.
        Observable<CBPicture> observable = Observable.create(e -> {
            // Query DB.
            CBPicture cbPicture = CBDatabase.getInstance(
                    null,null).getPictureDao().getPictureByKey(key);
            if (cbPicture == null) {
                ResetHistory.record(picName, false, 0);
                e.onComplete();
                return;
            }
            ResetHistory.record(picName, cbPicture.isFinished(),
                    cbPicture.getModifyTime());
            // Reset picture.
            cbPicture.setPicked(false);
            cbPicture.setFinished(false);
            cbPicture.setModifyTime(System.currentTimeMillis());
            e.onNext(cbPicture);
        });

        // Runs on the calling thread, before the database reset has happened.
        ColoringFacade.recordFinish(picName);

        // Both finish-screen types get prepareRestart before any database work is subscribed.
        if (isRestart) {
            // process UI.
            if (activity instanceof FinishActivity2022) {
                ((FinishActivity2022) activity).prepareRestart();
            }
            if (activity instanceof FinishActivity2025) {
                ((FinishActivity2025) activity).prepareRestart();
            }

            // The update runs on the IO thread and the subscriber runs on the main thread after
            // it, so the row is saved before the picture is reloaded and the activity finishes.
            observable
                    // Process DB.
                    .subscribeOn(Schedulers.io())
                    .doOnNext(cb -> PictureRepository.getInstance(null).updatePicture(cb, false))
                    // Process UI.
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cb -> {
                        // Download picture.
                        PictureDownloader.newInstance().load(cb, activity, true, activity, null);
                        if (activity != null) activity.finish();
                    });

        } else {
            observable
                    // Process DB.
                    .subscribeOn(Schedulers.io())
                    .subscribe(cb -> PictureRepository.getInstance(null).updatePicture(cb, false));
            // Delete does not wait for the database update; the activity closes right after
            // subscribing.
            if (activity != null) activity.finish();
        }
    }

    //     ABSTRACT: 开始绘画: 设置选中.
    public static void pickPicture(String picName, Context context) {
        // pickStartTime and the session-timer skip are set before the database lookup, which runs
        // later on an IO thread.
        pickStartTime = System.currentTimeMillis();
        String key = CBPicture.getKeyByName(picName, context);
        SessionTimer.getInstance().skipCheckOnce();
        Observable.<CBPicture>create(e -> {
            CBDatabase db = CBDatabase.getInstance(
                    null,null);
            final CBPicture cbPicture = db.getPictureDao().getPictureByKey(key);
            // todo cbPicture should not be null
            if (cbPicture == null) {
                // An unknown key completes without emitting, so no update is made.
                e.onComplete();
                return;
            }
            cbPicture.setPicked(true);
            cbPicture.setModifyTime(System.currentTimeMillis());
            e.onNext(cbPicture);
        }).subscribeOn(Schedulers.io())
                // Process DB.
                .subscribe(p -> CBApp.instance.getRepository().updatePicture(p, true));

        // These resets run synchronously and do not wait for the picked flag to be saved.
        PopAdManager.interShown = false;
        Counter.reset();
    }

    /**
     * Looks the picture up by name on an IO thread and marks it picked only when its info1 is
     * "collect_collection"; other pictures are left untouched.
     */
    public static void pickCollected(String picName, Context context) {
        Observable.just(picName)
                .map(name -> CBApp.instance.getRepository().findPictureByName(name))
                .filter(cb -> "collect_collection".equals(cb.getInfo1()))
                .subscribeOn(Schedulers.io())
                .subscribe(cb -> {
                    cb.setPicked(true);
                    cb.setModifyTime(System.currentTimeMillis());
                    CBApp.instance.getRepository().updatePicture(cb);
                });
    }
}
