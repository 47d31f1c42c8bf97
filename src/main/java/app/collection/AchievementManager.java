/*
 * Tracks achievement progress in a local database seeded from a bundled JSON asset. It turns app
 * events into progress updates, badge popups and a red-dot counter. init builds the singleton and
 * syncs the database with the asset on the disk executor. Event methods then look an achievement
 * up by key on an RxJava io thread, add progress and save it back through the executor; when it is
 * ready, they queue a popup that showPendingPopup later shows as a dialog. Claimed rewards are
 * queued and then cleared in the database by refresh, while the "pending" preference and
 * redDotCount carry the number of badges waiting to be claimed.
 */
package app.collection;

import app.achievement.AchievementBadgeDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.ui.activity.AchievementActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import app.analytics.FlurryVersions;
import app.analytics.PopAdManager;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

import app.util3.ColoringFacade;

public class AchievementManager {
    private static AchievementManager instance;
    private CBDatabase database;
    private Executor executor;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Posted from background threads with postValue, and kept equal to the number stored under the
     * "pending" preference.
     */
    public MutableLiveData<Integer> redDotCount = new MutableLiveData<Integer>();
    /**
     * Posted true at the end of a sync that did not throw.
     */
    public MutableLiveData initDone = new MutableLiveData<Boolean>();

    /**
     * popupShown and pendingPopup go together: showPopup sets both and showPendingPopup consumes
     * and clears both, so a second showPopup before the dialog appears replaces the earlier
     * achievement.
     */
    private boolean popupShown = false;
    /**
     * While true, showAchievements refuses to open the achievement screen; volatile because
     * flushPending writes it on the disk executor while UI calls read it.
     */
    private volatile boolean processing = false;
    private Achievement pendingPopup;
    /**
     * Achievements whose reward was claimed, waiting for flushPending to clear their canGet flag
     * in the database; concurrent because claimReward offers while the executor polls.
     */
    private Queue<Achievement> pendingQueue = new ConcurrentLinkedQueue<>();

    private AchievementManager(CBApp app) {
        this.database = app.getDatabase();
        this.executor = app.getExecutors().diskIO();
        this.context = app;
        prefs = context.getSharedPreferences("achievement", Context.MODE_PRIVATE);
    }


    /**
     * Returns the drawable resource id for a name, or 0 when no drawable has that name, as
     * Resources.getIdentifier does.
     */
    public static int getResourceId(String img){
        return CBApp.appContext.getResources().getIdentifier(img,
                "drawable",
                CBApp.appContext.getPackageName());
    }
    /**
     * Null until init has run.
     */
    public static AchievementManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance and starts the sync; later calls do nothing.
     */
    public static void init(CBApp app) {
        if (instance == null) {
            instance = new AchievementManager(app);
            instance.loadAsync();
        }
    }

