/*
 * Keeps the calendar of daily picture events filled through the event DAO. startLoading works out
 * which months still lack events and hands each one to fetchMonth on the network executor.
 * fetchMonth downloads that month's list, substitutes an all-random list on error, gives each day
 * a named or random picture, inserts the events and counts pendingMonths down, and the completion
 * that sees zero posts dailyReady. When DailyDateIndex is enabled, rebuildDailyEvents instead
 * fills every day back from the end of next month with ids from that index. The hot-update paths
 * override future days from a date-to-picture-key map and record "dateKey:picId" sources and the
 * latest date in the "daily_preview" preferences, while static flags, the pendingMonths counter
 * and LiveData posted from background threads are shared across all these paths.
 */
package app.daily;

import app.util.CalendarUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.DailyCBPicture;
import com.telsaren.colorbook.db.entity.Event;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.function.Predicate;

import app.common.prefs.PictureRepository;

import app.network.DailyPictureService;
import app.network.Hosts;

import app.abtest.AbTestConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class DailyPictureScheduler {

    /**
     * monthReady and scheduling make startLoading a no-op once next month is known to have events
     * or a scheduling pass has begun; both are plain static fields, read and written without
     * locking.
     */
    private static boolean monthReady = false;
    private static boolean scheduling = false;
    /**
     * Number of month fetches still outstanding; startLoading sets it before scheduling any fetch,
     * and each fetchMonth decrements it under the class lock after inserting its events.
     */
    private static int pendingMonths = 0;
    /**
     * Set true when the last pending month completes, when next month already has an event, or by
     * onRefreshComplete, and false when a fetch pipeline errors.
     */
    public static boolean loaded = false;

    /**
     * All four LiveData fields are updated with postValue, so they can be set from the disk,
     * network and Rx io threads used here; observers see only the latest posted value.
     */
    public static androidx.lifecycle.MutableLiveData<Boolean> loadingState = new androidx.lifecycle.MutableLiveData<>();
    public static androidx.lifecycle.MutableLiveData<Boolean> dailyReady = new androidx.lifecycle.MutableLiveData<>();
    public static androidx.lifecycle.MutableLiveData<Boolean> dataChanged = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Posted true whenever a month file could not be fetched and the all-random list was
     * substituted.
     */
    public static androidx.lifecycle.MutableLiveData<Boolean> fallbackUsed = new androidx.lifecycle.MutableLiveData<>();

    /**
     * The hot-update branches in rebuildDailyEvents and fetchMonth, plus getLatestHotUpdateDate,
     * saveDailySources, updateEventsForPictures, cleanupStaleSources and importDailyList, all
     * check this first.
     */
    public static boolean isHotUpdateEnabled() {
        return false;
    }

    // Pictures kept out of the random daily pool
    private static final String[] reservedPictureKeys = new String[]{"animalsSSPV101148"};

    /**
     * Predicate that matches reserved pictures, used with removeIf in fetchMonth to strip them
     * from the random pool.
     */
    private static class PictureFilter implements Predicate<CBPicture> {
        public PictureFilter() {
            super();
        }

        @Override
        public boolean test(CBPicture cb_pic) {
            return isReservedPicture(cb_pic);
        }
    }

    /**
     * Without the index enabled, this delegates to startLoading for the month-by-month fetch. With
     * it, builds one event per day from the last day of next month back to the start day, using
     * the mapped picture id where dailyMap maps that yyyyMMdd key to a known index key and a
     * random id otherwise, then inserts them all on the caller's thread.
     */
    public static void rebuildDailyEvents(Map<String, String> dailyMap) {
        if (!DailyDateIndex.isEnabled()) {
            if (isHotUpdateEnabled()) {
                applyDailyMap(dailyMap);
            }
            startLoading(CBApp.instance);
            return;
        }

        // Signals that loading is underway; both are posted true again only after the insert at
        // the end.
        loadingState.postValue(false);
        dailyReady.postValue(false);

        Calendar firstDay = Calendar.getInstance();
        // The walk below stops once current falls before this day by compareDates.
        CalendarUtils.setDate(firstDay, 2020, 0, 1);

        // Holds only the random ids drawn in this run and is discarded afterwards.
        Set<Long> usedPicIds = new HashSet<>(1500, 0.75F);

        // Start from the last day of next month
        Calendar current = Calendar.getInstance();
        // The day is moved to 1 before the month is raised so the month change cannot overflow: on
        // day 31 followed by a 30-day month, raising the month alone would roll into the month
        // after. Raising month 11 rolls into January of the next year.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.MONTH, current.get(Calendar.MONTH) + 1);
        // getActualMaximum gives 28, 29, 30 or 31 for the new month, so the walk starts at its
        // true last day.
        current.set(Calendar.DAY_OF_MONTH, current.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Same yyyyMMdd form that dailyMap keys and parseDateKey use.
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);

        if (isHotUpdateEnabled()) {
            // With hot update, a mapped entry dated after that last day moves the start forward to
            // it, so the walk also covers the latest mapped day.
            for (String dateKey : dailyMap.keySet()) {
                Calendar date = parseDateKey(dateKey);
                if (date != null && DailyDateIndex.containsDateKey(dailyMap.get(dateKey))
                        && CalendarUtils.compareDates(date, current) > 0) {
                    current.setTime(date.getTime());
                }
            }
        }

        Random random = new Random();
        List<Event> events = new ArrayList<>();
        List<Event> mappedEvents = new ArrayList<>();
        while (CalendarUtils.compareDates(current, firstDay) >= 0) {
            String dateKey = formatter.format(current.getTime());
            // A day counts as mapped only when dailyMap has its key and the mapped value is also a
            // key in DailyDateIndex, since getDateKey would otherwise return null and unboxing it
            // into the long would throw.
            boolean mapped = dailyMap.containsKey(dateKey) && DailyDateIndex.containsDateKey(dailyMap.get(dateKey));

            // Random draws give 1 to getMaxDateKey() inclusive: nextInt(n) yields 0 to n-1 and 1
            // is added, so getMaxDateKey() must be at least 1 or nextInt throws
            // IllegalArgumentException.
            long picId;
            if (mapped) {
                picId = DailyDateIndex.getDateKey(dailyMap.get(dateKey));
            } else {
                // Random picture not used yet in this run
                do {
                    // Ids run from 1 to the max key. Redraws until the id is unused in this run, so
                    // no two random days share a picture until every id has been used once.
                    // Mapped ids are never added to this set.
                    picId = 1 + random.nextInt((int) DailyDateIndex.getMaxDateKey());
                } while (usedPicIds.contains(picId) && usedPicIds.size() < DailyDateIndex.getMaxDateKey());
                usedPicIds.add(picId);
            }

            // Every event here gets type 2 and the index-derived picture id; its month is
            // Calendar's zero-based month.
            Event event = new Event(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                    current.get(Calendar.DAY_OF_MONTH), 2, picId);
            events.add(event);
            if (mapped) {
                mappedEvents.add(event);
            }

            CalendarUtils.previousDay(current);
        }

        // One batch insert holding every day of the walk, run synchronously on whichever thread
        // called this method.
        CBApp.instance.getDatabase().getEventDao().insertEvents(events);
        // Records only the mapped days as sources, and only when hot update is on; random days
        // leave the preferences untouched.
        saveDailySources(CBApp.instance, mappedEvents);
        loadingState.postValue(true);
        dailyReady.postValue(true);
    }

    /**
     * Exact, case-sensitive match of the picture's file name against reservedPictureKeys.
     */
    public static boolean isReservedPicture(CBPicture cb_pic) {
        for (String s : reservedPictureKeys) {
            if (s.equals(cb_pic.getFileName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read by fetchMonth's onComplete on the main thread to see whether the month just finished
     * was the last outstanding one.
     */
    static int getPendingMonths() {
        return pendingMonths;
    }

    /**
     * Captures today's date on the calling thread, then on the disk executor swaps the picture of
     * each later day this month whose picture key equals deleteGallery for one random picture from
     * PictureRepository.
     */
    public static void reassignDailyPictures(final CBApp cbApp, String deleteGallery) {

        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        cbApp.getExecutors().diskIO().execute(() -> {
            CBDatabase cbDb = cbApp.getDatabase();

            // Only the current month's events are scanned, so later months keep their pictures.
            List<Event> events = cbDb.getEventDao().getEventsByMonth(year, month);

            for (Event event : events) {
                //从今天开始覆盖
                if (event.getDay() <= day) {
                    // Today itself is kept too; only days strictly after it are replaced.
                    continue;
                }

                long id = event.getPicID();
                CBPicture pic  = cbDb.getPictureDao().getPictureById(id);

                //如果名字不包含丢弃的gallery
                if (pic == null || !pic.getKey().equals(deleteGallery)) {
                    continue;
                }

                // get(0) needs a non-empty list from the repository; a separate pick is made for
                // each replaced day.
                CBPicture replace = PictureRepository.getInstance(cbDb).getRandomPictures(1, month).get(0);

                //数据库里没有图
                if (replace == null) {
                    // Returning here ends the whole loop, so days after this one keep their old
                    // picture even if they also match.
                    return;
                }

                //替换的图已完成
                if (replace.isFinished()) {
                    // Same early exit: a finished replacement stops all remaining replacements
                    // rather than drawing again.
                    return;
                }

                event.setPicID(replace.getId());
                // Each replaced event is written on its own, outside any transaction.
                cbDb.getEventDao().updateEvent(event);

            }

        });
    }

    /**
     * Packs a date into a yyyyMMdd integer, turning the zero-based Calendar month into 1 to 12;
     * year Y, month 11, day 31 gives Y*10000 + 1200 + 31.
     */
    private static int toDateKey(int year, int month, int day) {
        return (year * 10000) + ((month + 1) * 100) + day;
    }

    /**
     * Only pictures whose type contains "daily", does not contain "abandon", and that are not
     * famous carry a date; it is the text after the last '&', parsed as yyyyMMdd, and null comes
     * back if it does not parse.
     */
    private static Calendar parseDailyDate(CBPicture picture) {
        String type = picture.getType();

        if (type == null || !type.contains("daily") || type.contains("abandon") || picture.isFamous()) {
            return null;
        }

        String[] parts = type.split("&");
        return parseDateKey(parts[parts.length - 1]);
    }

    /**
     * Returns the "daily_preview" preferences, seeding them on first use with every dated pending
     * picture as a "dateKey:id" source and the largest such date as the latest hot-update date.
     */
    private static SharedPreferences getDailyPreferences(CBApp cbApp) {
        SharedPreferences prefs = cbApp.getSharedPreferences("daily_preview", Context.MODE_PRIVATE);

        if (prefs.contains("latest_hot_update_daily_date")) {
            return prefs;
        }

        Set<String> builtInSources = new HashSet<>();
        int latestBuiltInDate = 0;

        // The scan runs outside the lock, so two threads may both scan; the re-check below lets
        // only the first one write.
        for (CBPicture picture : cbApp.getDatabase().getPictureDao().getPendingPictures()) {
            Calendar date = parseDailyDate(picture);
            if (date == null) {
                continue;
            }

            int dateKey = toDateKey(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            latestBuiltInDate = Math.max(latestBuiltInDate, dateKey);
            builtInSources.add(dateKey + ":" + picture.getId());
        }

        synchronized (DailyPictureScheduler.class) {
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // second thread entering this block already sees the key.
            if (!prefs.contains("latest_hot_update_daily_date")) {
                prefs.edit()
                        .putInt("latest_hot_update_daily_date", latestBuiltInDate)
                        .putStringSet("hot_update_daily_sources", builtInSources)
                        .apply();
            }
        }

        return prefs;
    }

    /**
     * Returns the current moment when hot update is off or no latest date is stored; otherwise
     * midnight of the stored date.
     */
    public static Calendar getLatestHotUpdateDate() {
        Calendar latest = Calendar.getInstance();

        if (!isHotUpdateEnabled()) {
            return latest;
        }

        int dateKey = getDailyPreferences(CBApp.instance).getInt("latest_hot_update_daily_date", 0);

        if (dateKey > 0) {
            // clear() zeroes the time fields before set, and the key splits back into parts: key K
            // gives year K/10000, month (K/100)%100 - 1 and day K%100, so a key ending in 1231
            // gives zero-based month 11 and day 31.
            latest.clear();
            latest.set(dateKey / 10000, (dateKey / 100) % 100 - 1, dateKey % 100);
        }

        return latest;
    }

    /**
     * Counts months from the month of date up to, but not including, the month after the current
     * one; a date in the current month gives 1, one in the previous month gives 2, and one already
     * in next month gives 0.
     */
    private static int monthsUntil(Date date) {
        Calendar ago = Calendar.getInstance();
        Calendar current = Calendar.getInstance();

        ago.setTime(date);
        current.add(Calendar.MONTH, 1);

        int months = 0;
        while (ago.get(Calendar.YEAR) < current.get(Calendar.YEAR)
                || ago.get(Calendar.MONTH) < current.get(Calendar.MONTH)) {
            months++;
            ago.add(Calendar.MONTH, 1);
        }

        return months;
    }

    /**
     * Fills in missing months of events: returns at once if already ready or scheduling, otherwise
     * checks on the disk executor whether the same day next month has an event and, if not,
     * schedules one fetchMonth per missing month on the network executor.
     */
    public static void startLoading(final CBApp cbApp) {
        if (monthReady || scheduling) {
            return;
        }

        loadingState.postValue(false);
        dailyReady.postValue(false);
        // Set before the background work starts, so a second call made meanwhile returns at the
        // guard.
        scheduling = true;

        cbApp.getExecutors().diskIO().execute(() -> {
            final Calendar calendar = Calendar.getInstance();
            // The same day of next month stands for next month as a whole; adding a month to a
            // 31st clamps to the last day of a shorter month.
            calendar.add(Calendar.MONTH, 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // An event on that day means the months up to next month are taken as filled, and
            // readiness is posted without any fetch.
            if (cbApp.getDatabase().getEventDao().getEvent(year, month, day) != null) {
                monthReady = true;
                loaded = true;
                loadingState.postValue(true);
                dailyReady.postValue(true);
                return;
            }

            Date startMonth;
            Event latestEvent = cbApp.getDatabase().getEventDao().getLatestEvent();

            if (latestEvent == null) {
                // No events yet: fetch the current and the next month
                calendar.add(Calendar.MONTH, -1);
                startMonth = calendar.getTime();
                calendar.add(Calendar.MONTH, 1);
                pendingMonths = 2;
            } else {
                calendar.clear();
                calendar.set(latestEvent.getYear(), latestEvent.getMonth(), 1);
                // With the latest event in the current month, monthsUntil gives 1 and only next
                // month is fetched; in the previous month it gives 2, covering the current and
                // next month; max keeps at least one fetch.
                pendingMonths = Math.max(1, monthsUntil(calendar.getTime()));
                // Fetching starts the month after the latest event's month, whose first day
                // calendar still holds.
                calendar.add(Calendar.MONTH, 1);
                startMonth = calendar.getTime();
            }

            //load remaining months
            final Calendar fetchDate = Calendar.getInstance();
            fetchDate.setTime(startMonth);
            // Copied before the loop because pendingMonths is decremented by fetches that may
            // finish while this loop still runs.
            int monthCount = pendingMonths;
            for (int j = 0; j < monthCount; j++) {
                // startMonth is reassigned each pass, so the lambda needs its own final copy of
                // the month it should fetch.
                final Date fetchMonth = startMonth;
                cbApp.getExecutors().networkIO().execute(() -> fetchMonth(cbApp, fetchMonth));
                fetchDate.add(Calendar.MONTH, 1);
                startMonth = fetchDate.getTime();
            }
        });
    }

    /**
     * Downloads the yyyyMM.txt list for one month, turns its entries into events, inserts them and
     * counts down pendingMonths. Network and database work run on the Rx io scheduler and the
     * observer on the main thread. calendar is shared with the doOnNext lambda, which moves its
     * day field per entry.
     */
    private static void fetchMonth(final CBApp cbApp, Date startMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startMonth);

        final int year1 = calendar.get(Calendar.YEAR);
        final int month1 = calendar.get(Calendar.MONTH);
        SimpleDateFormat year_month_formatter = new SimpleDateFormat("yyyyMM", Locale.US);

        String fetchUrl = year_month_formatter.format(startMonth);
        fetchUrl += ".txt";

        // A new Retrofit instance is built per call, with its base URL derived through Hosts.of
        // from AbTestConfig's config file URL.
        String url = AbTestConfig.getInstance().getConfigFileUrl();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of(url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        DailyPictureService service = retrofit.create(DailyPictureService.class);

        service.getDailyPictures(fetchUrl)
                .onErrorReturn(throwable -> {

                    //抛出Fallback事件
                    fallbackUsed.postValue(true);

                    List<DailyCBPicture> defaultList = new ArrayList<>();
                    // The fallback has days 1 to 31, all RANDOM; days past the month's length are
                    // dropped by the check in doOnNext, so a 30-day month keeps 30.
                    for (int i = 0; i < 31; i++) {
                        DailyCBPicture item = new DailyCBPicture();
                        item.keyString = "RANDOM";
                        item.day = 1 + i;
                        defaultList.add(item);
                    }

                    return defaultList;
                })
                .doOnNext(dailyCBPictures -> {
                    List<Event> events = new ArrayList<>();

                    Stack<DailyCBPicture> dailyPicTyAssignStk = new Stack<>();
                    Stack<DailyCBPicture> dailyPicTyRESByRawString = new Stack<>();
                    Stack<DailyCBPicture> dailyPicTyRESByDailyProvided = new Stack<>();
                    // calendar still holds the fetched month, so this is that month's day count.
                    final int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                    for (DailyCBPicture pic : dailyCBPictures) {
                        // Entries past the month's last day are ignored rather than spilling into
                        // the next month.
                        if (actualMaximum < pic.day) {
                            continue;
                        }

                        // RANDOM entries are split by weekday: Saturdays go to dailyPicTyAssignStk
                        // and are filled first below, other days to dailyPicTyRESByDailyProvided;
                        // named entries go to dailyPicTyRESByRawString.
                        if (pic.keyString.equals("RANDOM")) {
                            calendar.set(Calendar.DAY_OF_MONTH, pic.day);

                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                dailyPicTyAssignStk.push(pic);
                            } else {
                                dailyPicTyRESByDailyProvided.push(pic);
                            }
                        } else {
                            dailyPicTyRESByRawString.push(pic);
                        }

                    }


                    // Named entries resolve to a picture by key; only a picture that exists and is
                    // not picked is used, and anything else falls through to the random stack.
                    while (!dailyPicTyRESByRawString.isEmpty()) {
                        DailyCBPicture pic = dailyPicTyRESByRawString.pop();
                        calendar.set(Calendar.DAY_OF_MONTH, pic.day);

                        final String keyBaseName = CBPicture.getKeyByName(pic.keyString, cbApp);

                        CBDatabase cbDb = cbApp.getDatabase();

                        CBPicture cb_pic = cbDb.getPictureDao().getPictureByKey(keyBaseName);

                        if (cb_pic != null && !cb_pic.isPicked()) {
                            // A locked picture on a Saturday gets PAINTED or LOCKED by finish
                            // state; any other day or an unlocked picture gets FINISHED or
                            // DEFAULT.
                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                    && cb_pic.isLocked()) {
                                    events.add(new Event(year1, month1, pic.day, cb_pic.isFinished() ? Event.PAINTED : Event.LOCKED, cb_pic.getId()));
                            } else {
                                int type = cb_pic.isFinished() ? Event.FINISHED : Event.DEFAULT;
                                events.add(new Event(year1, month1, pic.day, type, cb_pic.getId()));
                            }

                            // gotoDaily receives the event's year, month and day before the
                            // picture row is updated.
                            cb_pic.setRandomMonth(month1);
                            cb_pic.gotoDaily(year1, month1, pic.day);
                            cbDb.getPictureDao().updatePicture(cb_pic);
                            continue;
                        }

                        dailyPicTyRESByDailyProvided.push(pic);
                    }


                    // Asks for one extra picture per reserved key so the pool still covers every
                    // day after PictureFilter removes reserved ones; 20 random days, 4 Saturdays
                    // and 1 reserved key request 25 pictures.
                    int randomCount = dailyPicTyRESByDailyProvided.size() + reservedPictureKeys.length;

                    // Holds the number of RANDOM entries that fell on a Saturday.
                    int sundayCount = dailyPicTyAssignStk.size();


                    Stack<CBPicture> cbPicStack = new Stack<>();

                    cbPicStack.addAll(PictureRepository.getInstance(cbApp.getDatabase()).getRandomPictures(randomCount + sundayCount, month1));


                    // removeIf is a Java 8 collection method available from API level 24, so on
                    // older devices reserved pictures stay in the pool.
                    if (Build.VERSION.SDK_INT >= 24) {
                        cbPicStack.removeIf(new PictureFilter());
                    }

                    // Saturday entries are drained before the others, and each takes the picture
                    // on top of the stack, the last one the repository returned that is still
                    // left. pop throws EmptyStackException if fewer pictures came back than days
                    // to fill, and that exception fails the stream and reaches onError.
                    while (!dailyPicTyRESByDailyProvided.isEmpty() || !dailyPicTyAssignStk.isEmpty()) {
                        DailyCBPicture dailyCBPicture;

                        if (!dailyPicTyAssignStk.isEmpty()) { //Saturday
                            dailyCBPicture = dailyPicTyAssignStk.pop();
                        } else {
                            dailyCBPicture = dailyPicTyRESByDailyProvided.pop();
                        }

                        calendar.set(Calendar.DAY_OF_MONTH, dailyCBPicture.day);

                        CBPicture cb_pic = cbPicStack.pop();
                        // Random picks never get PAINTED or LOCKED, and unlike named picks they
                        // are not passed to gotoDaily.
                        int type = cb_pic.isFinished() ? Event.FINISHED : Event.DEFAULT;
                        events.add(new Event(year1, month1, dailyCBPicture.day, type, cb_pic.getId()));

                        cb_pic.setRandomMonth(month1);
                        cbApp.getDatabase().getPictureDao().updatePicture(cb_pic);
                    }

                    // With hot update, only days with no event yet are inserted, checked and
                    // inserted inside one transaction so days already set keep their picture.
                    if (isHotUpdateEnabled()) {
                        CBDatabase cbDb = cbApp.getDatabase();
                        cbDb.runInTransaction(() -> {
                            List<Event> freeEvents = new ArrayList<>();

                            for (Event evt : events) {
                                if (cbDb.getEventDao().getEvent(evt.getYear(), evt.getMonth(), evt.getDay()) == null) {
                                    freeEvents.add(evt);
                                }
                            }

                            cbDb.getEventDao().insertEvents(freeEvents);
                        });
                    } else {
                        cbApp.getDatabase().getEventDao().insertEvents(events);
                    }
                    // Decremented only after the insert, so reaching zero means each scheduled
                    // month has inserted its events.
                    synchronized (DailyPictureScheduler.class) {
                        pendingMonths--;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DailyCBPicture>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DailyCBPicture> dailyCBPictures) {
                    }

                    // Reached when doOnNext throws; pendingMonths is then left undecremented for
                    // this month.
                    @Override
                    public void onError(Throwable e) {
                        loaded = false;
                        dailyReady.postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        // Completions seen while other months are still pending change nothing.
                        if (getPendingMonths() == 0) {
                            loaded = true;
                            dailyReady.postValue(true);
                        }
                    }
                });
    }

    /**
     * Strict yyyyMMdd parse: anything not exactly 8 characters, with an out-of-range field such as
     * month 13, or not fully consumed yields null; the result is midnight of that day in the
     * default time zone.
     */
    private static Calendar parseDateKey(String dateKey) {
        if (dateKey == null || dateKey.length() != 8) {
            return null;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        formatter.setLenient(false);

        ParsePosition position = new ParsePosition(0);
        Date date = formatter.parse(dateKey, position);
        if (date == null || position.getIndex() != dateKey.length()) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Merges events into the stored sources as "dateKey:picId" strings and raises the latest date;
     * no-op without hot update.
     */
    private static void saveDailySources(CBApp cbApp, List<Event> events) {
        if (!isHotUpdateEnabled()) {
            return;
        }

        SharedPreferences prefs = getDailyPreferences(cbApp);
        synchronized (DailyPictureScheduler.class) {
            // The stored set is copied before adding, since the set returned by getStringSet must
            // not be modified in place.
            Set<String> sources = new HashSet<>(prefs.getStringSet("hot_update_daily_sources", Collections.emptySet()));
            int latestDate = prefs.getInt("latest_hot_update_daily_date", 0);
            for (Event event : events) {
                if (event == null) {
                    continue;
                }

                int dateKey = toDateKey(event.getYear(), event.getMonth(), event.getDay());
                latestDate = Math.max(latestDate, dateKey);
                // An event whose date is already recorded with another picture adds a second entry
                // instead of replacing the first.
                sources.add(dateKey + ":" + event.getPicID());
            }

            prefs.edit()
                    .putInt("latest_hot_update_daily_date", latestDate)
                    .putStringSet("hot_update_daily_sources", sources)
                    .apply();
        }
    }

    /**
     * For each incoming picture carrying a daily date in its type, finds the local copy and
     * inserts or overwrites that day's event with the local id and finish state, all in one
     * transaction; sources and dataChanged are updated afterwards only when at least one event was
     * written.
     */
    public static void updateEventsForPictures(CBApp cbApp, List<CBPicture> cbPictures) {
        if (!isHotUpdateEnabled()) {
            return;
        }

        CBDatabase cbDb = cbApp.getDatabase();
        List<Event> updatedEvents = new ArrayList<>();
        cbDb.runInTransaction(() -> {
            for (CBPicture cbPicture : cbPictures) {
                Calendar date = parseDailyDate(cbPicture);
                if (date == null) {
                    continue;
                }

                // The local row is looked up by file name using the incoming picture's key.
                CBPicture localPic = cbDb.getPictureDao().getPictureByFileName(cbPicture.getKey());
                if (localPic == null) {
                    continue;
                }

                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DATE);
                Event event = cbDb.getEventDao().getEvent(year, month, day);
                if (event == null) {
                    event = new Event(year, month, day,
                            localPic.isFinished() ? Event.FINISHED : Event.DEFAULT, localPic.getId());
                    cbDb.getEventDao().insertEvents(Collections.singletonList(event));
                } else {
                    event.setPicID(localPic.getId());
                    event.setType(localPic.isFinished() ? Event.FINISHED : Event.DEFAULT);
                    cbDb.getEventDao().updateEvent(event);
                }

                updatedEvents.add(event);
            }
        });

        if (!updatedEvents.isEmpty()) {
            saveDailySources(cbApp, updatedEvents);
            dataChanged.postValue(true);
        }
    }

    /**
     * Rebuilds the stored sources, keeping only well-formed "yyyyMMdd:id" entries whose picture id
     * still exists, and recomputes the latest date from those alone, starting from 0; dataChanged
     * is posted even if nothing was dropped.
     */
    public static void cleanupStaleSources(CBApp cbApp) {
        if (!isHotUpdateEnabled()) {
            return;
        }

        SharedPreferences prefs = getDailyPreferences(cbApp);
        Set<String> validSources = new HashSet<>();
        int latestDate = 0;

        for (String source : prefs.getStringSet("hot_update_daily_sources", Collections.emptySet())) {
            String[] parts = source.split(":");
            // parts[0] has passed parseDateKey here, so the parseInt below cannot fail; a bad id
            // is caught and the entry dropped.
            if (parts.length != 2 || parseDateKey(parts[0]) == null) {
                continue;
            }

            try {
                if (cbApp.getDatabase().getPictureDao().getPictureById(Long.parseLong(parts[1])) != null) {
                    validSources.add(source);
                    latestDate = Math.max(latestDate, Integer.parseInt(parts[0]));
                }
            } catch (NumberFormatException ignored) {
            }
        }

        prefs.edit()
                .putInt("latest_hot_update_daily_date", latestDate)
                .putStringSet("hot_update_daily_sources", validSources)
                .apply();
        dataChanged.postValue(true);
    }

    public static void onRefreshComplete(CBApp cbApp, int count) {
        dataChanged.postValue(true);
        loaded = true;
    }

    /**
     * Import a daily list for hot update. Format: each line is "pictureKey  yyyyMMdd"
     */
    public static void importDailyList(String listText) {
        if (!isHotUpdateEnabled() || listText == null || listText.trim().isEmpty()) {
            return;
        }

        // Keyed by date with the picture key as value, so when two lines share a date the later
        // one wins; lines without exactly two tokens are skipped, and trim removes a trailing
        // carriage return.
        Map<String, String> dailyMap = new HashMap<>();
        for (String line : listText.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                dailyMap.put(parts[1], parts[0]);
            }
        }
        applyDailyMap(dailyMap);
    }

    /**
     * For each future date in the map whose picture key resolves through the repository, inserts
     * an event or repoints an existing one at that picture, inside one transaction.
     */
    private static void applyDailyMap(Map<String, String> dailyMap) {
        Calendar today = Calendar.getInstance();
        CBApp cbApp = CBApp.instance;
        CBDatabase cbDb = cbApp.getDatabase();
        List<Event> updatedEvents = new ArrayList<>();

        cbDb.runInTransaction(() -> {
            for (Map.Entry<String, String> entry : dailyMap.entrySet()) {
                Calendar date = parseDateKey(entry.getKey());
                // Only update future dates
                if (date == null || CalendarUtils.compareDates(date, today) <= 0) {
                    continue;
                }

                CBPicture cbPicture = cbApp.getRepository().getPicture(entry.getValue());
                if (cbPicture == null) {
                    continue;
                }

                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DATE);

                Event event = cbDb.getEventDao().getEvent(year, month, day);
                if (event == null) {
                    event = new Event(year, month, day,
                            cbPicture.isFinished() ? Event.FINISHED : Event.DEFAULT,
                            cbPicture.getId());
                    cbDb.getEventDao().insertEvents(Collections.singletonList(event));
                } else if (event.getPicID() != cbPicture.getId()) {
                    event.setPicID(cbPicture.getId());
                    event.setType(cbPicture.isFinished() ? Event.FINISHED : Event.DEFAULT);
                    cbDb.getEventDao().updateEvent(event);
                }

                updatedEvents.add(event);
            }
        });

        // Sources and dataChanged are updated after the transaction has finished, and only if at
        // least one date was processed.
        if (!updatedEvents.isEmpty()) {
            saveDailySources(cbApp, updatedEvents);
            dataChanged.postValue(true);
        }
    }
}
