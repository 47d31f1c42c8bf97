package com.telsaren.colorbook;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AchievementActivity;
import com.telsaren.colorbook.ui.activity.GeneratePicActivity;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;

import app.collection.AchievementManager;
import app.util3.ColoringFacade;
import popupqueue.PopupQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupsScratch {
    static void waitFor(java.util.function.BooleanSupplier b) throws Exception {
        for (int i = 0; i < 300 && !b.getAsBoolean(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        ShadowLooper.idleMainLooper();
    }
    @Test
    public void achievement() throws Exception {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        waitFor(() -> app.getDatabase().getAchievementDao().getAll().size() > 0);
        System.out.println("ACHI rows " + app.getDatabase().getAchievementDao().getAll().size());
        app.getRepository().insertPicture(new CBPicture(1, "sun1", "nature"));
        PictureCompletion.finishPicture(app, app, "sun1");
        waitFor(() -> { Achievement a = app.getDatabase().getAchievementDao().findByAchiKey("fin_all"); return a != null && a.getProgress() == 1; });
        System.out.println("FIN_ALL " + app.getDatabase().getAchievementDao().findByAchiKey("fin_all").getProgress());
        GeneratePicActivity a = Robolectric.buildActivity(GeneratePicActivity.class).setup().get();
        PopupQueue.getInstance().showNext(a);
        ShadowLooper.idleMainLooper();
        System.out.println("FRAGS " + a.getSupportFragmentManager().getFragments());
        AchievementActivity ach = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        waitFor(() -> false);
        RecyclerView rv = ach.findViewById(R.id.achievement_list);
        System.out.println("ITEMS " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        int before = ColoringFacade.getTotalCount();
        rv.getChildAt(1).performClick();
        waitFor(() -> false);
        System.out.println("HINTS " + before + " -> " + ColoringFacade.getTotalCount());
    }
}
