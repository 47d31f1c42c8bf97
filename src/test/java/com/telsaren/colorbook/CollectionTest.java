/*
 * Robolectric tests that drive the collection screens through the app's real launch path, against
 * a local StandInServer whose url is put in the Hosts.PROPERTY system property for the whole
 * class. Before each test, launch resets to a new install, goes online, runs AppInitActivity2024,
 * starts MainActivity2024 from the intent it fires, and waits until the "Pets" collection is
 * stored and the cat1 row exists. Each later screen is built with Robolectric.buildActivity from
 * the intent the previous screen started, and every controller is kept in opened so
 * closeTheScreens can take them down. waitFor polls conditions that other threads complete by
 * advancing the main looper in 100 ms steps and sleeping briefly between checks.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CacheUtilsKt;
import app.collection.CollectionNavigator;
import app.collection.CollectionPrefs;
import app.collection2.PictureAdapter;
import app.daily.CollectionManager;
import app.dialog.CollectHintDialog;
import app.dialog.CollectPictureDialog;
import app.dialog.CollectionTutorialDialog;
import app.gallery.PictureViewHolder2;
import app.network.Hosts;

import com.google.gson.Gson;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceActivityNew2024;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.ui.activity.CollectCollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.CollectionAllActivity;
import com.telsaren.colorbook.ui.activity.CollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.CollectionListActivity;
import com.telsaren.colorbook.ui.activity.PictureSourceChallengeActivity;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The collection screens CollectionNavigator opens, from the launcher, on the stand-in's collection "Pets" (picture cat1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTest {
    /**
     * Key of the picture that launch waits for and that the tests open, finish and look up with
     * row.
     */
    private static final String CAT = "cat1";
    /**
     * Shared by every test in the class; created once in startServer and stopped in stopServer.
     */
    private static StandInServer server;
    /**
     * Every controller a test builds, main's first; closeTheScreens destroys them in this order
     * after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer(0);
        // Set before any test launches the app; stopServer clears it again so later test classes
        // do not inherit it.
        System.setProperty(Hosts.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    /** The picture cells' shared 500 ms click lock is released before the next test. */
    @After
    public void closeTheScreens() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (ActivityController<?> controller : opened) {
            // Each screen goes through pause, stop and destroy in turn, the order the system uses
            // when a screen is finished.
            controller.pause().stop().destroy();
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, because the awaited work runs on real
        // threads rather than on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs main-looper tasks due in the next 100 ms of looper time, so results posted back
            // to the main thread arrive; the sleep then gives other threads real time to progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static CBPicture row(String name) {
        // The lookup key is "%" followed by the name, for example "%cat1"; null until the row
        // exists, which launch and the later waits rely on.
        return CBDatabase.getInstance(null, null).getPictureDao().getPictureByKey("%" + name);
    }

    /** The app as the launcher starts it, on a fresh database and online; its start syncs the collections. */
    @Before
    public void launch() throws Exception {
        MainScreenTest.newInstall(server);
        MainScreenTest.online();
        // The init activity is set up only so that it fires the intent MainActivity2024 is built
        // from; it is not added to opened.
        Activity init = Robolectric.buildActivity(AppInitActivity2024.class).setup().get();
        ActivityController<MainActivity2024> controller = Robolectric.buildActivity(MainActivity2024.class,
                shadowOf(init).getNextStartedActivity()).setup();
        opened.add(controller);
        main = controller.get();
        // Tests call pets() and row(CAT) without null checks, so both the stored config and the
        // database row must exist before any test body runs.
        waitFor(() -> CollectionPrefs.getInstance().getStore().isCollectionExist("Pets") && row(CAT) != null);
    }

    private static CollectionConfig pets() {
        return CollectionPrefs.getInstance().getStore().getCollectionByKey("Pets");
    }

    /** The screen a tap on a collection card opens. */
    private Activity openCollection(CollectionConfig config, Class<? extends Activity> expected) {
        CollectionNavigator.startCollection(main, config);
        // startCollection starts the screen through main; getNextStartedActivity pops that intent,
        // and start checks it names the expected class before building it.
        return start(shadowOf(main).getNextStartedActivity(), expected);
    }

    private Activity start(Intent intent, Class<? extends Activity> expected) {
        // Fails before anything is built when navigation chose a different screen class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        // Gives the new screen one second of looper time for the work it posted while being set
        // up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /** The view with this id that the main screen shows now. */
    private View shown(int id) {
        return find(main.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // Only a shown view matches, so a hidden tab holding a view with the same id is skipped;
        // the search is depth-first and the first shown match wins.
        if (view.getId() == id && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException when the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCollectionCardShowsItsPicturesWhichOpenAndCountWhenFinished() throws Exception {
        // Cards load asynchronously after the tab switch, hence the wait for a shown cover before
        // it is tapped.
        main.findViewById(R.id.nav_collection).performClick();
        waitFor(() -> shown(R.id.item_cover) != null);
        shown(R.id.item_cover).performClick();
        Activity detail = start(MainScreenTest.next(main), CollectionDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.collection_detail_recyclerview);
        // The test treats the second row as the picture cell; "0/1" means none of the collection's
        // one picture is finished yet.
        waitFor(() -> list.getChildCount() == 2 && "0/1".equals(text(detail, R.id.collection_detail_fin_tv)));
        // Waits for the cell's image to load, so the screenshot shows the picture rather than an
        // empty cell.
        waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.color_pic_imageView)).getDrawable() != null);
        screenshot(detail, "collection-detail.png");

        list.getChildAt(1).performClick();
        Intent coloring = MainScreenTest.next(detail);
        // Only checks that the class name contains "Loading"; the class itself is then loaded by
        // name through reflection.
        assertTrue(coloring.getComponent().getClassName(), coloring.getComponent().getClassName().contains("Loading"));
        // A non-subscriber's picture opens on the old engine, as a Library tap opens it.
        Activity loading = start(coloring, (Class<? extends Activity>) Class.forName(coloring.getComponent().getClassName()));
        // The loading screen must forward to DrawSurfaceActivityNew2024.
        assertEquals(DrawSurfaceActivityNew2024.class.getName(), MainScreenTest.next(loading).getComponent().getClassName());

        // Finished from outside while the detail screen stays open, so its count has to move from
        // "0/1" to "1/1" without reopening it.
        PictureCompletion.finishPicture(detail, CBApp.instance, CAT);
        waitFor(() -> "1/1".equals(text(detail, R.id.collection_detail_fin_tv)));
    }

    @Test
    public void aCollectCollectionShowsCollectedAndComingPicturesWithItsDialogs() {
        // A collect collection of the feed whose first picture comes with the current version, the second with the next.
        CollectionConfig garden = new Gson().fromJson("{name:Garden,type:collect_collection,info1:Garden,expectedFirstShowVersion:"
                + CollectionManager.getLatestVersion() + ",pictureList:[{key:rose1,type:nature},{key:tulip1,type:nature}]}",
                CollectionConfig.class);
        // Registers the built config as the feed's only collection before its screen is opened.
        CollectionManager.scheduleCollections(new ArrayList<>(Arrays.asList(garden)));
        FragmentActivity detail = (FragmentActivity) openCollection(garden, CollectCollectionDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.collection_detail_recyclerview);
        // Opening the screen shows a CollectPictureDialog under the tag "collect_first"; it is
        // dismissed before the cells are tapped.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("collect_first") instanceof CollectPictureDialog);
        // Three rows for a config that lists two pictures.
        assertEquals(3, list.getChildCount());
        ((CollectPictureDialog) detail.getSupportFragmentManager().findFragmentByTag("collect_first")).dismiss();

        // The last row's cover tap shows a toast starting "update on " instead of opening the
        // picture.
        list.getChildAt(2).findViewById(R.id.click_cover).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("update on "));
        list.getChildAt(1).findViewById(R.id.item_cover_trans).performClick();
        // Idling commits the fragment transaction the tap posted, so the tutorial dialog can be
        // found by its tag.
        ShadowLooper.idleMainLooper();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("collect_tutorial") instanceof CollectionTutorialDialog);

        PictureCompletion.finishPicture(detail, CBApp.instance, "rose1");
        // Once rose1 is finished, its row shows item_cover, and a tap on that opens the hint
        // dialog tagged "collect_hint".
        waitFor(() -> list.getChildAt(1).findViewById(R.id.item_cover).getVisibility() == View.VISIBLE);
        list.getChildAt(1).findViewById(R.id.item_cover).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("collect_hint") instanceof CollectHintDialog);
    }

    @Test
    public void aChallengeOpensItsScreenAndAllAndAModuleOpenTheirLists() {
        CollectionConfig pets = pets();
        // Round-tripping through Gson builds a separate copy, so setChallenge leaves the stored
        // Pets config unchanged for the other calls.
        CollectionConfig challenge = new Gson().fromJson(new Gson().toJson(pets), CollectionConfig.class);
        challenge.setChallenge(true);
        openCollection(challenge, PictureSourceChallengeActivity.class);

        // A null config opens CollectionAllActivity, which must list exactly one collection.
        Activity all = openCollection(null, CollectionAllActivity.class);
        RecyclerView collections = all.findViewById(R.id.collection_list_recyclerview);
        waitFor(() -> collections.getChildCount() == 1);

        CollectionNavigator.openCollectionList(main, "Collections", new ArrayList<>(Arrays.asList(pets)), false);
        Activity module = start(shadowOf(main).getNextStartedActivity(), CollectionListActivity.class);
        // The title passed to openCollectionList must appear on the opened list screen.
        assertEquals("Collections", text(module, R.id.collection_list_title));
    }

    @Test
    public void backFromAPictureOpenedInACollectionReturnsToTheCollection() throws IOException {
        CollectionConfig pets = pets();
        // Finished before the screen opens, so the cell's tap opens a finish screen rather than
        // coloring.
        PictureCompletion.finishPicture(main, CBApp.instance, CAT);
        // Writes an 8 by 8 PNG to cat1's "t" cache file, the image file a finished picture has.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(CacheUtilsKt.getCacheFile(CAT, "t")));
        waitFor(() -> row(CAT).isFinished());
        Activity detail = openCollection(pets, CollectionDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.collection_detail_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        // Robolectric keeps one queue of started activities for the whole app, so the intents main
        // started earlier are drained here; otherwise the next read could return one of them
        // instead of the picture's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        list.getChildAt(1).performClick();
        Intent picture = MainScreenTest.next(detail);
        // The finish screen class is chosen by whether the started class name ends in "2025".
        Activity finish = start(picture, picture.getComponent().getClassName().endsWith("2025")
                ? com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025.class
                : com.telsaren.colorbook.ui.activity.finish.FinishActivity2022.class);
        finish.findViewById(R.id.back_btn).performClick();
        assertTrue(finish.isFinishing());
        // Back closes only the finish screen; the collection screen under it must stay open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aPictureRowWhoseListLosesAPictureShowsTheRest() {
        // fish1 is not covered by launch's wait, so it is awaited before it is used.
        waitFor(() -> row("fish1") != null);
        // A collection tab's picture row, as CollectionAdapter sets it up.
        RecyclerView pictures = new RecyclerView(main);
        pictures.setLayoutManager(new LinearLayoutManager(main, RecyclerView.HORIZONTAL, false));
        PictureAdapter adapter = new PictureAdapter("Pets", main, main);
        pictures.setAdapter(adapter);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pictures, 2000, 600);
        adapter.updatePictures(new ArrayList<>(Arrays.asList(row(CAT), row("fish1"))));
        waitFor(() -> pictures.getChildCount() == 2);
        // Its list is read again, without its first picture.
        adapter.updatePictures(new ArrayList<>(Arrays.asList(row("fish1"))));
        waitFor(() -> pictures.getChildCount() == 1);
        // The single remaining cell must hold fish1, not a cell left over from cat1.
        assertEquals(row("fish1").getKey(), ((PictureViewHolder2) pictures.getChildViewHolder(pictures.getChildAt(0))).picture.getKey());
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out: Bitmap.createBitmap throws on a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists; the result is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
