/*
 * Fetches ad pictures for a region from the content host and merges the ones found in the local
 * database into the current version's daily pictures, then rewrites the display order of the
 * merged list. refreshAdPictures builds one Rx chain. A failed request becomes an error response.
 * Only a response with code 0 and a non-empty list passes the filter. The step on the I/O
 * scheduler saves the pictures, looks them up in the picture DAO, interleaves them with the daily
 * pictures and hands the result to the repository. The subscriber then records the update in
 * AppVersion and posts "UPDATE" on the picture list event.
 */
package app.daily;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.prefs.AppVersion;
import app.common.prefs.PictureRepository;
import app.events.AppEvents;
import app.network.DailyPictureService;
import app.network.Hosts;
import app.picture.PictureDao;
import app.util.CalendarUtils;

import com.google.gson.Gson;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.requestbean.AdPicUpdateRequest;
import com.telsaren.colorbook.network.responsebean.LambdaConfigResp;
import com.telsaren.colorbook.release.R;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

abstract public class AdPictureUpdater {

    public static void refreshAdPictures(String region) {
        // Counts 0, 1 and 2 let the refresh proceed, so it keeps running until recordAdUpdate in
        // the subscriber has counted three updates; ad-free users never reach the network call.
        if (AppVersion.isAdFree() || AppVersion.getAdUpdateCount() > 2) {
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://content.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DailyPictureService service = retrofit.create(DailyPictureService.class);

        AdPicUpdateRequest bean = new AdPicUpdateRequest(region);

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        service.fetchAdPictures(bean)
                .onErrorReturn(error -> {
                    error.toString();
                    return LambdaConfigResp.errorResp();
                })
                .filter(response -> response.getRespCode() == 0 && !CalendarUtils.isNullOrEmpty(response.getPicList()))
                .map(response -> response.getPicList())
                .subscribeOn(Schedulers.io())
                .doOnNext(pictures -> {
                    // Only pictures that the DAO returns for their key go into the merge; keys
                    // with no stored picture are dropped.
                    UnionLoader.savePictures(pictures);

                    PictureRepository repository = CBApp.dataManager.getRepository();
                    PictureDao dao = CBApp.dataManager.getDatabase().getPictureDao();

                    List<CBPicture> pics = new ArrayList<>();
                    for (CBPicture picture : pictures) {
                        CBPicture p = dao.getPictureByFileName(picture.getKey());
                        if (p != null)
                            pics.add(p);
                    }

                    final Context context = CBApp.appContext;
                    final SharedPreferences prefSettings = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    // ver is the stored version code, defaulting to 0. It selects which daily
                    // pictures are loaded and is written onto every merged picture.
                    final int ver = prefSettings.getInt(CBApp.appContext.getString(R.string.version_code), 0);

                    List<CBPicture> daily = dao.getDailyPictures(ver);
                    int dailySize = daily.size();
                    int adSize = pics.size();

                    List<CBPicture> all = new ArrayList<CBPicture>();
                    int countAd = 0;
                    int countDaily = 0;
                    int start = 0;
                    // Trace with 12 daily and 5 ad pictures: D0–D9, then A0 A1 D10 D11, then A2 A3
                    // with no daily left, then A4. With fewer than ten daily pictures, all of them
                    // come first and the ads follow in pairs.
                    while (countAd < adSize || countDaily < dailySize) {
                        // The first ten daily pictures come first, then two ad pictures alternate with three daily ones.
                        if (countDaily < 10 && countDaily < dailySize) {
                            all.add(daily.get(countDaily));
                            countDaily++;
                        } else {
                            for (int i = 0; i < 2; i++) {
                                if (countAd < adSize) {
                                    all.add(pics.get(countAd));
                                    countAd++;
                                } else {
                                    break;
                                }
                            }

                            for (int i = 0; i < 3; i++) {
                                if (countDaily < dailySize) {
                                    all.add(daily.get(countDaily));
                                    countDaily++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }

                    // start numbers the merged list from 0, so position in all becomes the stored
                    // order.
                    for (CBPicture p : all) {
                        // res6 holds the display order.
                        p.setRes6(start++);
                        p.setVersion(ver);
                    }

                    repository
                            .updatePictureList(all);
                })
                .subscribe(d -> {
                    // This runs only after doOnNext finished without throwing, so a failed merge
                    // is not counted toward the limit checked above.
                    AppVersion.recordAdUpdate();
                    AppEvents.pictureListEvent.postValue("UPDATE");
                });
    }
}