    /*sync db and json list. carry over progress*/
    private void syncAchievements() {
        // If any step throws, the rest is skipped, including the count and the initDone post.
        try {
            List<Achievement> dbList = database.getAchievementDao().getAll();
            boolean isEmpty = dbList.size() == 0;
            List<Achievement> jsonList;
            Map<String, Achievement> jsonMap;
            // On an empty database the whole asset list is inserted as is.
            if (isEmpty) {
                jsonList = readAchievementsJson("initAchi2.json");
                database.getAchievementDao().insertAll(jsonList);
            } else if (prefs.getBoolean("should_update_achi", true)) {
                jsonList = readAchievementsJson("initAchi2.json");
                jsonMap = new HashMap<>();
                for (Achievement achievement : jsonList) {
                    jsonMap.put(achievement.getAchiKey(), achievement);
                }
                for (Achievement dbAchievement : dbList) {
                    Achievement jAchi = jsonMap.get(dbAchievement.getAchiKey());
                    if (jAchi == null) continue;
                    // An asset entry counts as newer when its rewards value is longer than the
                    // stored one; milestones, rewards and content then come from the asset while
                    // progress is kept.
                    if (dbAchievement.getRewards().length() < jAchi.getRewards().length()) {
                        dbAchievement.setMileStones(jAchi.getMileStones());
                        dbAchievement.setRewards(jAchi.getRewards());
                        dbAchievement.setContent(jAchi.getContent());
                        // A finished achievement reopens when the asset adds milestones: with
                        // currMileStone 2 and a new mileStoneCount of 5 it moves to milestone 3
                        // and is unfinished, while at milestone 4 of 5 it stays finished.
                        if (dbAchievement.isFinish()) {
                            int nextMileStone = dbAchievement.getCurrMileStone() + 1;
                            if (nextMileStone < dbAchievement.getMileStoneCount()) {
                                dbAchievement.setCurrMileStone(nextMileStone);
                                dbAchievement.setFinish(false);
                            }
                        }
                    }
                    // Every stored row with a matching asset key is written back, changed or not;
                    // rows with no match are skipped by the continue above.
                    database.getAchievementDao().update(dbAchievement);
                }
            }
            prefs.edit().putBoolean("should_update_achi", false).apply();
            // The count uses dbList as read before any insert, so on a freshly seeded database it
            // is 0.
            int pendingCount = 0;
            for (Achievement achievement : dbList) {
                if (achievement.canGetBadge()) {
                    pendingCount++;
                }
            }
            prefs.edit().putInt("pending", pendingCount).apply();
            this.redDotCount.postValue(pendingCount);
            initDone.postValue(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the first line of the asset is read, so the whole JSON array must sit on a single line;
     * Gson maps it to a list of Achievement.
     */
    private List<Achievement> readAchievementsJson(String jsonFile) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(jsonFile);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = reader.readLine();
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<Achievement>>() {
            }.getType();
            return gson.fromJson(line, listType);
        }
    }


    /**
     * Counts one step for "fin_all" and one for each type of the picture; the picture lookup and
     * type split run on an io thread.
     */
    public void loadPicTypesFor(String pictureKey) {
        loadFinishedAll();
        Observable.just(pictureKey)
                .map(CBApp.instance.getPictureRepository()::getPicture)
                .map(CBPicture::getType)
                .subscribeOn(Schedulers.io())
                .subscribe(this::loadPicTypes);

    }

    /**
     * Each pure type name is used directly as an achievement key.
     */
    private void loadPicTypes(String typeStr) {
        List<String> picTypes = CBPicture.getPureTypes(typeStr);
        for (String type : picTypes) {
            loadKey(type);
        }
    }

    private void loadFinishedAll() {
        Observable<Achievement> item = loadAchievement("fin_all");
        Observable<Achievement> item2 = item.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        item2.subscribe(observer);
    }

    private void loadKey(String type) {
        Observable<Achievement> item = loadAchievement(type);
        Observable<Achievement> item2 = item.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        item2.subscribe(observer);
    }

    /**
     * The database lookup happens only when the result is subscribed, so it runs on whatever
     * scheduler the caller picks.
     */
    private Observable loadAchievement(String achiKey) {
        Observable target = Observable.just(achiKey);
        target = target.map(key -> {
            Achievement achievement = findAchievement((String) key);
            return achievement;
        }).onErrorReturn(e -> {
            return null;
        });
        return target;
    }


    /**
     * Runs syncAchievements on the disk executor; init starts it once.
     */
    public void loadAsync(){
        executor.execute(this::syncAchievements);
    }
    private Achievement findAchievement(String key) {
        return database.getAchievementDao().findByAchiKey(key);
    }

    /**
     * Adds amount, updates canGet and saves asynchronously. For "hint", a step that would jump
     * past the current target stops at it: progress 3, target 5, amount 4 gives 5 rather than 7,
     * and from 5 onward the full amount is added again.
     */
    private void addProgress(Achievement achievement, int amount) {
        if (achievement == null) return;
        int progress = achievement.getProgress();
        int newProgress = progress + amount;
        if (achievement.getAchiKey().equals("hint")) {
            if (progress < achievement.getCurrTarget() && newProgress > achievement.getCurrTarget()) {
                achievement.setProgress(achievement.getCurrTarget());
            } else {
                achievement.setProgress(newProgress);
            }
        } else achievement.setProgress(newProgress);
        // canGet is set whenever a badge is claimable and cleared only for finished achievements;
        // otherwise it keeps its old value.
        if (achievement.canGetBadge()) {
            achievement.setCanGet(true);
        } else if (achievement.isFinish()) {
            achievement.setCanGet(false);
        }
        saveAsync(achievement);
    }

    private void saveAsync(final Achievement achievement) {
        executor.execute(() -> saveAchievement(achievement));
    }

    private void saveAchievement(Achievement achievement) {
        database.getAchievementDao().update(achievement);
    }

    /**
     * Shared by the fin_all, picture-type and share events: each emitted achievement gains one
     * step and queues a popup when ready.
     */
    private Observer observer = new Observer<Achievement>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Achievement achievement) {
            addProgress(achievement, 1);
            if (achievement.isReadyPop()) {
                showPopup(achievement);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Otherwise it remembers the achievement for showPendingPopup, bumps the pending count and
     * enqueues a feedback item, so the popup queue decides when the dialog actually appears.
     */
    public void showPopup(Achievement achievement) {
        if (!CBApp.popupEnabled)
            return;

        popupShown = true;
        this.pendingPopup = achievement;
        PopAdManager.interShown = true;
        incrementPending();
        PopupQueue.getInstance().enqueue(
                new PrioritizedItem(PrioritizedItem.TYPE_FEEDBACK, "achi"));
    }

    public void suspendQueue() {
        processing = true;
    }

    public void resumeQueue() {
        processing = false;
    }


    /**
     * processing is raised before the flush is scheduled, so showAchievements stays blocked from
     * this call until flushPending finishes.
     */
    public void refresh() {
        refreshPendingCount();
        if (!pendingQueue.isEmpty()) {
            processing = true;
        }
        executor.execute(this::flushPending);
    }


    /**
     * With mileStoneCount 3, milestone 2 marks the achievement finished, while milestone 1 moves
     * to 2 and resets hasPop so the next milestone can pop again; the reward is reported to
     * ColoringFacade first.
     */
    public void claimReward(Achievement achievement) {
        int currMile = achievement.getCurrMileStone();
        int mileCount = achievement.getMileStoneCount();
        ColoringFacade.reportCollect(achievement.getCurrReward(), "achievement");
        if (currMile == (mileCount - 1)) {
            achievement.setFinish(true);
        } else {
            achievement.setCurrMileStone(currMile + 1);
            achievement.setHasPop(false);
        }
        AchievementActivity.refreshTrigger.postValue("");
        // Claiming hint_collect recomputes and saves its own progress through collectObserver;
        // claiming anything else refreshes hint_collect from the pending count and saves the
        // claimed achievement on an io thread.
        if (achievement.getAchiKey().equals("hint_collect")) {
            popupShown = false;
            hintCollect(achievement);
        } else {
            loadHintCollect();
            Observable.just(achievement).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(this::saveAsync);
        }
        // Queued so the next refresh clears its canGet flag in the database.
        pendingQueue.offer(achievement);
        achievement.isGetting = true;
        FlurryVersions.hasFeature("GROUP_ACHIEVEMENT", achievement.getLogName());
    }


    /**
     * Each queued achievement is read again by key before canGet is cleared, so the write applies
     * to the stored row rather than the in-memory copy.
     */
    private void flushPending() {
        processing = true;
        while (!pendingQueue.isEmpty()) {
            Achievement ach = pendingQueue.poll();
            if (ach != null) {
                Achievement latest = database.getAchievementDao().findByAchiKey(ach.getAchiKey());
                latest.setCanGet(false);
                database.getAchievementDao().update(latest);
            }
        }
        processing = false;
    }

    /**
     * Counts one daily_open step at most once per calendar day; only the day of year is stored, so
     * going from day 365 to day 1 also counts as a new day.
     */
    public void onDailyOpen(AppCompatActivity activity) {
        int lastOpen = prefs.getInt("lastOpen", -1);
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastOpen != dayOfYear) {
            prefs.edit().putInt("lastOpen", dayOfYear).apply();
            Observable item = loadAchievement("daily_open");
            item.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(dailyOpenObserver);
        }

    }

    /**
     * hint_collect progress mirrors ColoringFacade's pending count, capped at the current target
     * while unfinished: a target of 10 with 14 pending gives 10.
     */
    public void loadHintCollect() {
        Observable<Achievement> item = loadAchievement("hint_collect");
        item.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext((a) -> a.setProgress(ColoringFacade.getPendingCount()))
                .doOnNext((a) -> {
                    if (!a.isFinish() && a.getCurrTarget() < a.getProgress())
                        a.setProgress(a.getCurrTarget());
                }
                )
                .subscribe(collectObserver);
    }

    /**
     * Same as loadHintCollect but for an achievement already in hand, and without the cap.
     */
    public void hintCollect(Achievement achievement) {
        Observable.just(achievement).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext((a) -> a.setProgress(ColoringFacade.getPendingCount()))
                .subscribe(collectObserver);
    }

    /**
     * Pops each milestone only once thanks to hasPop, which claimReward resets on moving to the
     * next milestone; every emitted achievement is saved.
     */
    private Observer collectObserver = new Observer<Achievement>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Achievement achievement) {
            if (achievement.canGetBadge()) {
                achievement.setCanGet(true);
            }
            if (achievement.isReadyPop() && !achievement.isHasPop()) {
                showPopup(achievement);
                achievement.setHasPop(true);
            }
            saveAsync(achievement);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    public void onShare() {
        loadAchievement("share").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Same handling as observer, used for the daily_open event.
     */
    private Observer dailyOpenObserver = new Observer<Achievement>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Achievement achievement) {
            addProgress(achievement, 1);
            if (achievement.isReadyPop()) {
                showPopup(achievement);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {

        }
    };

    public void refreshPendingCount() {
        executor.execute(this::countPending);
    }

    /**
     * Recomputes the count from every stored achievement, overwriting whatever incrementPending
     * left in the preference.
     */
    private void countPending() {
        List<Achievement> results = database.getAchievementDao().getAll();
        int count = 0;
        for (Achievement achievement : results) {
            if (achievement.canGetBadge()) {
                count++;
            }
        }
        prefs.edit().putInt("pending", count).apply();
        redDotCount.postValue(count);
    }

    /**
     * Shows the dialog remembered by showPopup at most once, then forgets it; a FragmentActivity
     * is needed for its fragment manager.
     */
    public void showPendingPopup(FragmentActivity activity) {
        if (!CBApp.popupEnabled)
            return;

        if (popupShown && pendingPopup != null) {
            AchievementBadgeDialog dialog = AchievementBadgeDialog.newInstance(pendingPopup);
            dialog.show(activity.getSupportFragmentManager(), null);
            pendingPopup = null;
            popupShown = false;
        }
    }

    /**
     * Synchronized so popups raised on several io threads do not lose an increment between reading
     * and writing the preference.
     */
    public synchronized void incrementPending() {
        int pending = getPending();
        pending++;
        prefs.edit().putInt("pending", pending).apply();
        redDotCount.postValue(pending);
    }

    public int getPending() {
        return prefs.getInt("pending", 0);
    }

    /**
     * Silently ignored while a flush or suspendQueue holds processing.
     */
    public void showAchievements(FragmentActivity activity) {
        if (processing) {
            return;
        }
        Intent intent = new Intent(activity, AchievementActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Adds hintSize steps to the "hint" achievement, with the clamping described in addProgress.
     */
    public void notifyHint(int hintSize) {
        Observable<Achievement> item = loadAchievement("hint");
        item.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<Achievement>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Achievement achievement) {
                        addProgress(achievement, hintSize);
                        if (achievement.isReadyPop()) {
                            showPopup(achievement);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
