/*
 * Marks a just-finished picture as completed in the counters, the database and analytics.
 * finishPicture updates the ad, review and analytics flags at once on the caller's thread. It then
 * rewrites the picture row and its events on an RxJava io thread. Back on the main thread it loads
 * the picture's type data and uploads play history. The main-thread step only runs after the
 * emitter hands over the picture, which happens once every database write and the daily
 * reassignment are done.
 */
package com.telsaren.colorbook.utils.business.game;

import android.content.Context;

import app.analytics.FlurryVersions;
import app.analytics.PopAdManager;
import app.collection.AchievementManager;
import app.collection.ReviewPrompt;
import app.common.prefs.PictureRepository;
import app.daily.CollectionManager;
import app.daily.DailyPictureScheduler;
import app.daily.PlayerHistorySync;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class PictureCompletion {
    public static void finishPicture(Context context, CBApp cbApp, String name) {
        // These counters change before the background work starts, so they stay changed even if
        // that work later throws.
        PopAdManager.pendingShow = true;
        ReviewPrompt.incrementFinishedPics(context);
        ReviewPrompt.markPromptDue();
        FlurryVersions.hasFeature("AllPicFin", "FIN_PIC" + name);
        // The key is resolved up front, so the background lambda only reads the captured key and
        // cbApp.
        String key = CBPicture.getKeyByName(name, context);
        Observable.create(
                        emitter -> {
                            CBDatabase db = CBDatabase.getInstance(null, null);
                            PictureRepository sp = cbApp.getPictureRepository();
                            CBPicture cbPicture = db.getPictureDao().getPictureByKey(key);
                            //发送FINISH
                            if (cbPicture.getFirstCollection() != null
                                    && !cbPicture.getFirstCollection().equals("")) {
                                FlurryVersions
                                        .recordParam(cbPicture.getFirstCollection(), cbPicture.getFileName(), "FIN_PIC");
                            }
                            //完成图片
                            cbPicture.setFinished(true);
                            //第一次完成图片
                            if (!cbPicture.isFinishedOnce()) {
                                cbPicture.setFinishedOnce(true);
                                CollectionManager.markFinished(cbPicture);
                            }
                            cbPicture.setPicked(true);
                            cbPicture.setModifyTime(System.currentTimeMillis());

                            List<Event> events =
                                    db.getEventDao().getEventsByPictureId(cbPicture.getId());
                            // FINISHED and PAINTED events are kept, UNLOCKED and UNLOCKED_SEEN
                            // become PAINTED, and any other type becomes FINISHED. Events
                            // [UNLOCKED, FINISHED, X] end as [PAINTED, FINISHED, FINISHED], and
                            // the DAILY feature is recorded twice, once per converted event.
                            for (Event cbEvent : events) {
                                if (cbEvent.getType() == Event.FINISHED ||
                                        cbEvent.getType() == Event.PAINTED) {
                                    //保留之前的完成即可
                                    continue;
                                }

                                if (cbEvent.getType() == Event.UNLOCKED ||
                                        cbEvent.getType() == Event.UNLOCKED_SEEN)
                                    cbEvent.setType(Event.PAINTED);
                                else
                                    cbEvent.setType(Event.FINISHED);

                                //每日一画统计
                                FlurryVersions.hasFeature("DAILY","SDAY" + cbPicture.getFileName());

                            }
                            // The whole list is written back, including the events the loop left
                            // unchanged.
                            db.getEventDao().updateEvents(events);

                            // The picture row is saved after its events, and the daily schedule is
                            // reassigned for this key before the picture is emitted to the main
                            // thread.
                            sp.updatePicture(cbPicture, true);
                            //完成了一副画
                            DailyPictureScheduler.reassignDailyPictures(cbApp, key);
                            emitter.onNext(cbPicture);
                        }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer() {

                            // Runs on the main thread with the updated picture, once the database
                            // writes are done.
                            public void handleFinished(CBPicture cbPicture) {
                                //加载每张图的pictypes信息
                                AchievementManager.getInstance().loadPicTypesFor(cbPicture.getFileName());
                                PlayerHistorySync.uploadAllHistory();
                            }

                            @Override
                            public void accept(Object cbPicture) {
                                // The raw Consumer receives Object, so the emitted value is cast
                                // back to CBPicture here.
                                handleFinished((CBPicture) cbPicture);
                            }
                        });

    }
}
