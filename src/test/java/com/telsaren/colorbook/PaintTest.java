/*
 * Drives the new coloring engine end to end under Robolectric. Each test starts from a fresh
 * install whose main screen shows the local server's catalogue, taps a picture's cell, and follows
 * the started intents through the loading screen to GameActivity2025. PaintCore.INSTANCE holds the
 * engine state that all screens share; the tests read its board, viewport and selected group, and
 * closeScreens() calls exit() on it after every test. play() waits until the engine is active and
 * laid out before writing its index map by hand. fill() selects a cell's colour, then taps the
 * cell's centre mapped through the viewport's matrix.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorbook.drawing2025.GameActivity2025;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.airbnb.lottie.LottieAnimationView;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.LoadingActivity;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.collection.SubscriptionStatus;
import app.gallery.PictureViewHolder;
import app.model.Cell;
import app.painting.PaintCore;
import app.network.Hosts;
import standin.StandInServer;

/**
 * Opening a picture from the launcher and coloring it with the new engine, on the stand-in's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    private static StandInServer server;
    private final PaintCore core = PaintCore.INSTANCE;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
        // The app takes its host from this property, so its requests go to the local server.
        System.setProperty(Hosts.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds, each advancing the main looper by 50 ms of fake time and sleeping 10
        // ms for background threads. The final assert fails the test if the condition still does
        // not hold.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CBPicture row(String name) {
        return CBDatabase.getInstance(null, null).getPictureDao().getPictureByKey("%" + name);
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // Screens often start the next screen only after background work, so the test waits for
        // the intent to appear.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so one helper builds whatever screen an
        // intent names. setup() takes it through to resumed, and it is recorded so closeScreens()
        // can destroy it.
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screens are closed and the engine released, so nothing of a test reaches the next. */
    @After
    public void closeScreens() {
        // Posts still due are delivered first: an app-wide LiveData whose post the test's end drops posts no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ActivityController<?> controller : screens) {
            // A test that ends a screen itself removes it from screens first, so each screen is
            // destroyed only once.
            controller.pause().stop().destroy();
        }
        // The engine singleton is released after its screens, so no board or viewport carries over
        // to the next test.
        core.exit();
    }

    /** A new install, started from the launcher: the main screen with the stand-in's catalogue, the device online. */
    @Before
    public void launch() throws Exception {
        MainScreenTest.newInstall(server);
        MainScreenTest.online();
        main = MainScreenTest.launch(screens, null);
        MainScreenTest.waitFor(() -> !MainScreenTest.pictureCells(main).isEmpty());
        // A subscriber: MainActivity2024 copies the subscription state into the new engine's switch.
        SubscriptionStatus.getInstance().getSubscriptionState().setValue(true);
    }

    /** A tap on the picture's cell in the tab shown (the Library, or Mine). */
    private void tapCell(String name) {
        // Cells appear only once the tab's list is bound, so the test waits for the named cell.
        MainScreenTest.waitFor(() -> cell(name) != null);
        MainScreenTest.tap(cell(name).itemView);
    }

    private PictureViewHolder cell(String name) {
        for (PictureViewHolder cell : MainScreenTest.pictureCells(main)) {
            // Returns null when no bound cell shows the name.
            if (cell.picture.getFileName().equals(name)) return cell;
        }
        return null;
    }

    /** The loading screen sends on to the coloring screen, which loads the picture. */
    private GameActivity2025 play(Intent loadingIntent) throws Exception {
        // start() runs the loading screen, and the screen it then starts must be the new engine's.
        Intent game = next(start(loadingIntent));
        assertEquals(GameActivity2025.class.getName(), game.getComponent().getClassName());
        GameActivity2025 activity = (GameActivity2025) start(game);
        // Being active is not enough: taps are mapped through the viewport, which needs a laid-out
        // content width above 0.
        waitFor(() -> core.active && core.viewport.contentWidth > 0);
        drawIndexMap();
        return activity;
    }

    /**
     * The engine finds a tapped cell in an index bitmap it paints with the cells' paths (cell i in
     * -2 - i). Robolectric's default graphics paint no pixels, so this writes them from each cell's
     * bounds (the stand-in's regions do not share bounds).
     */
    private void drawIndexMap() {
        // For example, cell 0 is written as -2 and cell 1 as -3, one row of its bounds at a time,
        // each from the same filled array.
        for (int i = 0; i < core.board.cells.size(); i++) {
            Rect bounds = core.board.cells.get(i).bounds;
            int[] row = new int[bounds.width()];
            Arrays.fill(row, -2 - i);
            for (int y = bounds.top; y < bounds.bottom; y++) {
                core.board.indexMap.setPixels(row, 0, row.length, bounds.left, y, row.length, 1);
            }
        }
    }

    /** A tap on the picture's Library cell: the loading screen downloads it, then the coloring screen opens. */
    private GameActivity2025 open(String name) throws Exception {
        tapCell(name);
        return play(next(main));
    }

    private void tap(GameActivity2025 activity, float gridX, float gridY) throws InterruptedException {
        View view = activity.findViewById(R.id.draw_view);
        float[] point = {gridX, gridY};
        // The matrix is rebuilt from the current viewport before the grid point is mapped to view
        // pixels.
        core.viewport.applyMatrix();
        core.viewport.matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        // 400 ms of fake time lets the tap's fill, or its rejection, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void fill(GameActivity2025 activity, Cell cell) throws InterruptedException {
        ViewGroup palette = activity.findViewById(R.id.game_palette);
        // Palette children follow group order, so child groupIndex selects the cell's colour.
        palette.getChildAt(cell.groupIndex).performClick();
        waitFor(() -> core.selectedGroup == cell.groupIndex);
        tap(activity, cell.bounds.centerX(), cell.bounds.centerY());
        waitFor(() -> cell.painted);
    }

    @Test
    public void downloadsThenOpensTheColoringScreen() throws Exception {
        GameActivity2025 activity = open("tree1");
        assertTrue(CacheUtilsKt.getCacheFile("tree1", "b").length() > 0);
        ViewGroup palette = activity.findViewById(R.id.game_palette);
        assertEquals(2, palette.getChildCount());
        assertEquals(2, core.board.cells.size());
    }

    @Test
    public void pickedColourFillsItsRegionAndWrongColourFillsNothing() throws Exception {
        GameActivity2025 activity = open("tree1");
        Cell crown = core.board.cells.get(0);
        Cell trunk = core.board.cells.get(1);
        ViewGroup palette = activity.findViewById(R.id.game_palette);
        // The trunk's colour is selected before the crown is tapped, so the wrong colour must
        // leave the crown unfilled.
        palette.getChildAt(trunk.groupIndex).performClick();
        waitFor(() -> core.selectedGroup == trunk.groupIndex);
        tap(activity, crown.bounds.centerX(), crown.bounds.centerY());
        // The sleep plus the idle gives any background fill time to happen before the test asserts
        // that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(crown.filled);

        fill(activity, crown);
        // tree1 has two cells, in two groups, so filling the crown finishes its group.
        assertTrue(core.board.groups.get(crown.groupIndex).finished);
        assertFalse(trunk.filled);
        // The crown's colour is done, so the trunk's colour is selected next.
        waitFor(() -> core.selectedGroup == trunk.groupIndex);
    }

    private static void touch(View view, int action, long downTime, long time, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    @Test
    public void hintZoomsToARegionOfTheSelectedColourAndGesturesMoveTheView() throws Exception {
        GameActivity2025 activity = open("cat1");
        View view = activity.findViewById(R.id.draw_view);
        // offset keeps the horizontal offset from before the drag.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, offset = core.viewport.offsetX;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        // A one-finger drag of 80 px to the right, which the view must follow by more than 30 px.
        touch(view, MotionEvent.ACTION_MOVE, t, t + 20, x + 40, y);
        touch(view, MotionEvent.ACTION_MOVE, t, t + 40, x + 80, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 60, x + 80, y);
        assertTrue(core.viewport.offsetX > offset + 30);
        t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the centre make a double tap, which the test expects to zoom to
        // a scale of 2.
        touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 30, x, y);
        touch(view, MotionEvent.ACTION_DOWN, t + 100, t + 100, x, y);
        touch(view, MotionEvent.ACTION_UP, t + 100, t + 130, x, y);
        waitFor(() -> Math.abs(core.viewport.scale - 2f) < 0.01f);

        // The hint count is read first, because using a hint spends one.
        int hints = ColoringPrefs.getHintCount();
        Cell ear = core.board.cells.get(1);
        ((ViewGroup) activity.findViewById(R.id.game_palette)).getChildAt(ear.groupIndex).performClick();
        waitFor(() -> core.selectedGroup == ear.groupIndex);
        activity.findViewById(R.id.game_hint).performClick();
        waitFor(() -> core.viewport.scale > 10);
        // Unpacks the position as x = position % 2048 and y = position / 2048, so 1126950 gives
        // (550, 550). The point is then mapped to view pixels to check that the hint brought the
        // cell on screen.
        float[] point = {ear.position % 2048, ear.position / 2048};
        core.viewport.applyMatrix();
        core.viewport.matrix.mapPoints(point);
        assertTrue(point[0] > 0 && point[0] < view.getWidth() && point[1] > 0 && point[1] < view.getHeight());
        assertEquals(hints - 1, ColoringPrefs.getHintCount());
    }

    @Test
    public void aPictureWithoutItsRowClosesTheLoadingScreen() throws Exception {
        // nothing1 has no database row, so the loading screen finishes itself.
        Activity loading = start(new Intent(main, LoadingActivity.class).putExtra("KEY", "nothing1"));
        waitFor(loading::isFinishing);
    }

    @Test
    public void backLeavesBeforeThePictureHasLoaded() throws Exception {
        tapCell("cat1");
        Intent loading = next(main);
        // Android pauses the main screen as the picture opens.
        screens.get(0).pause();
        // The coloring screen is started as soon as the loading screen names it, without waiting
        // for the engine, so back is pressed while the picture is still loading.
        GameActivity2025 activity = (GameActivity2025) start(next(start(loading)));
        activity.findViewById(R.id.game_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressIsKeptAfterLeaving() throws Exception {
        GameActivity2025 activity = open("fish1");
        // fish1 has two cells, so filling one of them shows 50% in Mine.
        fill(activity, core.board.cells.get(1));
        activity.findViewById(R.id.game_back).performClick();
        assertTrue(activity.isFinishing());

        // Mine shows the progress; the cell opens the finish screen, whose continue button loads the picture again.
        MainScreenTest.tap(main.findViewById(R.id.nav_mine));
        tapCell("fish1");
        assertEquals("50%", ((TextView) cell("fish1").itemView.findViewById(R.id.percent_tv)).getText().toString());
        Activity finish = start(next(main));
        assertEquals(FinishActivity2025.class, finish.getClass());
        finish.findViewById(R.id.finish_down_btn).performClick();
        play(next(finish));
        // Reloaded from the saved progress, cell 1 is filled and cell 0 is not.
        assertTrue(core.board.cells.get(1).filled);
        assertFalse(core.board.cells.get(0).filled);
    }

    @Test
    public void lastRegionFinishesThePictureAndTheFinishScreenCelebrates() throws Exception {
        GameActivity2025 activity = open("tree1");
        for (Cell cell : core.board.cells) {
            fill(activity, cell);
        }
        // The test waits for the database row to record the finish.
        waitFor(() -> row("tree1").isFinished());
        // The picture is saved as wide as the old engine's, so the watermark (at 848, 854) lies in it.
        assertEquals(1024, BitmapFactory.decodeFile(CacheUtilsKt.getCacheFile("tree1", "t").getPath()).getWidth());
        Intent finish = next(activity);
        // The finish intent names the picture in its "pic" extra.
        assertEquals("tree1", finish.getStringExtra("pic"));
        // The coloring screen ends, as Android ends it, and hands its engine on.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        // A first finish: the celebration's animation plays over the finish screen.
        Activity screen = start(finish);
        assertEquals(FinishActivity2025.class, screen.getClass());
        waitFor(() -> MainScreenTest.find(screen.getWindow().getDecorView(), v -> v instanceof LottieAnimationView) != null);
        // Once the replay replaces the static image, the engine draws the picture.
        waitFor(() -> screen.findViewById(R.id.finished_iv_static).getVisibility() != View.VISIBLE);
        View holder = screen.findViewById(R.id.replay_holder);
        // Drawing the holder once onto a bitmap-backed canvas makes the engine render, which
        // leaves the viewport's cache set.
        holder.draw(new Canvas(Bitmap.createBitmap(holder.getWidth(), holder.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(core.viewport.cache != null);
    }

    @Test
    public void pngPictureIsRefused() throws Exception {
        // A one-region data file plus an empty 'p' file: the tap then shows the
        // unsupported-picture toast and starts no screen.
        File data = CacheUtilsKt.getCacheFile("fish1", "b");
        try (FileOutputStream out = new FileOutputStream(data)) {
            out.write("M0 0 L10 0 L10 10 Z|2196F3|0|0|10\n".getBytes());
        }
        assertTrue(CacheUtilsKt.getCacheFile("fish1", "p").createNewFile());
        tapCell("fish1");
        assertEquals(main.getString(R.string.png_picture_unsupported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
