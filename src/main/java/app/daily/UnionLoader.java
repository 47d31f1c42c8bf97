/*
 * Loads a combined banner-and-collection payload and publishes its progress through static
 * LiveData fields that UI code observes. fetchUnionData picks the source: a bundled asset snapshot
 * on refresh or when no collection is cached, otherwise a remote POST whose body carries the
 * cached version and the device's hour offset. processResponse stores banners in SharedPreferences
 * and hands the collection to applyCollection, which saves it on an io thread before updating
 * CollectionPrefs, the published store and the stored version. Failures end loading through
 * finishLoading, and the picture helpers keep each original key in rawKey before rewriting it to a
 * URL for the repository.
 */
package app.daily;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.requestbean.UnionRequestBean;
import com.telsaren.colorbook.network.requestbean.UnionRequestBeanOld;
import com.telsaren.colorbook.network.responsebean.BannerItem;
import com.telsaren.colorbook.network.responsebean.CollectionBean;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.network.responsebean.CollectionStore;
import com.telsaren.colorbook.network.responsebean.UnionResponseBean;
import com.telsaren.colorbook.release.R;

import flags.AutoDrawFlags;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.lifecycle.MutableLiveData;

import app.collection.CollectionPrefs;
import app.abtest.AbTestConfig;

import app.network.DailyPictureService;
import app.network.Hosts;

import app.analytics.CacheUtilsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static, so the loading state below is shared by all callers in the process.
 */
public abstract class UnionLoader {
    /**
     * Posted true when a refresh finishes or fails, and also at sync start for non-refresh syncs
     * or when union loading is disabled.
     */
    public static final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> changed = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> collectionReady = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> firstRun = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> collectionEmpty = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> bannerShown = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();
    public static final MutableLiveData<CollectionStore> collectionStore = new MutableLiveData<>();
    /**
     * loadingStart and loadFinished are always posted together: false when applyCollection begins,
     * true when it ends or when loading fails.
     */
    public static final MutableLiveData<Boolean> loadingStart = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    /**
     * Posted only for non-refresh loads, when the response's pop name matches a collection entry.
     */
    public static final MutableLiveData<PopInfo> popInfo = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> toastMessage = new MutableLiveData<>();
    /**
     * True from the start of applyCollection until its subscriber finishes on the io thread;
     * volatile because that thread clears it.
     */
    public static volatile boolean busy = false;
    /**
     * When set, each applyCollection call sleeps two seconds on the io thread before saving.
     */
    public static volatile boolean delayEnabled = false;
    public static boolean debug = false;
    public static boolean allowPopup = false;
    public static boolean luckyServer = false;
    private static boolean ready;
    private static boolean paused = false;
    /**
     * Written by loadPictureList once per fetched list and read for every picture of that list
     * inside the same stream.
     */
    private static int version;

    static {
        // Runs once when the class loads, before any loader method can read these flags.
        allowPopup = AutoDrawFlags.resolve(allowPopup, false);
        luckyServer = AutoDrawFlags.resolve(luckyServer, false);
    }

    /**
     * Reads the JSON that saveBanners writes under the same key; an empty stored string yields an
     * empty list rather than a Gson parse.
     */
    public static List loadBanners(SharedPreferences sharedPrefs) {
        final String bannerString = sharedPrefs.getString("BANNER_CONFIG_KEY_NEW", "");
        Gson gson = new Gson();
        ArrayList<BannerItem> bannerItems = new ArrayList<>();
        if (bannerString.length() > 0) {
            bannerItems = gson.fromJson(bannerString, new TypeToken<List<BannerItem>>() {
            }.getType());
        }
        return bannerItems;
    }

    public static long getTimeZoneOffsetHours() {
        // Integer division truncates toward zero, so a +5:30 zone (19,800,000 ms) gives 5 and a
        // -3:30 zone gives -3.
        final long hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        CacheUtilsKt.logDebug("get time zone " + hours);
        return hours;
    }

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread; firstRun is
     * the only flag reset to true.
     */
    public static void resetState() {
        refreshing.setValue(false);
        collectionReady.setValue(false);
        changed.setValue(false);
        firstRun.setValue(true);
        collectionEmpty.setValue(false);
        ready = false;
    }

    public static void savePictures(List<CBPicture> pictures) {
        final CBApp instance = CBApp.instance;
        for (CBPicture item : pictures) {
            // The unmodified key is kept in rawKey before the key is replaced by its URL form.
            item.rawKey = item.getKey();
            item.setKey(CBPicture.getURLByName(item.rawKey, instance));
            item.setRandomMonth(-1);
        }
        instance.getRepository().insertPictures(pictures);
    }

