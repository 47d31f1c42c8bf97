package app.daily;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.requestbean.RecommendSimilarRequest;
import com.telsaren.colorbook.network.responsebean.SimilarRecommendResponseBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.analytics.CacheUtilsKt;

import app.network.DailyPictureService;
import app.network.Hosts;

import app.common.prefs.AppVersion;

import app.recommend.LiteRecommender;
import app.recommend.SimilarTypeRecommender;
import app.recommend.TypeRecommender;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The per-key "simi" and "rcmd" cache files act as the cache itself. A non-empty file counts as
 * done, and nothing here deletes or refreshes one.
 */
public abstract class SimilarRecommendCache {

    /**
     * Public and non-final, so changing these at runtime changes which files are read and written.
     */
    public static String similarSuffix = "simi";
    public static String recommendSuffix = "rcmd";

    // Writes the recommended pictures' file names, one per line, to the key's "rcmd" cache file.
    // On FileNotFoundException the failure is printed and the list is lost.
    private static void saveRecommendList(List list, String key) {
        try {
            File file = CacheUtilsKt.getCacheFile(key, recommendSuffix);
            PrintWriter writer = new PrintWriter(file);
            // Raw List: any element that is not a CBPicture throws ClassCastException.
            Iterator<CBPicture> iterator = list.iterator();

            while (iterator.hasNext()) {
                CBPicture pic = iterator.next();
                String name = pic.getFileName();

                writer.println(name);
                pic.getFileName();
            }

            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    // Persists a similar-picture file-name list (newline-separated) to the cache, skipping any
    // entry equal to `key`. On FileNotFoundException the failure is printed and the list is lost.
    private static void saveSimilarList(List list, String key) {
        try {
            File file = CacheUtilsKt.getCacheFile(key, similarSuffix);
            PrintWriter writer = new PrintWriter(file);
            Iterator<String> iterator = list.iterator();

            while (iterator.hasNext()) {
                String name = iterator.next();

                // The key itself is skipped, so a picture is never listed as similar to itself.
                if (name.equals(key)) {
                    continue;
                }
                writer.println(name);
            }

            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Public entry point: the "rcmd" suffix runs the type-based recommendation, any other suffix
    // fetches the similar list.
    public static void fetchRecommend(String key, String suffix, RecommendCallback callback) {
        // suffix must be non-null.
        if (suffix.equals(recommendSuffix)) {
            fetchRecommendByType(key, callback);
            return;
        }

        fetchSimilarFromServer(key, callback);
    }

    // Reports false right away when the "rcmd" list is cached. Otherwise takes the picture's
    // types (a pattern/poly/mandalas type widens them to all three), runs the recommender chosen
    // by the app level, and saves a non-empty result before reporting false. Nothing is reported
    // for an empty result. The work runs on a background scheduler.
    private static void fetchLocalRecommend(String key, final RecommendCallback callback) {
        File cacheFile = CacheUtilsKt.getCacheFile(key, recommendSuffix);

        // A zero-length file counts as missing, so an empty write is retried next time.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            if (callback != null) {
                callback.onResult(false);
            }

            return;
        }

        Observable.just(key)
                .map(CBApp.dataManager.getPictureRepository()::findPictureByName)
                .map(pic -> pic.getPureTypes())
                .doOnNext(types -> {
            // For example, types ["animal", "poly"] become exactly pattern, poly and mandalas, and
            // "animal" is dropped.
            Set<String> expandCategories = new HashSet();
            expandCategories.add("pattern");
            expandCategories.add("poly");
            expandCategories.add("mandalas");
            Iterator iterator = types.iterator();

            while (iterator.hasNext()) {
                String type = (String) iterator.next();
                if (expandCategories.contains(type)) {
                    // Edits the list from getPureTypes in place. The break is required because the
                    // iterator is invalid after clear().
                    types.clear();
                    types.addAll(expandCategories);
                    break;
                }
            }

            List similarPictures;

            if (AppVersion.getLevel() > 4) {
                TypeRecommender recommender = new TypeRecommender();
                similarPictures = recommender.recommend(types, key);
            }
            else {
                LiteRecommender recommender = new LiteRecommender();
                similarPictures = recommender.recommend(types, key);
            }

            // For an empty result nothing is saved and the callback is never called.
            if (!similarPictures.isEmpty()) {
                saveRecommendList(similarPictures, key);

                if (callback != null) {
                    callback.onResult(false);
                }
            }

        })
        .subscribeOn(Schedulers.io())
        .subscribe();
    }

    // Fetches the similar list first and reports false when that reports false. Otherwise builds
    // the "rcmd" list from the picture's types like fetchLocalRecommend, with another recommender
    // above level 4, and saves a non-empty result before reporting false.
    private static void fetchRecommendByType(String key, final RecommendCallback callback) {
        fetchSimilarFromServer(key, result -> {
            // false only comes from the fetchLocalRecommend fallback, which has then already found
            // or written the "rcmd" file. true means a "simi" list exists, and the type list is
            // built on top of it.
            if (!result) {
                if (callback != null) {
                    callback.onResult(false);
                }

                return;
            }
            Observable.just(key)
                    .map(CBApp.dataManager.getPictureRepository()::findPictureByName)
                    .map(pic -> pic.getPureTypes())
                    .doOnNext(types -> {
                Set<String> expandCategories = new HashSet();
                expandCategories.add("pattern");
                expandCategories.add("poly");
                expandCategories.add("mandalas");
                Iterator iterator = types.iterator();

                while (iterator.hasNext()) {
                    String type = (String) iterator.next();
                    if (expandCategories.contains(type)) {
                        types.clear();
                        types.addAll(expandCategories);
                        break;
                    }
                }

                List similarPictures;

                // The branch order is the reverse of fetchLocalRecommend: above level 4 this uses
                // SimilarTypeRecommender instead of TypeRecommender.
                if (AppVersion.getLevel() <= 4) {
                    LiteRecommender recommender = new LiteRecommender();
                    similarPictures = recommender.recommend(types, key);
                }
                else {
                    SimilarTypeRecommender recommender = new SimilarTypeRecommender();
                    similarPictures = recommender.recommend(types, key);
                }

                if (!similarPictures.isEmpty()) {
                    saveRecommendList(similarPictures, key);

                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

            })
            .subscribeOn(Schedulers.io())
            .subscribe();
        });
    }

    // Reports true right away when the "simi" list is cached. Otherwise requests the similar list
    // from the server, saves a non-empty one and reports true. When the request fails, the status
    // is 1 or the list is empty, it falls back to fetchLocalRecommend.
    private static void fetchSimilarFromServer(String key, final RecommendCallback callback) {
        File file = CacheUtilsKt.getCacheFile(key, similarSuffix);

        // A cached list answers true without any network request.
        if (file.exists() && file.length() > 0) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Hosts.of("https://similar.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        DailyPictureService dailyPictureService = retrofit.create(DailyPictureService.class);

        dailyPictureService.fetchSimilar(new RecommendSimilarRequest(key))
                .onErrorReturn(throwable -> {
                    throwable.toString();
                    return new SimilarRecommendResponseBean();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(responseBean -> {
                    // For example, status 0 with three names saves them and reports true. Status
                    // 1, a null list or an empty list falls back to local.
                    if (responseBean.getStatus() != 1 && responseBean.getRecommendList() != null && responseBean.getRecommendList().size() != 0) {
                        List list = responseBean.getRecommendList();

                        if (!list.isEmpty()) {
                            saveSimilarList(list, key);
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }

                    }
                    else {
                        responseBean.getStatus();
                        responseBean.getRecommendList();

                        if (responseBean.getRecommendList() != null) {
                            responseBean.getRecommendList().size();
                        }

                        // The fallback reports false rather than true, so callers can tell a
                        // server list from a local one.
                        fetchLocalRecommend(key, callback);
                    }
                });
    }

    public interface RecommendCallback {
        void onResult(boolean isFilterPicReady);
    }

}
