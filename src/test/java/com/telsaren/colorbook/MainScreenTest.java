/*
 * Drives the main screen under Robolectric the way a user would, from the launcher activity
 * through taps, drags, long presses and back presses, with the app's hosts pointed at a
 * StandInServer started once for the class. Before each test, newInstall deletes the database file
 * and clears the static singletons, so the app prepares itself as after a first install. launch
 * builds the launcher and then the main activity it starts, and records each controller in screens
 * so close can pause, stop and destroy them. waitFor, find, shown and pictureCells let tests poll
 * the main looper until background work shows its result, and find the views that are actually
 * visible.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.PopAdManager;
import app.common.prefs.PictureRepository;
import app.dialog.FbHintDialog;
import app.dialog.PictureClaimDialog;
import app.gallery.PictureViewHolder;
import app.network.Hosts;

import com.google.android.material.appbar.AppBarLayout;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.ui.activity.SettingActivity2024;
import com.telsaren.colorbook.ui.widget.recommand.n2024.RecommandCoverView2024;
import com.telsaren.colorbook.ui.widget.recommand.n2024.RecommendPopListView2024;
import com.telsaren.colorbook.utils.business.notification.AlarmReceiver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StandInServer;

/** The main screen's jobs, each from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Started once in startServer and stopped in stopServer; every test points Hosts.PROPERTY at
     * its url through newInstall.
     */
    static StandInServer server;
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by launchAndLoad, or directly by tests that call launch; the lambdas passed to waitFor
     * read it.
     */
    MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM don't inherit the url of this server,
        // which has just been stopped.
        System.clearProperty(Hosts.PROPERTY);
    }

    /** A new install in a new process: no database, no ad manager yet, the hosts pointed at the stand-in. */
    @Before
    public void newInstall() throws Exception {
        newInstall(server);
    }

    /**
     * Static and parameterised by server, so it can be called with any StandInServer; the hosts
     * property is set before anything else here, so the steps that follow already run with this
     * server's url.
     */
    static void newInstall(StandInServer server) throws Exception {
        System.setProperty(Hosts.PROPERTY, server.url());
        // The file goes before the singletons: work a test left running then finds the closed database, and can't
        // build a new one on a file about to be deleted.
        CBApp.database.close();
        CBApp.instance.deleteDatabase("color-book-db");
        // Nulling each class's static instance field leaves no singleton holding the database or
        // ad state of the previous test.
        for (Class<?> single : new Class<?>[]{CBDatabase.class, PopAdManager.class}) {
            setInstance(single, null);
        }
        // prepare runs with both singletons empty, as it would in a fresh process.
        CBApp.instance.prepare();
        // The repository is replaced, never emptied: work still running that fetched the closed database just before
        // could otherwise be the first to ask for it, and bind it to that one (its writes then fail).
        Constructor<PictureRepository> repository = PictureRepository.class.getDeclaredConstructor(CBDatabase.class);
        repository.setAccessible(true);
        setInstance(PictureRepository.class, repository.newInstance(CBDatabase.getInstance(CBApp.instance, null)));
    }

    /**
     * Writes the static field named instance of the given class; a class without that field throws
     * NoSuchFieldException, which fails setup.
     */
    private static void setInstance(Class<?> single, Object value) throws Exception {
        Field instance = single.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, value);
    }

    /** The device online, as the downloads ask before they start. */
    static void online() {
        // Attaches a capabilities object holding only NET_CAPABILITY_INTERNET to whatever network
        // getActiveNetwork reports.
        ConnectivityManager connectivity = (ConnectivityManager) CBApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    @After
    public void close() {
        // Posts still due are delivered first: an app-wide LiveData whose post the test's end drops posts no more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each screen goes through pause, stop and destroy in turn; clearing the list afterwards
        // means a second close does not destroy the same screens again.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Starts the manifest's launcher with this intent's action and data; returns the main screen it opens. */
    static MainActivity2024 launch(List<ActivityController<?>> screens, Intent link) {
        Context context = CBApp.instance;
        // Starts from the intent a home screen would use, so the manifest decides which activity
        // is the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Only the action and data are copied; the launcher's component and categories stay.
        if (link != null) intent.setAction(link.getAction()).setData(link.getData());
        AppInitActivity2024 init = Robolectric.buildActivity(AppInitActivity2024.class, intent).setup().get();
        ActivityController<MainActivity2024> main =
                Robolectric.buildActivity(MainActivity2024.class, shadowOf(init).getNextStartedActivity()).setup();
        screens.add(main);
        // The notification permission asked on API 33 is the system's screen, not the app's.
        Intent asked = shadowOf(main.get()).peekNextStartedActivity();
        // An intent with no component is an implicit system screen; it is consumed so that later
        // calls to next or getNextStartedActivity reach the app's own screens.
        if (asked != null && asked.getComponent() == null) shadowOf(main.get()).getNextStartedActivity();
        return main.get();
    }

    /**
     * Opens the main screen and waits until the Library grid shows at least one picture cell.
     */
    MainActivity2024 launchAndLoad() {
        main = launch(screens, null);
        waitFor(() -> !pictureCells(main).isEmpty());
        return main;
    }

    static void waitFor(BooleanSupplier condition) {
        // Sixty seconds of wall-clock time, not Robolectric's clock, because the app's background
        // threads run in real time.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the paused main looper by 100 ms so that posted and delayed
            // messages run, then sleeps 20 ms so that background threads can progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // waitFor declares no checked exception, so an interrupt ends the wait as an
                // unchecked failure.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Depth-first search that tests a parent before its children, and the children in index order;
     * returns the first match, or null. A view that is not a ViewGroup has no children to visit.
     */
    static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with this id that is on screen now. */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(MainActivity2024 main, int id) {
        // Of the views sharing an id, only a shown one whose left edge lies inside the root's
        // width counts; for example, with a 1080-pixel root, a page laid out at x = 1080 is
        // skipped. A wrong T fails with ClassCastException at the caller.
        return (T) find(main.getWindow().getDecorView(), v -> {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return v.getId() == id && v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth();
        });
    }

    /** The picture cells the Library shows now. */
    static List<PictureViewHolder> pictureCells(MainActivity2024 main) {
        List<PictureViewHolder> cells = new ArrayList<>();
        // When no grid is on screen, list is null and the result is empty rather than an
        // exception.
        RecyclerView list = shown(main, R.id.pic_recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            // Holders of any other type are skipped.
            if (h instanceof PictureViewHolder) cells.add((PictureViewHolder) h);
        }
        return cells;
    }

    /** The intent of the app's screen this one started (a system screen, e.g. the permission request, is passed over). */
    static Intent next(Activity activity) {
        Intent intent;
        // Each round waits for any started intent and then consumes it; an intent without a
        // component is dropped and the loop waits again, so a system screen started first does not
        // hide the app's.
        do {
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    /** The screen this one started, set up and kept in screens to be closed. */
    @SuppressWarnings("unchecked")
    static Activity started(Activity from, List<ActivityController<?>> screens) {
        Intent intent = next(from);
        try {
            // The class named in the intent's component is loaded and built with that same intent,
            // so the new screen reads its extras as it would after a real start.
            ActivityController<?> screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test; the looper then runs one second of posted work.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void firstStartShowsTheCatalogueAndRetriesAfterAFailure() throws Exception {
        // A server started and then stopped gives a url on which connections fail, so the first
        // catalogue load errors and the retry button is expected.
        StandInServer down = new StandInServer(0);
        down.stop();
        System.setProperty(Hosts.PROPERTY, down.url());
        main = launch(screens, null);
        waitFor(() -> shown(main, R.id.retry_btn) != null);

        // Only the property changes before the retry; the wait then requires picture cells and the
        // retry button gone.
        System.setProperty(Hosts.PROPERTY, server.url());
        tap(shown(main, R.id.retry_btn));
        waitFor(() -> !pictureCells(main).isEmpty() && shown(main, R.id.retry_btn) == null);
    }

    @Test
    public void theBottomNavigationSwitchesTabsAndASecondTapScrollsToTheTop() {
        List<CBPicture> more = new ArrayList<>();
        // Forty extra pictures, inserted before launch, make the grid taller than the screen so
        // the drag below can scroll it.
        for (int i = 0; i < 40; i++) more.add(new CBPicture(1, "leaf" + i, "nature"));
        CBApp.instance.getDatabase().getPictureDao().insertPictures(more);
        launchAndLoad();
        ViewPager pager = main.findViewById(R.id.nav_viewpager);
        int[] tabs = {R.id.nav_collection, R.id.nav_daily, R.id.nav_mine, R.id.nav_lib};
        // pages[i] is the ViewPager index that tabs[i] must select; the last tap returns to the
        // Library at page 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
        RecyclerView list = shown(main, R.id.pic_recyclerview);
        AppBarLayout header = shown(main, R.id.app_bar);
        // A finger drags the grid up: the banner header collapses, then the grid scrolls.
        View screen = main.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Twenty move events, 20 pixels apart, from y = 400 down to y = 20; only the up event
        // reaches y = 0.
        for (int y = 400; y > 0; y -= 20) screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        // Both must have moved: a header top below zero shows it collapsed, and a positive offset
        // shows the grid scrolled.
        assertTrue(header.getTop() < 0 && list.computeVerticalScrollOffset() > 0);
        // A second tap on the Library tab, which is already selected, must bring both the grid and
        // the header back to zero.
        tap(main.findViewById(R.id.nav_lib));
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals(0, header.getTop());
    }

    @Test
    public void aLongPressShowsTheCoverWhereLikeSimilarAndBackWork() {
        launchAndLoad();
        RecommandCoverView2024 cover = main.findViewById(R.id.recommand_cover);
        PictureViewHolder cell = pictureCells(main).get(0);
        // The name is kept because the first cell may be rebound while the like is handled.
        String name = cell.picture.getFileName();
        assertTrue(cell.itemView.performLongClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, cover.getVisibility());

        tap(find(cover, v -> v.getId() == R.id.btn_like && v.isShown()));
        // Waits on two effects of the like: the cover closes and the stored picture is marked
        // liked.
        waitFor(() -> cover.getVisibility() != View.VISIBLE
                && CBApp.instance.getRepository().findPictureByName(name).isLiked());
        // Either check passes: the server recorded a like under this name, or some recorded
        // request mentions like.
        waitFor(() -> server.likes.containsKey(name) || server.requests.toString().contains("like"));

        assertTrue(pictureCells(main).get(0).itemView.performLongClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(find(cover, v -> v.getId() == R.id.btn_recommend_pop && v.isShown()));
        RecommendPopListView2024 similar = main.findViewById(R.id.recommend_list_pop);
        // The similar list fills asynchronously; any item in its adapter ends the wait.
        waitFor(() -> similar.getRecyclerView().getAdapter().getItemCount() > 0);

        // Back must close the cover rather than leave the screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(cover.isShown());
    }

    @Test
    public void allTypesOpensTheSelectorAndTheChosenTypeSwitchesTheLibrary() {
        launchAndLoad();
        tap(shown(main, R.id.all_tab_selector));
        View selector = main.findViewById(R.id.type_select_cover);
        assertTrue(selector.isShown());
        // Taps the first shown TextView whose text is exactly Zen.
        tap(find(selector, v -> v instanceof TextView && "Zen".contentEquals(((TextView) v).getText())));
        assertFalse(selector.isShown());
        ViewPager types = shown(main, R.id.type_view_pager);
        // The type pager's current index must map to Zen in LibraryFragment's type names.
        assertEquals("Zen", app.fragments.LibraryFragment.getTypeNames()[types.getCurrentItem()]);
    }

    @Test
    public void aPictureLinkOpensTheBonusDialogByItsRule() {
        launchAndLoad();
        // Loading first stores the catalogue before any link is opened; close then destroys that
        // screen, so each link launch below runs with only its own screen open.
        close();
        // This key must lead to PictureClaimDialog, while moon9 below must lead to FbHintDialog.
        MainActivity2024 known = launch(screens, new Intent(Intent.ACTION_VIEW, Uri.parse("colorbook://open?type=pic&key=sun1")));
        waitFor(() -> dialog(known) != null);
        assertTrue(dialog(known) instanceof PictureClaimDialog);
        close();

        MainActivity2024 unknown = launch(screens, new Intent(Intent.ACTION_VIEW, Uri.parse("colorbook://open?type=pic&key=moon9")));
        waitFor(() -> dialog(unknown) != null);
        assertTrue(dialog(unknown) instanceof FbHintDialog);
    }

    /**
     * Returns the first fragment of either dialog type, or null while neither has been added.
     */
    private static Fragment dialog(MainActivity2024 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureClaimDialog || f instanceof FbHintDialog) return f;
        }
        return null;
    }

    @Test
    public void theDailyBadgeShowsOnANewDayAndTheMineTabOpensTheSettings() {
        launchAndLoad();
        View badge = main.findViewById(R.id.nav_daily_badge);
        // Polled because the badge may appear some time after launch; tapping the Daily tab must
        // then hide it.
        waitFor(badge::isShown);
        tap(main.findViewById(R.id.nav_daily));
        assertFalse(badge.isShown());

        tap(main.findViewById(R.id.nav_mine));
        tap(shown(main, R.id.my_coloring_setting_btn));
        // The settings screen must be the next activity started after the button tap.
        assertEquals(SettingActivity2024.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindersAreSetForNoonAndSevenAndTheReceiverNotifies() {
        launchAndLoad();
        // Only the first permission of the last request is checked.
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        List<Integer> hours = new ArrayList<>();
        // Each scheduled alarm adds its trigger hour in the default time zone, and its saved
        // intent is passed straight to AlarmReceiver instead of waiting for the alarm to fire.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
            new AlarmReceiver().onReceive(main, shadowOf(alarm.operation).getSavedIntent());
        }
        // 12 and 19 must both be among the hours; other alarms are allowed.
        assertTrue(hours.contains(12) && hours.contains(19));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist once every alarm's intent has been delivered,
        // however many alarms there were.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** SessionTimer's clock (System.currentTimeMillis) follows Robolectric's once the class is instrumented. */
    @Test
    @Config(instrumentedPackages = "app.daily.SessionTimer")
    public void backTwiceExitsAndAnExpiredSessionRestartsTheLauncher() {
        launchAndLoad();
        // The first back press must not finish the screen; the second, straight after it, must.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
        close();

        // Built without an intent, so this screen does not come from the launcher.
        ActivityController<MainActivity2024> again = Robolectric.buildActivity(MainActivity2024.class).setup();
        screens.add(again);
        again.pause().stop();
        // Forty-six minutes pass on Robolectric's clock while the screen is stopped; the test
        // expects this to count as an expired session when it resumes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(46));
        again.restart().start().resume();
        assertTrue(again.get().isFinishing());
        Intent next;
        // Intents without a component are skipped; the loop ends at the first app screen or when
        // none is left, and assertNotNull catches the latter.
        do {
            next = shadowOf(again.get()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertNotNull(next);
        assertEquals(AppInitActivity2024.class.getName(), next.getComponent().getClassName());
    }
}