    /**
     * Both branches rewrite keys the same way; only the refresh branch also renumbers ids and
     * fills the date index.
     */
    public static void storePictures(final List<CBPicture> pictures, final boolean refresh) {
        CBApp instance = CBApp.instance;
        if (!refresh) {
            for (CBPicture item : pictures) {
                item.rawKey = item.getKey();
                item.setKey(CBPicture.getURLByName(item.rawKey, instance));
                item.setRandomMonth(-1);
            }
            instance.getRepository().updatePictures(refresh, pictures, instance, true);
        } else {
            // The index cache is enabled before any putDateKey call in this loop.
            DailyDateIndex.enableCache();
            long counter = 1;
            for (CBPicture item : pictures) {
                String key = item.getKey();
                item.rawKey = key;
                item.setKey(CBPicture.getURLByName(key, instance));
                item.setRandomMonth(-1);
                // Maps the raw key, not the URL, to a 1-based position in list order; three
                // pictures get ids and date keys 1, 2 and 3.
                DailyDateIndex.putDateKey(key, counter);
                item.setId(counter);
                counter++;
            }
            instance.getRepository().updatePictures(refresh, pictures, instance, true);
        }
    }

    /**
     * Package entry point for the network callback; it only delegates to processResponse.
     */
    static void handleUnionResponse(final UnionResponseBean result, final CollectionPrefs ps, final CBApp cba, final boolean refresh, final SharedPreferences sharedPref) {
        processResponse(result, ps, cba, refresh, sharedPref);
    }

    private static void processResponse(final UnionResponseBean result, final CollectionPrefs ps, final CBApp cba, final boolean refresh, final SharedPreferences sharedPref) {
        // process banner
        if (result.getBanners() != null) {
            // The extra banner is added at most once per install, and only on refresh, because the
            // preference flag is set as soon as it is inserted.
            if (!sharedPref.getBoolean("pop_long_leg", false)) {
                if (refresh) {
                    if (result.getBanners() != null) {
                        DateFormat bannerExpireDateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                        Date startDate = new Date(System.currentTimeMillis());
                        // 48 * 3600 * 1000 is 172,800,000, which fits in an int before being added
                        // to the long time, so the expiry date is two days ahead in the device
                        // time zone.
                        Date expireDate = new Date(System.currentTimeMillis() + 48 * 3600 * 1000);
                        String start = bannerExpireDateFormatter.format(startDate);
                        String expire = bannerExpireDateFormatter.format(expireDate);
                        BannerItem bannerItem = new BannerItem();
                        bannerItem.type = 3;
                        bannerItem.expireDate = expire;
                        bannerItem.startDate = start;
                        bannerItem.payload1 = "Fashion Design";
                        // Inserts at the third slot when possible: with 0 banners the index is 0,
                        // with 1 it is 1, with 5 it is 2.
                        int bannerInsertIndex = Math.min(result.getBanners().size(), 2);
                        result.getBanners().add(bannerInsertIndex, bannerItem);
                        sharedPref.edit().putBoolean("pop_long_leg", true).apply();
                    }
                }
            }
            // Banners are saved on every response that has them, refresh or not, replacing the
            // stored list.
            saveBanners(sharedPref, result.getBanners());
        }
        // process collection
        if (result.getCollectionBean() != null
                && result.getCollectionBean().getCollection() != null
                && result.getCollectionBean().getModule() != null) {
            // The new version is stored only after the asynchronous save completes; without a
            // usable collection it is stored right away in the else branch.
            applyCollection(result.getCollectionBean(),
                    ps,
                    cba,
                    refresh,
                    result.getVersion());
        } else {
            ps.setVersion(result.getVersion());
        }
        // Because applyCollection subscribes on an io thread, this usually runs before the
        // collection has been saved.
        refreshCollectionCaches();
    }

    static void reloadCaches() {
        refreshCollectionCaches();
    }

