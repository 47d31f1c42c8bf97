/*
 * Drives the main screen under Robolectric against a StandInServer and checks each popup end to
 * end: the daily streak reward, the rating prompt after the third finished picture, an achievement
 * badge, a collection pushed by the union feed, and a bonus picture opened by a link. Before each
 * test the popup queue is emptied and the database and three singletons are reset, so the app's
 * start seeds the achievements again. Each test then launches through AppInitActivity2024, reaches
 * dialogs by tag or class, and pumps the main looper while background work finishes.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.achievement.AchievementBadgeDialog;
import app.achievement2.AchievementAdapter;
import app.collection.AchievementManager;
import app.collection.CollectionPrefs;
import app.collection.SignInManager;
import app.collection.SubscriptionStatus;
import app.common.prefs.PictureRepository;
import app.dialog.PictureClaimDialog;
import app.daily.UnionLoader;
import app.painting.PaintCore;
import app.util3.ColoringFacade;

import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AchievementActivity;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;

import popupqueue.PopupQueue;
import standin.Catalogue;
import standin.StandInServer;

/** The main screen's popups (daily reward, rating, achievements, pushed collection, bonus picture). */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * One server serves every test in the class; port 0 lets the system choose a free port.
     */
    private static StandInServer server;
    private ActivityController<MainActivity2024> controller;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer(0);
        // Set before any test launches a screen, and cleared in stopServer so later classes do not
        // reach a stopped server.
        System.setProperty("colorbook.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("colorbook.server");
        server.stop();
    }

    /**
     * A new process: no popups waiting, and a new database, whose achievements the start seeds from the asset
     * (the ones another test left are closed and deleted).
     */
    @Before
    public void newProcess() throws Exception {
        // Popup types 0 through 5 are cancelled so a popup queued by an earlier test cannot show
        // up in this one.
        for (int type = 0; type <= 5; type++) {
            PopupQueue.getInstance().cancelType(type);
        }
        // The open database is closed before its file is deleted, and each class's static instance
        // field is set to null by reflection so none of them keeps handing out an object tied to
        // the closed database.
        CBApp.database.close();
        for (Class<?> single : new Class<?>[]{CBDatabase.class, PictureRepository.class, AchievementManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The order matters: delete the file, then prepare the app and init AchievementManager
        // over it. The wait ends once fin_all can be found, meaning the achievements have been
        // seeded.
        CBApp.instance.deleteDatabase("color-book-db");
        CBApp.instance.prepare();
        AchievementManager.init(CBApp.instance);
        waitFor(() -> CBApp.instance.getDatabase().getAchievementDao().findByAchiKey("fin_all") != null);
    }

    /** The app-wide events outlive a test's main screen, as they outlive a screen: it is closed. */
    @After
    public void closeMain() {
        // Tests that never launched leave the field null; pause, stop and destroy follow the
        // lifecycle order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls up to 500 times. Each round moves the main looper's clock 100 ms ahead and sleeps 20
     * ms so background threads can finish, so it gives up after about 10 s of real time without
     * failing; the assertion after it reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The launcher, then the main screen it opens (with the link it was opened with). */
    private ActivityController<MainActivity2024> launch(Uri link) {
        // The launcher's started Intent is taken from its shadow and used to build
        // MainActivity2024, so whatever the launcher puts on it, including the link, reaches the
        // main screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppInitActivity2024.class);
        if (link != null) {
            // A link turns the start into an ACTION_VIEW carrying that data, as when the app is
            // opened from a web link.
            start.setAction(Intent.ACTION_VIEW).setData(link);
        }
        AppInitActivity2024 launcher = Robolectric.buildActivity(AppInitActivity2024.class, start).setup().get();
        // Kept in the field so closeMain destroys it after the test.
        controller = Robolectric.buildActivity(MainActivity2024.class, shadowOf(launcher).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Unchecked cast: the caller's declared type decides T, so a wrong tag-and-type pairing fails
     * with ClassCastException at the caller. It returns null when no fragment with that tag is
     * added.
     */
    private static <T extends Fragment> T shown(MainActivity2024 main, String tag) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static CBPicture picture(CBApp app, String name, String type) {
        CBPicture picture = new CBPicture(1, name, type);
        // Stored through the repository so a later finishPicture or link lookup finds it by name.
        app.getRepository().insertPicture(picture);
        return picture;
    }

    private static Achievement achievement(CBApp app, String key) {
        return app.getDatabase().getAchievementDao().findByAchiKey(key);
    }

    @Test
    public void firstOpenOfTheDayShowsTheStreakAndClaimAddsTheDaysHints() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // signed in yesterday on the streak's third day and claimed it
        sp.edit().putLong("KEY_SIGN_TIME", System.currentTimeMillis() - 86_400_000L)
                .putInt("KEY_SIGN_DATE", 2).putInt("KEY_GAIN_DATE", 2).commit();
        // the app's start today (CBApp.onCreate)
        SignInManager.init(sp);
        // With KEY_SIGN_DATE 2 stored a day ago, the check is expected to offer the next day of
        // the streak, which the dialog labels DAY 4.
        SignInManager.getInstance().checkDaily();
        // The count before claiming, so the claim's gain is checked as a difference rather than an
        // absolute number.
        int hints = ColoringFacade.getTotalCount();

        MainActivity2024 main = launch(null).get();
        DialogFragment daily = shown(main, "daily");
        assertEquals("DAY 4", ((TextView) daily.requireView().findViewById(R.id.day_tv)).getText().toString());
        daily.requireView().findViewById(R.id.check_btn).performClick();
        // The dialog removes itself after the claim. Waiting until its tag is gone makes sure the
        // hints were added before they are counted.
        waitFor(() -> shown(main, "daily") == null);

        assertEquals(hints + 2, ColoringFacade.getTotalCount());
        assertNull(shown(main, "daily"));

        // The coloring screen shows the claimed hints (a subscriber's Library tap opens the new engine's).
        SubscriptionStatus.getInstance().getSubscriptionState().setValue(true);
        // Clearing the pending starts first keeps the launcher's old Intent from being taken for
        // the picture's screen.
        MainScreenTest.online();
        MainScreenTest.waitFor(() -> !MainScreenTest.pictureCells(main).isEmpty());
        shadowOf(main).clearNextStartedActivities();
        MainScreenTest.tap(MainScreenTest.pictureCells(main).get(0).itemView);
        List<ActivityController<?>> screens = new ArrayList<>();
        // started is applied twice because the screen the tap opens starts the game screen in
        // turn; each controller goes into screens so it can be destroyed below.
        Activity game = MainScreenTest.started(MainScreenTest.started(main, screens), screens);
        // The game's hint label is formatted from the same count the daily claim raised.
        assertEquals(main.getString(R.string.game_hint, hints + 2), ((TextView) game.findViewById(R.id.game_hint)).getText().toString());
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // The painting engine is exited so the next test does not begin with it running.
        PaintCore.INSTANCE.exit();
    }

    @Test
    public void thirdFinishedPictureBringsTheRatingPromptOnceOnReturn() throws InterruptedException {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        ActivityController<MainActivity2024> controller = launch(null);
        MainActivity2024 main = controller.get();
        String[] names = {"sun1", "sun2", "sun3"};
        // finished is copied into a local for each round so the lambda can read it; after the
        // third round both achievements show progress 3.
        for (int i = 0; i < names.length; i++) {
            int finished = i + 1;
            picture(app, names[i], "nature");
            // Each finish happens while the main screen is stopped, as when it sits behind the
            // finish screen. The restart afterwards makes the resume check for popups again.
            controller.pause().stop();
            PictureCompletion.finishPicture(app, app, names[i]);
            // the finish screen's time: the finish is stored and counted for the achievements
            waitFor(() -> achievement(app, "fin_all").getProgress() == finished
                    && achievement(app, "nature").getProgress() == finished);
            controller.restart().start().resume();
            ShadowLooper.idleMainLooper();
        }
        DialogFragment rating = shown(main, "rating");
        assertNotNull(rating);

        // Robolectric resolves no activity for an Intent unless told to; registering a browser for
        // the store URL lets the rating button's view Intent resolve, so its data can be read
        // below.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.colorapp")), browser);
        rating.requireView().findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.colorapp",
                shadowOf(main).getNextStartedActivity().getDataString());

        // A later return to the screen must not bring back a prompt that was already answered.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertNull(shown(main, "rating"));
    }

    @Test
    public void firstFinishedPictureUnlocksABadgeToClaim() throws InterruptedException {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        ActivityController<MainActivity2024> controller = launch(null);
        MainActivity2024 main = controller.get();
        picture(app, "moon1", "nature");
        controller.pause().stop();
        PictureCompletion.finishPicture(app, app, "moon1");
        // A fin_all progress of 1 means the first finish was counted, which the badge dialog shown
        // on resume depends on.
        waitFor(() -> achievement(app, "fin_all").getProgress() == 1);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();

        // The badge dialog is found by class because this test knows no tag for it.
        Fragment badge = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AchievementBadgeDialog).findFirst().orElse(null);
        assertNotNull(badge);
        badge.requireView().findViewById(R.id.achievements_btn).performClick();
        // The Intent started by the badge's button is built into a real AchievementActivity so its
        // list can be tapped.
        AchievementActivity achievements =
                Robolectric.buildActivity(AchievementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = achievements.findViewById(R.id.achievement_list);
        // More than one child means the list has drawn past its first row, which the claim below
        // clicks.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(1, AchievementAdapter.getStatus(app.getDatabase().getAchievementDao().findByAchiKey("fin_all")));

        int hints = ColoringFacade.getTotalCount();
        // Clicking row 1 claims fin_all: its current milestone moves to 1 and one hint is added.
        list.getChildAt(1).performClick();
        waitFor(() -> app.getDatabase().getAchievementDao().findByAchiKey("fin_all").getCurrMileStone() == 1);
        assertEquals(hints + 1, ColoringFacade.getTotalCount());
        assertEquals(1, app.getDatabase().getAchievementDao().findByAchiKey("fin_all").getCurrMileStone());
    }

    @Test
    public void pushedCollectionShowsItsDialogOnceAndOpensTheCollection() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // popName chooses what the server pushes; the finally block puts it back so later tests
        // get no push.
        Catalogue.popName = Catalogue.COLLECTION;
        List<UnionLoader.PopInfo> pushed = new ArrayList<>();
        // Records each non-null PopInfo. observeForever needs no lifecycle owner, so the observer
        // must be removed in finally or it outlives the test.
        Observer<UnionLoader.PopInfo> union = info -> {
            if (info != null) pushed.add(info);
        };
        UnionLoader.popInfo.observeForever(union);
        try {
            launch(null);
            // the first start stores the catalogue and the collections
            waitFor(() -> !app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getBoolean(app.getString(R.string.first_update), true));
            // The first launch only stores the data; its screen is destroyed so the second launch
            // counts as the next start.
            controller.pause().stop().destroy();
            // the next start's union feed pushes the collection
            ActivityController<MainActivity2024> next = launch(null);
            MainActivity2024 main = next.get();
            // The push arrives asynchronously; the pause and resume after it give the screen a
            // chance to show the queued dialog.
            waitFor(() -> !pushed.isEmpty());
            next.pause().resume();
            ShadowLooper.idleMainLooper();
            DialogFragment dialog = shown(main, "collection");
            assertNotNull(dialog);
            dialog.requireView().findViewById(R.id.check_btn).performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // The opened Intent carries the CollectionConfig as a serializable extra named
            // collection.
            assertEquals(Catalogue.COLLECTION, ((CollectionConfig) opened.getSerializableExtra("collection")).getName());

            // A further resume must not show the dialog again.
            next.pause().resume();
            ShadowLooper.idleMainLooper();
            assertNull(shown(main, "collection"));
        } finally {
            UnionLoader.popInfo.removeObserver(union);
            Catalogue.popName = "";
        }
    }

    @Test
    public void bonusLinkClaimUnlocksThePicture() throws InterruptedException {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        CBPicture locked = new CBPicture(1, "moon2", "nature");
        // The picture is stored before the launch so the link's claim has a stored picture to
        // change; isAd is expected to be false once it is claimed.
        locked.setPicGameType(2);
        app.getRepository().insertPicture(locked);

        // The link names the picture by key=moon2; the launcher hands it to the main screen, which
        // opens the claim dialog.
        MainActivity2024 main = launch(Uri.parse("https://colorbook.example/open?type=pic&key=moon2")).get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PictureClaimDialog));
        Fragment claim = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureClaimDialog).findFirst().get();
        claim.requireView().findViewById(R.id.fb_btn).performClick();
        // The claim is finished once the dialog has detached itself, so the repository check
        // follows that.
        waitFor(() -> !claim.isAdded());

        assertFalse(claim.isAdded());
        assertFalse(app.getRepository().findPictureByName("moon2").isAd());
    }
}
