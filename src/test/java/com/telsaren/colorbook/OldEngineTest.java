/*
 * Drives the old coloring engine end to end under Robolectric. Each test writes a three-region
 * picture into the cache and inserts its database row. open() then posts the picture to the main
 * screen's bus and follows the started intents through the loading screen to the engine activity
 * the test expects; once the picture has progress, the path also passes the finish screen.
 * PictureResolver2.instance3 holds the engine state that every screen shares, so setup destroys it
 * and open() waits until it is ready before painting its index bitmap by hand. tap() maps a
 * region's label point from the 2048 grid to screen pixels, and region() finds the engine's stroke
 * for a label point so a test can read its visibility.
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
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import com.elremex.colorbook.drawing.AutoDrawSurfaceActivity;
import com.elremex.colorbook.drawing.ResortColorActivity;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceActivityNew2024;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceViewNew;
import com.elremex.colorbook.drawing.draw_new.SvgSketchpadView;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.LoadingActivity;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.GameConfig;
import app.analytics.RippleEffect;
import app.events.AppEvents;
import app.network.Hosts;
import app.picture2.PictureResolver2;
import app.util3.ColoringFacade;
import lottie.animation.LottieDynamicAnimation;
import standin.StandInServer;

/**
 * The old coloring engine, from a picture tap on the main screen, on a density-2 screen.
 * The picture: two red squares and a blue band on the engine's 2048 grid, and one outline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class OldEngineTest {
    /**
     * Cache and database name of the picture; every cache file the tests write or read is keyed by
     * it.
     */
    private static final String NAME = "oldeng1";
    /**
     * Label points (x, y) on the 2048 grid, one per coloured region, each at the centre of its
     * region: (550, 550) in the square spanning 200 to 900, (1450, 550) in the square spanning
     * 1100 to 1800, and (1000, 1450) in the band from y 1100 to 1800.
     */
    private static final int[][] LABELS = {{550, 550}, {1450, 550}, {1000, 1450}};
    /**
     * One shape per line, its fields split by '|': a path on the 2048 grid, a hex colour, then in
     * the fourth field the label point as packed by pos(). The last line repeats the first
     * square's path in black and carries 0 in that field. Progress reaching 33% after a single tap
     * shows that three regions are counted.
     */
    private static final String DATA =
            "M200 200L900 200L900 900L200 900Z|FF0000|0|" + pos(0) + "|100\n"
            + "M1100 200L1800 200L1800 900L1100 900Z|FF0000|0|" + pos(1) + "|100\n"
            + "M200 1100L1800 1100L1800 1800L200 1800Z|0000FF|0|" + pos(2) + "|100\n"
            + "M200 200L900 200L900 900L200 900Z|000000|4|0|0\n";

    /**
     * Packs a label point into one int as y * 2048 + x, which is the value a stroke reports from
     * getRowIndex(). For region 0 that is 550 * 2048 + 550 = 1126950.
     */
    private static int pos(int region) {
        return LABELS[region][1] * 2048 + LABELS[region][0];
    }

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static StandInServer server;
    /**
     * Every activity a test builds is recorded here, so close() can end the ones the test left
     * running.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    @After
    public void close() {
        // Work posted by the test's last steps runs before the screens are torn down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Some tests destroy their own coloring screens, so screens that are already destroyed are
        // skipped rather than destroyed twice.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /** A new install started from the launcher (no subscription), then the test's picture in the database. */
    @Before
    public void installPicture() throws Exception {
        // A fresh install with the main screen launched; the wait lets the catalogue cells appear
        // before the test posts its own picture.
        MainScreenTest.newInstall(server);
        main = MainScreenTest.launch(screens, null);
        MainScreenTest.waitFor(() -> !MainScreenTest.pictureCells(main).isEmpty());
        // The engine singleton keeps its picture between tests, so it is released before this
        // test's picture loads.
        PictureResolver2.instance3.destroy();
        // Listener slots 0 to 11 of the app's event bus are cleared, so handlers registered by
        // earlier screens are dropped.
        for (int i = 0; i < 12; i++) {
            app.feedback2.EventBus.getInstance().clearListeners(i);
        }
        // With tracking and auto-draw both off, open() reaches the plain coloring screen. The
        // tests that need the resort tool or auto-draw turn one of them back on before calling
        // open().
        ColoringFacade.trackingEnabled = false;
        ColoringPrefs.setAutoDraw(false);
        // The first test shows that the 's' file is written when the coloring screen is destroyed
        // and brings region 0 back on reopening. Deleting it here means no progress carries over
        // between tests.
        write(CacheUtilsKt.getCacheFile(NAME, "b"), DATA);
        CacheUtilsKt.getCacheFile(NAME, "s").delete();
        // This is the row that open() looks up by name and posts to the picture bus.
        CBPicture picture = new CBPicture(1, NAME, "animal");
        picture.setPicGameType(1);
        CBDatabase.getInstance(RuntimeEnvironment.getApplication(), null).getPictureDao()
                .insertPictures(Collections.singletonList(picture));
    }

    @Test
    public void pictureIsShownFilledHintedKeptAndFinished() throws IOException {
        ActivityController<?> first = open(DrawSurfaceActivityNew2024.class);
        Activity draw = first.get();
        DrawSurfaceViewNew surface = draw.findViewById(R.id.draw_surface);
        TextView progress = draw.findViewById(R.id.progress_label);
        // Nothing is filled yet. A tap on region 0 fills one of the three regions, which the label
        // shows as 33%.
        assertEquals("0%", progress.getText().toString());
        tap(surface, 0);
        assertTrue(region(0).isVisible());
        assertEquals("33%", progress.getText().toString());

        // The action button zooms in, and after the animation has run the test expects a scale of
        // 16.
        draw.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals(16f, surface.getSketchpad().getScale(), 0.01f);
        // drag() moves 40 px twice. On this density-2 screen the 8 dp threshold is 16 px, and the
        // test expects only the move after crossing it to pan, so the offset grows by 40 rather
        // than 80.
        float panned = surface.getSketchpad().getOffsetX() + 40;
        drag(surface, 40);
        assertEquals(panned, surface.getSketchpad().getOffsetX(), 0.5f);

        // Destroying the screen writes the progress file, which is then 4 bytes long.
        first.pause().stop().destroy();
        assertEquals(4, CacheUtilsKt.getCacheFile(NAME, "s").length());
        // With progress stored, open() now goes through the finish screen's continue button before
        // reaching the loading screen.
        ActivityController<?> second = open(DrawSurfaceActivityNew2024.class);
        draw = second.get();
        surface = draw.findViewById(R.id.draw_surface);
        assertTrue(region(0).isVisible());
        RecyclerView palette = draw.findViewById(R.id.palettes);
        // Palette position 1 is the second colour, blue. The tap on the band fills it while the
        // red square at label 1 stays empty.
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        tap(surface, 2);
        assertTrue(region(2).isVisible());
        assertFalse(region(1).isVisible());
        // Region 1 is the last one unfilled; after this tap the screen starts the finish screen.
        tap(surface, 1);
        Intent finish = shadowOf(draw).getNextStartedActivity();
        assertEquals(FinishActivity2022.class.getName(), finish.getComponent().getClassName());
        // As on a device, the finish screen starts before the coloring screen ends; it keeps the picture to replay.
        screens.add(Robolectric.buildActivity(FinishActivity2022.class, finish).setup());
        second.pause().stop().destroy();
        assertTrue(PictureResolver2.instance3.isReady());
    }

    /** The screen starts its picture, and opens it from its own progress whatever loaded a picture before. */
    @Test
    public void theScreenStartsThePictureAndOpensItFromItsOwnProgress() throws IOException {
        // The resort tool loads the picture and takes a colour off; leaving it releases nothing.
        ColoringFacade.trackingEnabled = true;
        // With tracking on, the loading screen opens the resort tool. Its list shows both colours
        // once the picture has loaded.
        ActivityController<?> resort = open(ResortColorActivity.class);
        RecyclerView tool = resort.get().findViewById(R.id.palette_recycler);
        waitFor(() -> tool.getChildCount() == 2);
        tool.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        resort.pause().stop().destroy();
        ColoringFacade.trackingEnabled = false;

        // Both colours are back in the palette, because the resort tool's change was never saved.
        ActivityController<?> first = open(DrawSurfaceActivityNew2024.class);
        assertEquals(2, ((RecyclerView) first.get().findViewById(R.id.palettes)).getAdapter().getItemCount());
        // The test waits until the repository marks the row as picked before tapping.
        waitFor(() -> CBApp.instance.getRepository().findPictureByName(NAME).isPicked());
        tap(first.get().findViewById(R.id.draw_surface), 0);
        first.pause().stop().destroy();

        // With progress, the cell opens the finish screen, which loads the picture before its continue button goes on.
        Activity draw = open(DrawSurfaceActivityNew2024.class).get();
        // The reopened screen takes its progress from the stored file, which covers region 0 only:
        // one of three regions.
        assertEquals("33%", ((TextView) draw.findViewById(R.id.progress_label)).getText().toString());
        assertTrue(region(0).isVisible());
        assertFalse(region(1).isVisible());
    }

    @Test
    public void autoDrawColorsThePictureToTheEnd() throws IOException {
        // With auto-draw on, the loading screen opens the auto-draw screen. It colours the picture
        // by itself and then starts the finish screen.
        ColoringPrefs.setAutoDraw(true);
        Activity auto = open(AutoDrawSurfaceActivity.class).get();
        waitFor(() -> shadowOf(auto).peekNextStartedActivity() != null);
        assertEquals(FinishActivity2022.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
        // Every stroke the engine holds ends up visible.
        for (RippleEffect stroke : PictureResolver2.instance3.strokes) {
            assertTrue(stroke.isVisible());
        }
    }

    @Test
    public void resortToolSavesTheColorsInTheChosenOrder() throws IOException {
        ColoringFacade.trackingEnabled = true;
        Activity resort = open(ResortColorActivity.class).get();
        RecyclerView palette = resort.findViewById(R.id.palette_recycler);
        waitFor(() -> palette.getChildCount() == 2);
        // Selecting the second colour, blue, and saving rewrites the 'b' file with the blue band's
        // line moved to the front.
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        resort.findViewById(R.id.save_button).performClick();
        assertEquals("Save Successful!", ShadowToast.getTextOfLatestToast());
        String saved = new String(Files.readAllBytes(CacheUtilsKt.getCacheFile(NAME, "b").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.startsWith("M200 1100L1800 1100L1800 1800L200 1800Z|0000FF"));
    }

    @Test
    public void dynamicPictureShowsALayerWhenItsRegionsAreFilled() throws IOException {
        // The dynamic layers sit in a '<name>_dynamic' folder beside the picture's cache files. It
        // holds an empty images folder and a 100 by 100 Lottie composition with two solid layers
        // named '1' and '2'.
        File dir = new File(CacheUtilsKt.getCacheDirPath(NAME), NAME + "_dynamic");
        new File(dir, "images").mkdirs();
        write(new File(dir, "data.json"), "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"assets\":[],\"layers\":["
                + solid(1, "#00ff00", 25) + "," + solid(2, "#ff00ff", 75) + "]}");
        // One line per layer, in layer order, each listing the packed label points of the regions
        // that layer waits for: layer 1 waits for region 0, and layer 2 for regions 1 and 2.
        write(new File(dir, "lottie_layer.bin"), pos(0) + "\n" + pos(1) + "," + pos(2) + "\n");
        Activity draw = open(DrawSurfaceActivityNew2024.class).get();
        // Filling region 0 completes the regions of layer 1 only.
        tap(draw.findViewById(R.id.draw_surface), 0);
        LottieDynamicAnimation layers = PictureResolver2.instance3.tracker;
        assertTrue(layers.isPlaying());
        // The composition (100 wide on the picture's 2048) lies over the picture as laid out, on a density-2 screen.
        SvgSketchpadView sketchpad = ((DrawSurfaceViewNew) draw.findViewById(R.id.draw_surface)).getSketchpad();
        // For example, with content 1024 px wide the composition is drawn 1024 * 100 / 2048 = 50
        // px wide; the tolerance of 1 absorbs rounding.
        assertEquals(sketchpad.getContentWidth() * 100 / 2048, layers.getAnimator().getIntrinsicWidth(), 1);
        // Layer 1, whose region is filled, draws its one solid path, while layer 2 draws none.
        assertEquals(1, pathsDrawn(layers, "1"));
        assertEquals(0, pathsDrawn(layers, "2"));
    }

    /** The paths a Lottie layer draws as it is now: none while the engine keeps it transparent. */
    private static int pathsDrawn(LottieDynamicAnimation layers, String layer) {
        // A fresh canvas on every call, so its history counts only this layer's draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ((BaseLayer) layers.getAnimator().resolveKeyPath(new KeyPath(layer)).get(0).getResolvedElement()).draw(canvas, new Matrix(), 255);
        // The shadow canvas records each path it is asked to paint instead of rasterizing, so the
        // count works without real graphics.
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getPathPaintHistoryCount();
    }

    /**
     * Builds one Lottie solid layer (ty 1), 50 wide and 100 high, with its anchor (25, 50) placed
     * at (x, 50), so it covers x - 25 to x + 25. An x of 25 gives the left half of the composition
     * and 75 the right half. Both ind and nm carry the layer number that pathsDrawn() resolves by
     * name.
     */
    private static String solid(int layer, String color, int x) {
        return "{\"ty\":1,\"ind\":" + layer + ",\"nm\":\"" + layer + "\",\"sw\":50,\"sh\":100,\"sc\":\"" + color
                + "\",\"ip\":0,\"op\":60,\"st\":0,\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},"
                + "\"p\":{\"a\":0,\"k\":[" + x + ",50,0]},\"a\":{\"a\":0,\"k\":[25,50,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}}";
    }

    /**
     * A tap on the picture's cell (the bus the cells post to): the main screen opens the loading screen (a picture
     * with progress first opens its finish screen, whose continue button goes on), which opens the picture; the
     * screen it starts is launched and its picture loaded.
     */
    private ActivityController<?> open(Class<? extends Activity> expected) {
        AppEvents.pictureBus.setValue(new PictureBusBean(CBApp.instance.getRepository().findPictureByName(NAME), null, "lib", 0));
        Intent loading = MainScreenTest.next(main);
        if (loading.getComponent().getClassName().equals(FinishActivity2022.class.getName())) {
            ActivityController<FinishActivity2022> finish = Robolectric.buildActivity(FinishActivity2022.class, loading).setup();
            // The finish screen is kept in screens so close() ends it. Its continue button's
            // intent replaces the one from the main screen.
            screens.add(finish);
            finish.get().findViewById(R.id.finish_down_btn).performClick();
            loading = MainScreenTest.next(finish.get());
        }
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        Activity loader = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        // The loading screen starts the next screen only after its background work has finished,
        // so the test polls instead of idling once.
        waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, next).setup();
        screens.add(controller);
        // The engine must be ready and finished loading before drawIndexMap() writes into the
        // resolver's bitmap from its strokes.
        waitFor(() -> PictureResolver2.instance3.isReady() && PictureResolver2.instance3.isFinished());
        drawIndexMap();
        idle();
        return controller;
    }

    /** Taps the label point of a region, where the screen shows it now. */
    private static void tap(View surface, int region) {
        SvgSketchpadView sk = ((DrawSurfaceViewNew) surface).getSketchpad();
        // The content is centred in the view, then scaled and offset by the sketchpad. For
        // example, with view and content both 720 px wide, scale 1 and offset 0, label x 550 lands
        // at 550 / 2048 * 720 ≈ 193 px; at scale 2 with offset -200 it lands at ≈ 187 px.
        float x = sk.getOffsetX() + sk.getScale() * ((sk.getViewWidth() - sk.getContentWidth()) / 2f + LABELS[region][0] / 2048f * sk.getContentWidth());
        float y = sk.getOffsetY() + sk.getScale() * ((sk.getViewHeight() - sk.getContentHeight()) / 2f + LABELS[region][1] / 2048f * sk.getContentHeight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** One finger moved sideways: past the 8 dp threshold, then by dx. */
    private static void drag(View surface, float dx) {
        float x = surface.getWidth() / 2f;
        float y = surface.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move crosses the threshold; the second, a further dx on, is the one the first
        // test expects to pan.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 2 * dx, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 2 * dx, y, 0));
        idle();
    }

    /** The engine's region whose number stands at the given label point. */
    private static RippleEffect region(int region) {
        // A linear search by packed label point. The outline's 0 never equals a region's packed
        // point, so the outline stroke is never returned.
        for (RippleEffect stroke : PictureResolver2.instance3.strokes) {
            if (stroke.getRowIndex() == pos(region)) {
                return stroke;
            }
        }
        throw new AssertionError("no region " + region);
    }

    /**
     * The engine finds a tapped region in an index bitmap it paints with the regions' paths (region i in
     * color invalidId - 1 - i, PictureResolver2.drawColorIndexBitmap). Robolectric's default graphics
     * paint no pixels, so this writes them from each region's bounds (the regions here are rectangles).
     */
    private static void drawIndexMap() {
        PictureResolver2 resolver = PictureResolver2.instance3;
        int pool = GameConfig.getPoolSize();
        RectF bounds = new RectF();
        for (int i = 0; i < resolver.strokes.size(); i++) {
            resolver.strokes.get(i).getBasePath().computeBounds(bounds, true);
            // The bitmap is smaller than the 2048 grid by the pool size, so the bounds are divided
            // by it. With a pool of 4, for example, region 0's bounds of 200..900 cover pixels 50
            // to 224.
            for (int y = (int) bounds.top / pool; y < (int) bounds.bottom / pool; y++) {
                for (int x = (int) bounds.left / pool; x < (int) bounds.right / pool; x++) {
                    // Stroke i is written as invalidId - 1 - i, so the first stroke gets invalidId
                    // - 1, the next invalidId - 2, and so on. Where bounds overlap, a later stroke
                    // overwrites an earlier one.
                    resolver.bitmap.setPixel(x, y, GameConfig.getInvalidId() - 1 - i);
                }
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        // Missing folders are created first, since the cache and dynamic-layer paths may not exist
        // yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void idle() {
        // Runs every main-looper task that falls due within the next second of fake time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Polls for up to 30 s of wall-clock time, since background threads load the picture. Each
     * round runs the main looper's due work, advances fake time by 100 ms, and sleeps 20 ms so
     * those threads can progress; past the limit the test fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
