/*
 * Exercises the app's network work without any UI against a StandInServer: filling the catalogue
 * and calendar, union sync, month files, zip downloads, similar lists, and the fallbacks when the
 * server is down. For each test, the @Before method starts a new server, points Hosts.PROPERTY at
 * it, clears the static singletons, flags and caches, prepares the app and reports an online
 * network; @After stops the server. Each test then starts background work and uses await to run
 * the main looper until the stored result appears.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.analytics.CacheUtilsKt;
import app.daily.DailyDateIndex;
import app.daily.DailyPictureScheduler;
import app.daily.HotUpdater;
import app.daily.SimilarRecommendCache;
import app.daily.UnionLoader;
import app.network.Hosts;

import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.network.responsebean.BannerItem;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.utils.business.game.PictureDownloader;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.Catalogue;
import standin.StandInServer;

/** The network jobs of a fresh install against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * A new server for each test, so a test may stop its own, as the server-down test does.
     */
    private StandInServer server;
    /**
     * Read when the test instance is created; JUnit creates one instance per test method.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void freshInstallAgainstTheStandIn() throws Exception {
        server = new StandInServer(0);
        System.setProperty(Hosts.PROPERTY, server.url());
        // A new process: the static state of an earlier test goes, the database opens in this test's files.
        reset(CBDatabase.class, "instance");
        reset(app.common.prefs.PictureRepository.class, "instance");
        // Both static booleans are set to false by reflection, the default they would have in a
        // new process.
        for (String flag : new String[]{"monthReady", "scheduling"}) {
            java.lang.reflect.Field f = DailyPictureScheduler.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        DailyDateIndex.clearCache();
        // Clearing the LiveData value lets tests wait for a non-null value that only this test's
        // sync can have posted.
        UnionLoader.collectionStore.setValue(null);
        // prepare runs after every reset, so it starts from the cleared state.
        app().prepare();
        // A connected network with internet.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    /**
     * Only static fields can be reset this way, because f.set is given null as the target object.
     */
    static void reset(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static CBApp app() {
        return (CBApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds; the app's network and disk work runs on its own threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Twenty seconds on the real clock, because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Without an argument, idleMainLooper runs only the tasks due now and does not advance
            // the clock.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private Event eventOn(Calendar day) {
        // Calendar.MONTH is zero-based, so the DAO receives 0 for January; the month query in the
        // month-file test passes the same field.
        return app().getDatabase().getEventDao().getEvent(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** The picture as the app finds it by name. */
    private static CBPicture picture(String name) {
        return app().getRepository().findPictureByName(name);
    }

    private static boolean catalogueStored() {
        // True only once every catalogue picture can be found by name; allMatch on an empty list
        // would pass at once.
        return Catalogue.PICTURES.stream().allMatch(p -> picture(p.name) != null);
    }

    @Test
    public void theLauncherFillsTheCatalogueAndTheCalendar() throws Exception {
        Activity launcher = Robolectric.buildActivity(AppInitActivity2024.class).setup().get();
        // The launcher must hand over to MainActivity2024 during its own setup.
        assertEquals(MainActivity2024.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        await(() -> catalogueStored() && eventOn(today) != null);
        // Today's event must point at the id of the catalogue's daily picture.
        assertEquals(picture(Catalogue.DAILY).getId(), eventOn(today).getPicID());
    }

    @Test
    public void unionSyncPostsTheCollectionAndTheBanner() throws Exception {
        SharedPreferences prefs = app().getSharedPreferences(app().getString(R.string.preference_file_key), 0);
        // First start: the bundled snapshot; a later start, with collections cached, asks the union server.
        UnionLoader.startUnionSync(app(), true);
        await(() -> UnionLoader.collectionStore.getValue() != null);
        // The first value is discarded and the cached banner removed, so the second sync must post
        // again and store the server's banner.
        UnionLoader.collectionStore.setValue(null);
        prefs.edit().remove("BANNER_CONFIG_KEY_NEW").commit();
        UnionLoader.startUnionSync(app(), false);
        await(() -> UnionLoader.collectionStore.getValue() != null);
        assertTrue(server.requests.contains("coloring.api.example/coloringbook/union"));
        assertEquals(Catalogue.COLLECTION, UnionLoader.collectionStore.getValue().getCollections().get(0).getName());
        assertTrue(picture(Catalogue.COLLECTION_PICTURE).getRes4().contains(Catalogue.COLLECTION));
        // The server's banner, from the first of this month.
        List<BannerItem> banners = UnionLoader.loadBanners(prefs);
        // The expected start is this month's yyyyMM followed by 01.
        assertEquals(new SimpleDateFormat("yyyyMM", Locale.US).format(today.getTime()) + "01", banners.get(0).startDate);
    }

    @Test
    public void thisMonthsDailyPicturesComeFromTheMonthFile() throws Exception {
        // A later start: the catalogue arrives without a calendar, which the month files then fill.
        HotUpdater.checkHotUpdate(app(), false);
        await(NetworkTest::catalogueStored);
        DailyPictureScheduler.startLoading(app());
        // Waits until every day of the month has an event, as many days as getActualMaximum gives
        // (28 to 31).
        await(() -> app().getDatabase().getEventDao().getEventsByMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH)).size()
                == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(today.getTime());
        // At least one request must have asked the config host for this month's .txt file.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("config.example/") && r.endsWith("/" + month + ".txt")));
        assertEquals(picture(Catalogue.DAILY).getId(), eventOn(today).getPicID());
    }

    @Test
    public void aPicturesZipDownloadsAndInstallsAndAMissingOneFails() throws Exception {
        PictureDownloader downloader = PictureDownloader.newInstance();
        downloader.fetchPicture("cat1_b.zip", null, app());
        // Boolean.TRUE.equals treats a null value as not loaded yet.
        await(() -> Boolean.TRUE.equals(downloader.isLoaded.getValue()));
        File data = CacheUtilsKt.getCacheFile("cat1", "b");
        // The installed cache file, read as UTF-8, must equal the catalogue entry's data.
        assertEquals(Catalogue.find("cat1").data, new String(Files.readAllBytes(data.toPath()), "UTF-8"));

        // A zip the server does not have ends, after the retries, in the download error, and nothing is installed.
        PictureDownloader missing = PictureDownloader.newInstance();
        missing.fetchPicture("nothing1_b.zip", null, app());
        // Any posted data ends the wait; its type field must then name the download error.
        await(() -> missing.data.getValue() != null);
        assertEquals("down-err", missing.data.getValue().getString("type"));
        assertFalse(CacheUtilsKt.getCacheFile("nothing1", "b").exists());
    }

    @Test
    public void theSimilarListComesBack() throws Exception {
        AtomicBoolean fromServer = new AtomicBoolean();
        // The callback's boolean is stored, and the wait ends only once it reports true.
        SimilarRecommendCache.fetchRecommend("cat1", SimilarRecommendCache.similarSuffix, fromServer::set);
        await(fromServer::get);
        // The cached similar list, with surrounding whitespace trimmed, must be exactly fish1.
        assertEquals("fish1", new String(Files.readAllBytes(
                CacheUtilsKt.getCacheFile("cat1", SimilarRecommendCache.similarSuffix).toPath()), "UTF-8").trim());
    }

    @Test
    public void withTheServerDownTheUpdateFailsAndTheCalendarFallsBack() throws Exception {
        // Stopped before any request is made, so every connection in this test fails.
        server.stop();
        // Both LiveData values are cleared so that only posts made during this test can end the
        // waits below.
        UnionLoader.collectionReady.setValue(null);
        DailyPictureScheduler.fallbackUsed.setValue(null);
        HotUpdater.checkHotUpdate(app(), true);
        // The main screen shows its fail view on collectionReady true.
        await(() -> Boolean.TRUE.equals(UnionLoader.collectionReady.getValue()));
        // Nothing from the catalogue was stored, so the daily picture cannot be found.
        assertNull(picture(Catalogue.DAILY));
        // The month files fail too: the calendar falls back to random days.
        DailyPictureScheduler.startLoading(app());
        await(() -> Boolean.TRUE.equals(DailyPictureScheduler.fallbackUsed.getValue()));
    }
}
