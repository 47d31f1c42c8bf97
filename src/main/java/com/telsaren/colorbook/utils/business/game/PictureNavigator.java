/*
 * Opens the screens that show a picture: the coloring screen, the loading screens that fetch or
 * prepare its files, and the finish screen. All methods but openFirstFinish and continuesIntoGame
 * first call rejectPng, which shows a toast and stops for PNG pictures. openPicture looks the
 * picture up on an io thread, then picks one coloring activity from ColoringFacade and
 * ColoringPrefs flags on the main thread. The other methods build their intents directly. Finish
 * screens read the finish extra written here back through continuesIntoGame.
 */
package com.telsaren.colorbook.utils.business.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import app.abtest.AbTestConfig;
import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.ImageFormat;
import app.analytics.PopAdManager;
import app.common.prefs.AppVersion;
import app.common.prefs.PictureRepository;
import app.util3.ColoringFacade;

import com.elremex.colorbook.drawing.AutoDrawSurfaceActivity;
import com.elremex.colorbook.drawing.ResortColorActivity;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceActivityNew2024;
import com.elremex.colorbook.drawing2025.GameActivity2025;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.LoadingActivity;
import com.telsaren.colorbook.ui.activity.LoadingActivity2024;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.ui.widget.bottomnav.MyNavigationView2024;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PictureNavigator {
    /**
     * Returns true, after a short toast, only when the picture's format for picType is PNG.
     * Callers then stop, and openPicture also finishes the activity.
     */
    private static boolean rejectPng(Activity activity, String picture, int picType) {
        if (CacheUtilsKt.getImageFormat(picture, picType) != ImageFormat.PNG) {
            return false;
        }
        Toast.makeText(activity, R.string.png_picture_unsupported, Toast.LENGTH_SHORT).show();
        return true;
    }

    public static void openPicture(String name, Activity activity, boolean isFinish, View sharedView) {
        String key = CBPicture.getKeyByName(name, activity);
        Observable.just(name)
                .map(
                        s -> {
                            CBDatabase db = CBDatabase.getInstance(null, null);
                            // The key query can return rows of other names, so only rows whose
                            // file name equals name are kept.
                            List<CBPicture> pictures = db.getPictureDao().getPicturesByKey(key);

                            // 定义一个新的集合
                            List<CBPicture> filteredPictures = new ArrayList<>();

                            // 遍历原集合
                            for (CBPicture picture : pictures) {
                                // 检查是否满足条件
                                if (picture.getFileName().equals(name)) {
                                    // 如果满足条件，将其添加到新的集合中
                                    filteredPictures.add(picture);
                                }
                            }

                            // Each stored path is reduced to the part of its last segment before
                            // the first dot, so "best/cat_01.webp" becomes "cat_01".
                            Set<String> bestPictureNames = new HashSet<>();
                            for (String path : (List<String>) PictureRepository.readBestPictureNames()) {
                                String[] segments = path.split("/");
                                String fileName = segments[segments.length - 1].split("[.]")[0];
                                bestPictureNames.add(fileName);
                            }
                            if (bestPictureNames.contains(name)) {
                                AppVersion.markBestPicture();
                            }
                            // With no matching row get(0) throws, which reaches the error consumer
                            // and just finishes the activity.
                            return filteredPictures.get(0);
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(cbPicture -> cbPicture.getPicGameType())
                .subscribe(
                        type -> {
                            if (rejectPng(activity, name, type)) {
                                activity.finish();
                                return;
                            }
                            Intent intent;
                            // Order decides: tracking wins, auto-draw applies only with the old
                            // engine, then the new engine, otherwise the 2024 old-engine screen.
                            if (ColoringFacade.trackingEnabled) {
                                intent = new Intent(activity, ResortColorActivity.class);
                            } else if(ColoringPrefs.isAutoDraw() && !ColoringFacade.useNewEngine) {
                                //自动上色
                                intent = new Intent(activity, AutoDrawSurfaceActivity.class);
                            } else if(ColoringFacade.useNewEngine) {
                                //新引擎画图页
                                intent = new Intent(activity, GameActivity2025.class);
                            } else {
                                //2024 旧引擎游戏画图页
                                intent = new Intent(activity, DrawSurfaceActivityNew2024.class);
                            }
                            // Started with FLAG_ACTIVITY_NEW_TASK, and the calling activity is
                            // finished right after.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.putExtra("ID", name);
                            intent.putExtra("TYPE", type);
                            // consumePendingFlag is called only when isFinish is true, and ad is
                            // true only when that call returns false.
                            if (isFinish && !PopAdManager.getInstance().consumePendingFlag()) {
                                intent.putExtra("ad", true);
                            } else {
                                intent.putExtra("ad", false);
                            }
                            // Hints claimed since the last picture become the count the coloring screen shows and spends.
                            ColoringFacade.flushStats();
                            activity.startActivity(intent);
                            activity.finish();
                        },
                        throwable -> activity.finish());
    }

    public static void startLoading(String name, boolean isFinish, Activity activity, int type, View sharedView) {
        startLoadingActivity(name, isFinish, activity, type, true, sharedView);
    }

    /**
     * The picture goes by name under KEY with need_download false; legacyFlag selects
     * LoadingActivity2024 over LoadingActivity.
     */
    public static void startLoadingActivity(String name, boolean isFinish, Activity activity, int type, boolean hasAds, View sharedView) {
        if (rejectPng(activity, name, type)) {
            return;
        }
        Intent intent =
                new Intent(activity, AbTestConfig.getInstance().legacyFlag
                        ? LoadingActivity2024.class : LoadingActivity.class);
        intent.putExtra("need_download", false);
        intent.putExtra("KEY", name);
        intent.putExtra("pic_type", type);
        intent.putExtra("ad", hasAds);
        activity.startActivity(intent);
    }

    /**
     * Hands the whole CBPicture to the loading screen in download mode. Game types 2 and 5 get ad
     * false, and every other type gets ad true.
     */
    static void startDownloadLoading(CBPicture cbPicture, Activity activity, View sharedView) {
        if (rejectPng(activity, cbPicture.getFileName(), cbPicture.getPicGameType())) {
            return;
        }
        Intent intent =
                new Intent(activity, AbTestConfig.getInstance().legacyFlag
                        ? LoadingActivity2024.class : LoadingActivity.class);
        intent.putExtra("need_download", true);
        intent.putExtra("pic", cbPicture);

        if(cbPicture.getPicGameType() == 2 || cbPicture.getPicGameType() == 5){
            intent.putExtra("ad", false);
        }else{
            intent.putExtra("ad", true);
        }
        activity.startActivity(intent);
    }

    /**
     * A picture just colored to its end: the engine's finish screen opens as a first finish (no FIRST
     * extra), so it plays the celebration.
     */
    public static void openFirstFinish(Activity activity, Class<? extends Activity> screen, String name, int type) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("finish", true);
        intent.putExtra("pic", name);
        intent.putExtra("pic_type", type);
        activity.startActivity(intent);
    }

    /**
     * Whether a finish screen continues its picture into the game: openFinishScreen sent it
     * (finish=false) and the picture is not all colored.
     */
    public static boolean continuesIntoGame(Intent intent) {
        // getBooleanExtra defaults to true, so an intent without the finish extra never continues.
        // With finish=false, a getFloat value of 0.6 gives true and 1.0 gives false.
        return !intent.getBooleanExtra("finish", true) && ColoringFacade.getFloat(intent.getStringExtra("pic")) < 1f;
    }

    public static void openFinishScreen(CBPicture cbPicture, Activity activity, View sharedView) {
        if (rejectPng(activity, cbPicture.getFileName(), cbPicture.getPicGameType())) {
            return;
        }
        Intent intent;
        if (ColoringFacade.useNewEngine) {
            intent = new Intent(activity, FinishActivity2025.class);
        } else {
            intent = new Intent(activity, FinishActivity2022.class);
        }
        // finish=false is what continuesIntoGame tests, so this screen continues into the game
        // while the picture is not fully colored.
        intent.putExtra("finish", false);
        intent.putExtra("pic", cbPicture.getFileName());
        intent.putExtra("pic_type", cbPicture.getPicGameType());
        intent.putExtra("FIRST", true);
        intent.putExtra("FROM_MAIN", true);
        // FROM_MINE is true when tab index 2 (Mine) is selected in the bottom navigation.
        intent.putExtra("FROM_MINE", MyNavigationView2024.selectedTab == 2);

        // With a shared view, the launch animates that view into the target's element named
        // "main_iv"; without one it opens plainly.
        if (sharedView != null) {
            activity.startActivity(intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, sharedView, "main_iv")
                    .toBundle());
        } else {
            activity.startActivity(intent);
        }

    }


}
