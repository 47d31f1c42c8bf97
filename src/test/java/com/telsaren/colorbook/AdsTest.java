/*
 * Robolectric tests that drive the main screen and the screens it starts through the ad flows.
 * Each test starts from a fresh install against the class-wide server. Ads show as AlertDialogs,
 * which closeAd presses. The tests cover three cases: a locked picture that a watched video opens,
 * the finish screen's watermark removal and the interstitial shown on returning from coloring.
 * launch must run before any helper that reads main or controller. Every controller a test builds
 * is collected in screens, so close can tear it down.
 */
package com.telsaren.colorbook;

import static com.telsaren.colorbook.MainScreenTest.pictureCells;
import static com.telsaren.colorbook.MainScreenTest.tap;
import static com.telsaren.colorbook.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.CacheUtilsKt;
import app.collection.ReviewPrompt;
import app.gallery.PictureViewHolder;
import app.network.Hosts;

import com.doodlemobile.helper.DoodleAds;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The ad jobs from the launcher: the ads are the layer engine's offline MOCK ads, whose dialog is pressed. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shared by every test. Each test's fresh install is set up against it in newInstall.
     */
    static StandInServer server;
    /**
     * Every activity controller a test builds goes here, including the finish screen's, so that
     * close pauses, stops and destroys each one.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    ActivityController<MainActivity2024> controller;
    MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    @Before
    public void newInstall() throws Exception {
        MainScreenTest.newInstall(server);
    }

    private void launch() {
        // The cast on the next line relies on the main screen's controller being the first entry
        // that launch adds to screens.
        main = MainScreenTest.launch(screens, null);
        controller = (ActivityController<MainActivity2024>) screens.get(0);
        // Tests tap cells, so launch waits until the gallery has bound at least one.
        waitFor(() -> !pictureCells(main).isEmpty());
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // adConfig is static app state. Resetting it stops one test's setting from reaching the
        // next.
        CBApp.adConfig = false;
    }

    private PictureViewHolder cell(String name) {
        for (PictureViewHolder cell : pictureCells(main)) {
            // Returns null until the gallery has bound a cell with that file name, so callers wrap
            // it in waitFor.
            if (cell.picture.getFileName().equals(name)) return cell;
        }
        return null;
    }

    private static CBPicture row(String name) {
        // Reads the stored row rather than a cell's copy, so it sees database changes at once
        // while the cell may still hold the old picture.
        return CBApp.instance.getRepository().findPictureByName(name);
    }

    /** Waits for a new ad dialog (the MOCK ad) and closes it with this button. */
    private static void closeAd(Dialog before, int button) {
        // Waits for a dialog other than the one that was latest before the action, so a closed ad
        // still recorded by ShadowDialog is not taken for the new one. With null, the first dialog
        // shown qualifies.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // A second of main-looper time lets the close callback and whatever it starts run before
        // the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aLockedPictureOpensAfterAWatchedVideoAndStaysLockedAfterASkip() {
        launch();
        CBPicture tree = row("tree1");
        // In this test type 5 is the locked state, and 4 is the state a watched video leaves.
        tree.setPicGameType(5);
        CBApp.instance.getRepository().updatePicture(tree);
        waitFor(() -> cell("tree1") != null && cell("tree1").picture.getPicGameType() == 5);
        // closeAd expects a new ad dialog, so each tap is preceded by a wait for a ready video.
        waitFor(DoodleAds::isVideoAdsReady);

        tap(cell("tree1").itemView);
        // The negative button skips the video: no screen starts and the row stays at type 5.
        closeAd(null, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(5, row("tree1").getPicGameType());

        // Kept so the next closeAd waits for a dialog other than the skipped ad.
        Dialog skipped = ShadowDialog.getLatestDialog();
        waitFor(DoodleAds::isVideoAdsReady);
        tap(cell("tree1").itemView);
        // The positive button watches the video: the picture opens and its row turns to type 4.
        closeAd(skipped, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && row("tree1").getPicGameType() == 4);
        // Consumes the started intent so the later peek sees only what the third tap starts.
        shadowOf(main).getNextStartedActivity();

        Dialog watched = ShadowDialog.getLatestDialog();
        waitFor(() -> cell("tree1").picture.getPicGameType() == 4);
        tap(cell("tree1").itemView);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Once unlocked, the picture opens with no new ad, so the latest dialog is still the
        // watched one.
        assertSame(watched, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFinishScreenRemovesTheWatermarkThroughTheVideo() throws IOException {
        // Seeded before launch so the gallery lists the picture from the start.
        finished("fin1");
        launch();
        waitFor(() -> cell("fin1") != null);
        waitFor(DoodleAds::isVideoAdsReady);
        tap(cell("fin1").itemView);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The main screen is paused and stopped as it would be behind the finish screen.
        controller.pause().stop();
        // The screen is built from the intent the tap produced, so the test follows whichever
        // activity class the app chose.
        ActivityController<?> finishScreen = Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(opened), opened).setup();
        screens.add(finishScreen);
        FragmentActivity finish = (FragmentActivity) finishScreen.get();
        waitFor(() -> finish.findViewById(R.id.rm_water_btn) != null && finish.findViewById(R.id.rm_water_btn).isShown());

        tap(finish.findViewById(R.id.rm_water_btn));
        // The offer is taken as the last fragment in the finish screen's manager.
        DialogFragment offer = (DialogFragment) finish.getSupportFragmentManager().getFragments()
                .get(finish.getSupportFragmentManager().getFragments().size() - 1);
        View yes = offer.getView().findViewById(R.id.ok_btn);
        // Presses ok_btn when the offer's layout has one, otherwise check_btn.
        tap(yes != null ? yes : offer.getView().findViewById(R.id.check_btn));
        closeAd(null, DialogInterface.BUTTON_POSITIVE);
        // The watermark flag for fin1 is read with a default of true, so only an explicit false
        // written after the watched video passes.
        waitFor(() -> !CBApp.instance.getSharedPreferences("FIN_SP_KEY", 0).getBoolean("hasWaterStamp" + "fin1", true));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name that does not resolve fails the test as an AssertionError instead of a
            // checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture as coloring leaves it: finished, with its data, sequence and image. */
    private static void finished(String name) throws IOException {
        // Three cache files are written under the name, told apart by suffix: "b" with one data
        // line, "s" with the sequence and "t" with the image.
        Files.write(CacheUtilsKt.getCacheFile(name, "b").toPath(),
                "M200 200L900 200L900 900L200 900Z|FF0000|0|1126950|100\n".getBytes(StandardCharsets.UTF_8));
        try (DataOutputStream seq = new DataOutputStream(new FileOutputStream(CacheUtilsKt.getCacheFile(name, "s")))) {
            // The sequence file holds two zero shorts, four bytes in all.
            seq.writeShort(0);
            seq.writeShort(0);
        }
        // A 64 by 64 all-red bitmap saved as PNG. PNG is lossless, so the quality argument of 100
        // has no effect.
        Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(CacheUtilsKt.getCacheFile(name, "t"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CBPicture picture = new CBPicture(1, name, "nature");
        // Marked finished, so the tap in the watermark test leads to the finish screen.
        picture.setPicGameType(1);
        picture.setFinished(true);
        CBApp.instance.getRepository().insertPicture(picture);
    }

    @Test
    public void theInterstitialShowsOnReturnFromColoringWhenItsRulesAllowAndNotForANewUser() {
        launch();
        // With adConfig on, the first return from coloring shows no new dialog, and after two
        // finished pictures are counted the next return does.
        CBApp.adConfig = true;
        waitFor(DoodleAds::hasInterstitialAdsReady);
        Dialog before = ShadowDialog.getLatestDialog();
        returnFromColoring("tree1");
        assertSame(before, ShadowDialog.getLatestDialog());

        // Two finished pictures are counted through ReviewPrompt before the second return, which
        // is then expected to show a showing dialog that differs from before.
        ReviewPrompt.incrementFinishedPics(main);
        ReviewPrompt.incrementFinishedPics(main);
        returnFromColoring("tree1");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != before && ad.isShowing());
    }

    @Test
    public void theInterstitialShowsOnReturnFromColoringOutsideHighlightMode() {
        launch();
        waitFor(DoodleAds::hasInterstitialAdsReady);
        // The same two counted pictures without setting adConfig still lead to an interstitial on
        // return.
        ReviewPrompt.incrementFinishedPics(main);
        ReviewPrompt.incrementFinishedPics(main);
        Dialog before = ShadowDialog.getLatestDialog();
        returnFromColoring("tree1");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != before && ad.isShowing());
    }

    /** A Library picture opens on the coloring screen (the old engine: no subscription), which is left once loaded. */
    private void returnFromColoring(String name) {
        MainScreenTest.online();
        waitFor(() -> cell(name) != null);
        tap(cell(name).itemView);
        // The tap passes through a loading screen before the coloring screen; each one is fetched
        // in turn from the screen that started it.
        Activity loading = MainScreenTest.started(main, screens);
        // The main screen goes behind the loading screen, so it is paused and stopped as it would
        // be on a device.
        controller.pause().stop();
        Activity coloring = MainScreenTest.started(loading, screens);
        // The screen is left only once the row is marked picked, that is, once coloring has taken
        // the picture.
        waitFor(() -> row(name).isPicked());
        coloring.onBackPressed();
        // restart, start and resume bring the main screen back to the front. The idled second then
        // lets any interstitial triggered on return appear.
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
