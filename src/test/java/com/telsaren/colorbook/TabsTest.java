/*
 * Drives the four tabs of the main screen under Robolectric against one local StandInServer, whose
 * URL is set as the Hosts property for the whole class. Before each test the init screen is built
 * and the activity it starts is set up as MainActivity2024. Views are found by walking the decor
 * view for a shown view whose left edge lies on screen, which picks the ViewPager's current page
 * over its neighbours. waitFor steps the main looper while background network and database work
 * posts its results.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.prefs.HotUpdatePrefs;
import app.events.AppEvents;
import app.gallery.PictureViewHolder;
import app.network.Hosts;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.ui.activity.CollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.SettingActivity2024;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.Catalogue;
import standin.StandInServer;

/** The four tabs of the main screen as the launcher opens it, against the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static StandInServer server;
    private ActivityController<MainActivity2024> controller;
    private MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
        System.setProperty(Hosts.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    /** A new process starts with no database: the one another test left open is closed and deleted. */
    @Before
    public void launch() throws Exception {
        MainScreenTest.newInstall(server);
        AppInitActivity2024 init = Robolectric.buildActivity(AppInitActivity2024.class).setup().get();
        // Builds the main screen from the intent the init screen recorded, with whatever extras
        // that intent carries.
        controller = Robolectric.buildActivity(MainActivity2024.class, Shadows.shadowOf(init).getNextStartedActivity()).setup();
        main = controller.get();
        // The library fills asynchronously, so each test starts only once at least one picture
        // cell is on screen.
        waitFor(() -> !pictures(R.id.pic_recyclerview).isEmpty());
    }

    /** The app-wide events and the setting outlive a test's activity, as they outlive a screen. */
    @After
    public void close() {
        // Posts still due are delivered first: an app-wide LiveData whose post the test's end drops posts no more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause().stop().destroy();
        // The preference is stored outside the activity, so it is set back to enabled for the next
        // test.
        HotUpdatePrefs.setFeatureEnabled(true);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails with "timed out" after 60 s of wall time; each round moves the looper clock 100
        // ms, then sleeps 20 ms so other threads can post.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The view with this id on the page shown now. */
    private <T extends View> T shown(int id) {
        // A match needs the id, isShown and a left edge x in [0, root width): with a root 800 px
        // wide, a pager page starting at x 800 is skipped. Returns null when nothing matches.
        return (T) find(main.getWindow().getDecorView(), v -> {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return v.getId() == id && v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth();
        });
    }

    /**
     * Depth-first, a parent before its children; the first match wins.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The pictures of the cells a list shows now, by file name. */
    private List<String> pictures(int listId) {
        List<String> names = new ArrayList<>();
        RecyclerView list = shown(listId);
        // Reads only the child views laid out now, not the adapter's full list; if no list is
        // shown, the result is empty. Cells whose holder is not a PictureViewHolder are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof PictureViewHolder) names.add(((PictureViewHolder) h).picture.getFileName());
        }
        return names;
    }

    private void tap(View view) {
        view.performClick();
        // Runs one second of posted main-thread work, so the click's effects are in place before
        // the caller checks them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A tap on a cell reaches MainActivity2024's picture handler with the cell's picture. */
    private void tapReachesTheMainScreen(View cell, String name) {
        tap(cell);
        // The bus's latest value must be marked handled and must carry the tapped picture.
        PictureBusBean bean = AppEvents.pictureBus.getValue();
        assertTrue(bean.handled);
        assertEquals(name, bean.picture.getFileName());
    }

    /** Pulls the list up as far as it goes and waits until it holds more than before. */
    private void pullUpLoadsMore(int refreshId, RecyclerView list) {
        // The count is read before the load, and waitFor needs it to grow past that, e.g. from 50
        // to more than 50.
        int before = list.getAdapter().getItemCount();
        ((SmartRefreshLayout) shown(refreshId)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() > before);
    }

    @Test
    public void library() {
        List<String> shown = pictures(R.id.pic_recyclerview);
        for (String name : shown) assertTrue(name, Catalogue.find(name) != null);
        tapReachesTheMainScreen(((RecyclerView) shown(R.id.pic_recyclerview)).getChildAt(0), shown.get(0));

        // A type page shows 50 pictures; each pull-up shows 50 more.
        List<CBPicture> more = new ArrayList<>();
        // Sixty extra nature pictures are more than one page of 50, so the pull-up below has more
        // to load.
        for (int i = 0; i < 60; i++) more.add(new CBPicture(1, "leaf" + i + ".png", "nature"));
        CBApp.instance.getDatabase().getPictureDao().insertPictures(more);
        tap(title("Nature"));
        // A smooth page scroll moves only as frames are drawn.
        waitFor(() -> { main.getWindow().getDecorView().draw(new Canvas()); return pictures(R.id.pic_recyclerview).contains("tree1"); });
        // cat1 is in the animals category, so it must not appear on the Nature page.
        assertFalse(pictures(R.id.pic_recyclerview).contains("cat1"));
        RecyclerView nature = shown(R.id.pic_recyclerview);
        // The first page stops at exactly 50 items before the pull-up.
        waitFor(() -> nature.getAdapter().getItemCount() == 50);
        pullUpLoadsMore(R.id.daily_list_refresh, nature);
    }

    /** The Library's type title with this text. */
    private View title(String text) {
        // Searches the type tab strip for a TextView whose text matches exactly.
        return find(shown(R.id.type_tab), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    @Test
    public void daily() {
        tap(main.findViewById(R.id.nav_daily));
        RecyclerView list = shown(R.id.daily_list);
        // Waits for more than two child views before pulling up.
        waitFor(() -> list.getChildCount() > 2);
        pullUpLoadsMore(R.id.daily_list_refresh, list);
        // The banner card must carry the catalogue's daily picture.
        tapReachesTheMainScreen(shown(R.id.daily_banner_card), Catalogue.DAILY);
    }

    @Test
    public void collection() {
        tap(main.findViewById(R.id.nav_collection));
        waitFor(() -> shown(R.id.collection_name_text) != null);
        // The shown name must equal the catalogue's collection name.
        assertEquals(Catalogue.COLLECTION, ((TextView) shown(R.id.collection_name_text)).getText().toString());
        tap(shown(R.id.item_cover));
        // Robolectric records the start without launching it, so the recorded intent is checked.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mine() {
        tap(main.findViewById(R.id.nav_mine));
        waitFor(() -> shown(R.id.goto_lib) != null);
        tap(shown(R.id.goto_lib));
        // The library button returns the pager to page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.nav_viewpager)).getCurrentItem());
        CBPicture tree = CBApp.instance.getRepository().findPictureByName("tree1");
        // tree1 is saved as picked, unfinished and just modified, and after that the Mine tab's
        // list must show it.
        tree.setPicked(true);
        tree.setFinished(false);
        tree.setModifyTime(System.currentTimeMillis());
        CBApp.instance.getRepository().updatePicture(tree, true);
        tap(main.findViewById(R.id.nav_mine));
        waitFor(() -> pictures(R.id.pic_recyclerview).contains("tree1"));
        tap(shown(R.id.my_coloring_setting_btn));
        // The settings button must start SettingActivity2024.
        assertEquals(SettingActivity2024.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidingFinishedPicturesHidesThemInTheLibrary() {
        CBPicture tree = CBApp.instance.getRepository().findPictureByName("tree1");
        tree.setFinished(true);
        // tree1 is marked finished first and must still show in the library before the setting is
        // changed.
        CBApp.instance.getRepository().updatePicture(tree, true);
        waitFor(() -> pictures(R.id.pic_recyclerview).contains("tree1"));
        tap(main.findViewById(R.id.nav_mine));
        tap(shown(R.id.my_coloring_setting_btn));
        // The settings screen is built from the recorded intent, because a started activity is
        // never launched here.
        SettingActivity2024 settings = Robolectric.buildActivity(SettingActivity2024.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        tap(settings.findViewById(R.id.show_finish_switch));
        settings.finish();
        tap(main.findViewById(R.id.nav_lib));
        // The non-empty check keeps a list that is still empty while it reloads from passing as
        // one without tree1.
        waitFor(() -> !pictures(R.id.pic_recyclerview).isEmpty() && !pictures(R.id.pic_recyclerview).contains("tree1"));
        assertFalse(pictures(R.id.pic_recyclerview).contains("tree1"));
    }
}