    private static void applyCollection(
            final CollectionBean colBean,
            final CollectionPrefs ps,
            final CBApp cba,
            final boolean refresh,
            int newVersion) {
        // Set before the false values are posted, so observers seeing loading in progress also
        // find busy true.
        busy = true;
        loadingStart.postValue(false);
        loadFinished.postValue(false);
        // Work in doOnNext and the subscriber both run on the same io thread, so the save and
        // scheduling finish before CollectionPrefs is updated.
        Observable.just(colBean)
                .doOnNext(collectionBean -> {
                    // Thread.sleep can throw here because RxJava's Consumer is declared to throw
                    // Exception.
                    if (delayEnabled) Thread.sleep(2000);
                    collectionBean.mergeSameCollection();
                    cba.getRepository().saveCollection(collectionBean, cba);
                    CollectionManager.scheduleCollections(colBean.getCollection());
                })
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                    ps.addCollection(colBean);
                    // auto pop
                    if (s.getCollection().size() > 0
                            && !refresh
                            && s.getPopName().length() > 0
                            && !s.getPopName().equals("Mysterious Pic")) {
                        String popName = s.getPopName();
                        if (s.getCollection() != null) {
                            // The first entry whose name equals the pop name wins; later matches
                            // are ignored because of the break.
                            for (CollectionConfig item : s.getCollection()) {
                                if (item.getName().equals(popName)) {
                                    // Collect-mode entries preload the collection image; others
                                    // preload both the card and the button for the same name.
                                    if (item.collectModeCollection()) {
                                        PictureLoader.loadCollectionImage(CBApp.appContext, popName, null);
                                    } else {
                                        PictureLoader.loadCollectionCard(popName, null);
                                        PictureLoader.loadCollectionButton(popName, null);
                                    }
                                    popInfo.postValue(new PopInfo(item.collectModeCollection(), popName));
                                    break;
                                }
                            }
                        }
                    }
                    CollectionStore store = ps.getStore();
                    collectionStore.postValue(store);
                    if (refresh) refreshing.postValue(true);
                    // Saved after the store is posted, so the next request reports this version
                    // only after the collection is persisted.
                    ps.setVersion(newVersion);
                    finishCollectionLoad();
                });
    }

    /**
     * Clears busy before posting completion, so observers reacting to true see busy false.
     */
    private static void finishCollectionLoad() {
        busy = false;
        loadingStart.postValue(true);
        loadFinished.postValue(true);
    }

    private static void refreshCollectionCaches() {
        CollectionManager.applyPendingPictures();
        CollectionManager.applyPendingTypes();
    }

    /**
     * When enabled, non-refresh syncs post refreshing true at once, then fetch, then call
     * LifecycleHolder.onInit; when disabled, only refreshing is posted.
     */
    public static void startUnionSync(final CBApp cba, final boolean refresh) {
        if (CBApp.unionEnabled) {
            if (!refresh) refreshing.postValue(true);
            fetchUnionData(cba, refresh);
            LifecycleHolder.onInit();
        } else {
            refreshing.postValue(true);
        }
    }

    /**
     * Package-level wrapper used by the network callback's failure paths.
     */
    static void finishLoadingFromError(boolean refresh) {
        finishLoading(refresh);
    }

    /**
     * Unlike finishCollectionLoad it leaves busy unchanged, and it posts refreshing only for
     * refresh loads.
     */
    private static void finishLoading(boolean refresh) {
        loadingStart.postValue(true);
        loadFinished.postValue(true);
        if (refresh) refreshing.postValue(true);
    }

    /**
     * Stores the full list as one JSON string and then handles banners of type 0, whose payload1
     * holds a serialized CBPicture.
     */
    private static void saveBanners(SharedPreferences sharedPref, final List<BannerItem> bannerItems) {
        Gson gson = new Gson();
        String json = gson.toJson(bannerItems, new TypeToken<List<BannerItem>>() {
        }.getType());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BANNER_CONFIG_KEY_NEW", json);
        editor.apply();
        for (BannerItem item : bannerItems) {
            if (item.type == 0) {
                List<CBPicture> cbPictures = new ArrayList<>();
                CBPicture picture = gson.fromJson(item.payload1, new TypeToken<CBPicture>() {
                }.getType());
                cbPictures.add(picture);
                for (CBPicture cbPicture : cbPictures) {
                    // Each parsed picture is marked by gotoEditorChoice before being passed to
                    // updatePictures with both flags false.
                    cbPicture.gotoEditorChoice();
                }
                CBApp.instance.getRepository().updatePictures(false, cbPictures, CBApp.instance, false);
            }
        }
    }

    public static void fetchUnionData(final CBApp cba, final boolean refresh) {
        // Returns without posting any LiveData, so callers relying on loading events must check
        // unionEnabled themselves.
        if (!CBApp.unionEnabled) return;
        final SharedPreferences sharedPref = cba.getSharedPreferences(
                cba.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        final CollectionPrefs ps = CollectionPrefs.getInstance();
        boolean hasCache = ps.hasCollections();
        // Truth table: refresh=true reads the asset; refresh=false without cache reads the asset;
        // only refresh=false with a cache goes to the network.
        if (!(!refresh && hasCache)) {
            // no usable cache: load the bundled snapshot from the assets
            try {
                FirebaseCrashlytics.getInstance().log("update collection first");
                String mLine;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(cba.getAssets().open("cc")))) {
                    // Only the first line is read, so the whole snapshot must be stored as a
                    // single JSON line.
                    mLine = reader.readLine();
                }
                UnionResponseBean result = new Gson().fromJson(mLine, new TypeToken<UnionResponseBean>() {
                }.getType());
                // The refresh flag is passed through, so a refresh from the asset can still add
                // the one-time banner.
                processResponse(result, ps, cba, refresh, sharedPref);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure opening or parsing the asset ends loading just as a network failure
                // would.
                finishLoading(refresh);
            }
            return;
        }
        // The host and the path argument both follow luckyServer, so the two always point at the
        // same backend.
        final DailyPictureService dailyPictureService =
                new Retrofit.Builder()
                        .baseUrl(Hosts.of(luckyServer ? "https://lucky.api.example/" : "https://coloring.api.example/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(DailyPictureService.class);
        final UnionRequestBeanOld unionRequestBeanOld;
        final UnionRequestBean unionRequestBean;
        String body = "";
        // CBApp.newRequestFormat picks which of the two request beans is serialized; both carry
        // the cached version and the hour offset.
        if (CBApp.newRequestFormat) {
            unionRequestBean = new UnionRequestBean(ps.getVersion(), (int) getTimeZoneOffsetHours());
            body = new Gson().toJson(unionRequestBean, new TypeToken<UnionRequestBean>() {
            }.getType());
        } else {
            unionRequestBeanOld = new UnionRequestBeanOld(ps.getVersion(), (int) getTimeZoneOffsetHours());
            body = new Gson().toJson(unionRequestBeanOld, new TypeToken<UnionRequestBeanOld>() {
            }.getType());
        }
        // The JSON string is sent as a plain-text body rather than through the Gson converter.
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("text/plain; charset=utf-8"),
                        body
                );
        Call<UnionResponseBean> cacheTrack =
                dailyPictureService.fetchUnion(luckyServer ? "lucky" : "coloringbook", requestBody);
        cacheTrack.enqueue(new Callback<UnionResponseBean>() {
            @Override
            public void onResponse(Call<UnionResponseBean> call, Response<UnionResponseBean> response) {
                try {
                    // A non-2xx response has a null body, so getVersion throws and the catch block
                    // takes the error path.
                    UnionResponseBean result = response.body();
                    // Logs how many versions the server is ahead of the cached one.
                    FirebaseCrashlytics.getInstance().log("update collection hot diff" + (result.getVersion() - ps.getVersion()));
                    handleUnionResponse(result, ps, cba, refresh, sharedPref);
                } catch (Throwable ex) {
                    // malformed or empty responses end loading like a network failure
                    finishLoadingFromError(refresh);
                    reloadCaches();
                }
            }

            @Override
            public void onFailure(Call<UnionResponseBean> call, Throwable t) {
                // Pending picture and type caches are still applied after a failed request.
                finishLoadingFromError(refresh);
                reloadCaches();
            }
        });
    }

    /**
     * Fetches listKey + ".txt" and inserts each picture whose URL key is not yet stored; any fetch
     * error becomes an empty list, so nothing is inserted.
     */
    public static void loadPictureList(final String listKey, final CBApp cba) {
        String url = AbTestConfig.getInstance().getFbFileUrl();
        new Retrofit.Builder()
                .baseUrl(Hosts.of(url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DailyPictureService.class).fetchPictureList(listKey + ".txt")
                .onErrorReturn(new Function<Throwable, List<CBPicture>>() {
                    @Override
                    public List<CBPicture> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(s -> version = cba.getRepository().getMaxVersion() + 1)
                .flatMap(Observable::fromIterable)
                .doOnNext(s -> s.setKey(CBPicture.getURLByName(s.getKey(), cba)))
                .filter(s -> !cba.getRepository().hasPicture(s.getKey()))
                .subscribe(s -> {
                    s.setRandomMonth(-1);
                    s.removeAds();
                    s.setVersion(version);
                    cba.getRepository().insertPicture(s);
                });
    }

    /**
     * collected holds the collect-mode flag of the matched entry, which decides how the pop is
     * shown.
     */
    public static class PopInfo {
        public boolean collected;
        public String popName;

        public PopInfo(boolean collectMode, String popName) {
            this.collected = collectMode;
            this.popName = popName;
        }
    }
}
