/*
 * Downloads picture updates from the API host in two ways: a regular check that advances the
 * stored version, and a forced update to a chosen version that only testing packages may start. It
 * also reports a picture like. startUpdate has VersionUpdateHelper roll the database back,
 * requests the target version and applies it, and shares one cached Single among all callers.
 * checkHotUpdate hands over to that forced path whenever one is running or a pending version is
 * stored. The generation counter goes up with each new forced update, so an in-flight regular
 * check can tell that one began after it and discard its response. Static state is changed under
 * the HotUpdater class lock.
 */
package app.daily;

import android.content.Context;
import android.content.SharedPreferences;

import app.abtest.AbTestConfig;
import app.common.prefs.HotUpdatePrefs;
import app.network.DailyPictureService;
import app.network.Hosts;
import app.network.LikePicApi;
import app.util.CalendarUtils;

import com.google.gson.Gson;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.requestbean.HotUpdateRequest;
import com.telsaren.colorbook.network.requestbean.LikePicRequest;
import com.telsaren.colorbook.network.responsebean.LambdaConfigResp;
import com.telsaren.colorbook.release.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import okhttp3.internal.http.RealResponseBody;

import okio.GzipSource;
import okio.Okio;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class HotUpdater {
    /**
     * Reset when a forced update starts, and set when a regular check ends without a usable
     * picture list.
     */
    private static boolean reloadPending;
    /**
     * Cached Single of the forced update in progress. It is null when none is running and cleared
     * in doFinally once the update completes or fails.
     */
    private static Single runningUpdate;
    /**
     * Volatile because the regular check's filter reads it outside the class lock.
     */
    private static volatile long generation;
    /**
     * Target of the current or most recent forced update. A second request for the same version
     * joins the running Single instead of failing.
     */
    private static int targetVersion;

    public static synchronized Single<Integer> startUpdate(CBApp app, int version) {
        if (!HotUpdatePrefs.isTestingPackage() || version <= 0) {
            return Single.error(new IllegalArgumentException("A positive target version requires a testing package"));
        }
        if (runningUpdate != null) {
            return targetVersion != version ? Single.error(new IllegalStateException("A version update is already running")) : runningUpdate;
        }
        targetVersion = version;
        generation++;
        // defer delays the rollback and the request until the first subscription, and they run on
        // the I/O scheduler. cache() makes them run once, and every subscriber receives the same
        // version or error.
        runningUpdate = Single.defer(() -> {
            // Rollback stores the target as the pending version. If the app stops before
            // applyUpdate clears it, checkHotUpdate finds it on a later run and starts this update
            // again.
            VersionUpdateHelper.rollbackUpdate(app, version);

            reloadPending = false;
            UnionLoader.collectionReady.postValue(false);
            UnionLoader.refreshing.postValue(false);

            int versionFamily = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getInt(app.getString(R.string.version_code_fam), -1);
            HotUpdateRequest request = HotUpdateRequest.forTargetVersion(
                    version, versionFamily, UnionLoader.getTimeZoneOffsetHours(), AbTestConfig.getInstance().getIsVariantA());
            // singleOrError turns an empty or multi-item result into an error. Any exception
            // thrown by applyUpdate, such as a failed validation or a count mismatch, also ends
            // the Single with an error.
            return createApi().fetchHotUpdate(request)
                    .singleOrError()
                    .map(response -> {
                        VersionUpdateHelper.applyUpdate(app, version, versionFamily, response);
                        return version;
                    });
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError(error -> UnionLoader.collectionReady.postValue(true))
                .doFinally(() -> {
                    // The reference is cleared under the lock, so the next startUpdate creates a
                    // fresh update. Subscribers already attached still get the cached result.
                    synchronized (HotUpdater.class) {
                        runningUpdate = null;
                    }
                })
                .cache();
        return runningUpdate;
    }

    /**
     * Each key is reported once. The key is stored before the request is sent, so a later call
     * with the same key returns early whatever this request's outcome.
     */
    static public void recordLike(String key) {
        SharedPreferences prefLikePic = CBApp.appContext.getSharedPreferences("like_pic", Context.MODE_PRIVATE);
        if (prefLikePic.contains(key))
            return;

        prefLikePic.edit().putString(key, "").apply();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://content.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        LikePicApi service = retrofit.create(LikePicApi.class);

        LikePicRequest request = new LikePicRequest(key);
        Call call = service.likePicture(request);

        // The like result is ignored in both callbacks.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Network interceptor that replaces a gzip-encoded response body with a streaming decompressed
     * one. It is added only to the client built in createApi.
     */
    private static class GzipInterceptor implements Interceptor {
        private okhttp3.Response decompressResponse(okhttp3.Response response) {
            if (response.body() == null)
                return response;

            String contentEncoding = response.headers().get("Content-Encoding");
            long contentLength = response.body().contentLength();
            // The header must equal "gzip" exactly. Other encodings, and responses without the
            // header, pass through unchanged.
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                GzipSource gzipSource = new GzipSource(response.body().source());
                Headers headers = response.headers().newBuilder().build();

                // The rebuilt response keeps the original headers, content type and content length
                // value, and only its body source is wrapped.
                response = response.newBuilder().headers(headers).body(new RealResponseBody(response.body().contentType().toString(), contentLength, Okio.buffer(gzipSource))).build();
            }
            return response;
        }

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());

            return decompressResponse(response);
        }
    }

    /**
     * Builds a new client and Retrofit instance on every call.
     */
    private static DailyPictureService createApi() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new GzipInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Hosts.of("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(DailyPictureService.class);
    }

    public static void checkHotUpdate(CBApp app, boolean firstStart) {
        long generationAtStart;
        synchronized (HotUpdater.class) {
            int pendingVersion = HotUpdatePrefs.getPendingVersion();
            // A running or pending forced update takes priority over the regular check.
            // Subscribing is what starts the cached Single, and its errors are only turned into a
            // string.
            if (runningUpdate != null || pendingVersion > 0) {
                Single update = runningUpdate == null ? startUpdate(app, pendingVersion) : runningUpdate;
                update.subscribe(version -> {
                        },
                        error -> error.toString());
                return;
            }
            // Snapshot taken under the lock. If a forced update starts later, generation changes
            // and this check's response is discarded.
            generationAtStart = generation;
        }

        CBApp.dataManager.prepare();
        long mills = CBApp.referenceTime;

        // The earlier instant goes first because a Joda Interval cannot end before it starts.
        Interval period;
        if (mills <= System.currentTimeMillis())
            period = new Interval(new DateTime(mills), new DateTime());
        else
            period = new Interval(new DateTime(), new DateTime(mills));

        period.toDuration().getStandardDays();

        final Context context = CBApp.appContext;
        final SharedPreferences prefSettings = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // versionLatest 0 means no version stored yet. It is sent in the request and decides which
        // log line is written below.
        int versionLatest = prefSettings.getInt(CBApp.appContext.getString(R.string.version_code), 0);
        int versionFamily = prefSettings.getInt(CBApp.appContext.getString(R.string.version_code_fam), -1);

        DailyPictureService service = createApi();

        int offset = (int) UnionLoader.getTimeZoneOffsetHours();

        boolean hasAd = AbTestConfig.getInstance().getIsVariantA();

        HotUpdateRequest hotUpdateRequestPara = new HotUpdateRequest(
                versionLatest, versionFamily, offset, hasAd);

        Gson gson = new Gson();
        String json = gson.toJson(hotUpdateRequestPara);

        service.fetchHotUpdate(hotUpdateRequestPara)
                .onErrorReturn(error -> {
                    error.toString();
                    return LambdaConfigResp.errorResp();
                })
                .filter(resp -> {
                    // A response is dropped when a forced update has started since the snapshot or
                    // a pending version has appeared.
                    boolean accepted = generationAtStart == generation
                            && HotUpdatePrefs.getPendingVersion() <= 0;
                    if (!accepted)
                        return false;
                    if (resp.getRespCode() == 0 && !CalendarUtils.isNullOrEmpty(resp.getPicList())) {
                        return true;
                    }

                    // When there is no usable list, a regular start still begins the union sync, a
                    // first start does not, and collectionReady is posted with the firstStart
                    // value.
                    if (!firstStart) {
                        UnionLoader.startUnionSync(app, firstStart);
                    }
                    reloadPending = true;
                    UnionLoader.collectionReady.postValue(firstStart);
                    return false;
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(resp -> {
                    // Logs to Crashlytics how far the highest returned picture version is ahead of
                    // the stored one, or "hot first" when nothing was stored.
                    if (versionLatest != 0) {
                        int version = 0;
                        for (CBPicture picture : resp.getPicList()) {
                            version = Math.max(version, picture.getVersion());
                        }
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("hot version diff " + (version - versionLatest));
                    } else
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("hot first");
                })
                .subscribe(resp -> {
                    // The conditions are checked again under the lock, because a forced update may
                    // have started between the filter and this point. Holding the lock while
                    // storing also keeps startUpdate from registering a new update partway
                    // through.
                    synchronized (HotUpdater.class) {
                        if (generationAtStart != generation
                                || HotUpdatePrefs.getPendingVersion() > 0) {
                            return;
                        }
                    UnionLoader.storePictures(resp.getPicList(), firstStart);
                    // versionMax is the highest version among the returned pictures and becomes
                    // the new stored version code.
                    int versionMax = 0;
                    for (CBPicture picture : resp.getPicList()) {
                        versionMax = Math.max(versionMax, picture.getVersion());
                    }
                    prefSettings.edit().putInt(CBApp.appContext.getString(R.string.version_code), versionMax).apply();
                    CollectionManager.setLatestVersion(versionMax);

                    // On a regular start the old version becomes the previous version, and the
                    // version family goes up by one.
                    if (!firstStart) {
                        prefSettings
                                .edit()
                                .putInt(app.getString(R.string.prev_version_code), versionLatest)
                                .apply();
                        prefSettings
                                .edit()
                                .putInt(CBApp.appContext.getString(R.string.version_code_fam), versionFamily + 1)
                                .apply();

                        DailyPictureScheduler.importDailyList(resp.getDaily());
                        DailyPictureScheduler.updateEventsForPictures(app, resp.getPicList());
                    } else {
                        prefSettings
                                .edit()
                                .putBoolean(app.getString(R.string.first_update), false)
                                .apply();

                        // 第一次的话，没有上一个版本
                        versionMax = Math.max(versionMax - 1, 0);
                        prefSettings
                                .edit()
                                .putInt(app.getString(R.string.prev_version_code), versionMax)
                                .apply();

                        UnionLoader.changed.postValue(true);

                        // Each daily line is read as "key day" separated by single spaces. Lines
                        // without exactly two parts are skipped, and for a repeated day the later
                        // line wins.
                        Map<String, String> daily = new HashMap<String, String>();
                        if (resp.getDaily() != null) {
                            String[] temp = resp.getDaily().split("\n");
                            for (String s : temp) {
                                String[] t = s.split(" ");
                                if (t.length == 2) {
                                    String day = t[1];
                                    String key = t[0];
                                    daily.put(day, key);
                                }
                            }
                        }

                        DailyPictureScheduler.rebuildDailyEvents(daily);
                    }

                        // Both branches end by marking the collection not ready and starting the
                        // union sync.
                        UnionLoader.collectionReady.postValue(false);
                        UnionLoader.startUnionSync(app, firstStart);
                    }
                });
    }
}
