package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;

import app.network.Hosts;

import com.doodlemobile.doodle_bi.AdShowRecorder;
import com.doodlemobile.doodle_bi.ConversionData;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.doodle_bi.EventLogger;
import com.doodlemobile.doodle_bi.SessionLogger;
import com.doodlemobile.doodle_bi.UserExistenceChecker;
import com.doodlemobile.doodle_bi.db.BiDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** DoodleBI, as CBApp starts it, against the stand-in BI server; time runs on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public class BiTest {
    private static StandInServer server;

    /** Before each test's CBApp starts: the BI singletons of an earlier process go, so CBApp starts them afresh. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
        System.setProperty(Hosts.PROPERTY, server.url());
        newProcess();
    }

    @After
    public void endProcess() throws Exception {
        newProcess();
        server.biEvents.clear();
        server.biSessions.clear();
    }

    private static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{DoodleBI.class, EventLogger.class, SessionLogger.class,
                AdShowRecorder.class, ConversionData.class, BiDatabase.class}) {
            NetworkTest.reset(c, "instance");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    /** A restart of the app: DoodleBI starts again as CBApp starts it. */
    private static void restart() throws Exception {
        newProcess();
        DoodleBI.onCreate((CBApp) RuntimeEnvironment.getApplication(), "colorbook");
    }

    /** Lets DoodleBI's worker finish what it was given, then runs the main looper for the time. */
    private static void after(long seconds) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DoodleBI.getInstance().executor.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static List<String> names(JsonObject batch) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("event_list")) {
            names.add(e.getAsJsonObject().get("bi_event_name").getAsString());
        }
        return names;
    }

    private static int sent(String eventName) {
        synchronized (server.biEvents) {
            return (int) server.biEvents.stream().flatMap(b -> names(b).stream()).filter(eventName::equals).count();
        }
    }

    @Test
    public void paintEventsGoOutInOneBatchFiveSecondsAfterTheLast() throws Exception {
        // A picture left unfinished, then finished 4 s later (ColoringFacade's events).
        DoodleBI.getInstance().logEvent("paint_out", new HashMap<>());
        after(4);
        DoodleBI.getInstance().logEvent("paint_complete", new HashMap<>());
        after(0);
        // The new event has put the batch off: it goes 5 s after it.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 5000), shadowMainLooper().getNextScheduledTaskTime());
        after(5);
        NetworkTest.await(() -> server.biEvents.size() == 1);
        assertEquals(Arrays.asList("paint_out", "paint_complete"), names(server.biEvents.get(0)));
        // The batch describes the device under its own keys.
        assertEquals(Build.VERSION.SDK_INT, server.biEvents.get(0).get("bi_os_api_version").getAsInt());
    }

    @Test
    public void aOnceOnlyEventIsSentOnceEvenAfterARestart() throws Exception {
        DoodleBI.getInstance().logOnlyOnceEvent("Save_Pic", "cat1", null);
        DoodleBI.getInstance().logOnlyOnceEvent("Save_Pic", "cat1", null);
        after(5);
        NetworkTest.await(() -> sent("Save_Pic") == 1);
        restart();
        // Logged before paint_complete, it would go out in the same batch.
        DoodleBI.getInstance().logOnlyOnceEvent("Save_Pic", "cat1", null);
        DoodleBI.getInstance().logEvent("paint_complete", new HashMap<>());
        after(5);
        NetworkTest.await(() -> sent("paint_complete") == 1);
        assertEquals(1, sent("Save_Pic"));
    }

    @Test
    public void aSessionStartsSyncsAndEndsAfterTenIdleMinutes() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        NetworkTest.await(() -> server.biSessions.size() == 1);
        after(60);
        NetworkTest.await(() -> sent("bi_session_syn") == 1);
        // Ten minutes without activity: the minute's sync is not sent and the sync loop stops.
        SessionLogger.getInstance().setLastActivityTime(System.currentTimeMillis() - 11 * 60 * 1000L);
        after(60);
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
        // Back after the idle time: the session has ended, a new one starts.
        Robolectric.buildActivity(Activity.class).setup();
        NetworkTest.await(() -> server.biSessions.size() == 2);
        assertNotEquals(server.biSessions.get(0).getAsJsonObject("session").get("session_id"),
                server.biSessions.get(1).getAsJsonObject("session").get("session_id"));
        assertEquals(1, sent("bi_session_syn"));
        // The new session's minute sync runs again.
        after(60);
        NetworkTest.await(() -> sent("bi_session_syn") == 2);
    }

    @Test
    public void aUserTheServerDoesNotKnowStopsAllRecording() throws Exception {
        // Installed two days ago, so the user check runs at the next start; the server's store knows no user.
        RuntimeEnvironment.getApplication().getSharedPreferences("bi_sp", 0).edit()
                .putLong("BI_USER_FIRST_TIME_KEY", System.currentTimeMillis() - 2 * 86400000L).commit();
        restart();
        NetworkTest.await(() -> !UserExistenceChecker.getInstance().isRecordingAllowed());
        // From the answer on, neither a session nor an event is sent, nor queued to be.
        server.biSessions.clear();
        server.biEvents.clear();
        Robolectric.buildActivity(Activity.class).setup();
        DoodleBI.getInstance().logEvent("paint_complete", new HashMap<>());
        after(5);
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
        assertTrue(server.biSessions.isEmpty());
        assertTrue(server.biEvents.isEmpty());
    }
}
