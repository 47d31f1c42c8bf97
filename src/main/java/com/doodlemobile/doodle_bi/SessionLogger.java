/*
 * Tracks app sessions and reports each new one to a session endpoint. Activity starts call
 * resumeSession, which drops the current session once it has been idle 600000 ms (ten minutes) and
 * then starts a new one if none is left. Starting one posts a SessionEvent on a background thread,
 * publishes its id to DoodleBI and notifies the listener on the main thread. While a session runs,
 * a main-thread chain fires every 60000 ms to log a bi_session_syn event through EventLogger and
 * add a minute of duration to DoodleBI, until idle time passes the limit or the process pauses.
 * lastActivityTime, set here and by setLastActivityTime, drives both the expiry and the heartbeat.
 */
package com.doodlemobile.doodle_bi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.doodlemobile.helper.DoodleAds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import analytics.events.EventBatch;
import analytics.session.SessionEvent;
import analytics.session.SessionInfo;

import device.SessionIdProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SessionLogger {

    private static SessionLogger instance;
    /**
     * Null between sessions; endPendingSession clears it, and startSession creates a new one only
     * when it is null.
     */
    private SessionInfo currentSession;
    private String packageName;
    private String appKey;
    private String userId;
    private Handler mainHandler;
    private Handler uiHandler;
    private OkHttpClient httpClient;
    /**
     * Zero means no start time yet; endPendingSession resets it to zero so the next session takes
     * the current time.
     */
    private long sessionStartTime;
    private long lastActivityTime;
    private DoodleBI.BiCallback sessionListener;
    /**
     * True until the first activity start, which forces any existing session to end.
     */
    private boolean firstCreate;
    private String endpointUrl;
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Guards against scheduling a second heartbeat chain; cleared when the chain times out or is
     * stopped.
     */
    private boolean sessionUpdating;

    public SessionLogger() {
        sessionUpdating = false;
        firstCreate = true;
        mainHandler = new Handler(Looper.getMainLooper());
        uiHandler = new Handler(Looper.getMainLooper());
        sessionStartTime = 0;
    }

    /**
     * timeBased true ends any current session regardless of idle time. Example: with
     * lastActivityTime at 1,000,000 ms, a call at 1,599,999 ms keeps the session and one at
     * 1,600,000 ms ends it.
     */
    private void endPendingSession(boolean timeBased) {
        if (
            currentSession != null &&
            (
                timeBased ||
                (System.currentTimeMillis() - lastActivityTime) >=
                600000L
            )
        ) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "end pending session " + currentSession.toString());
            currentSession = null;
            sessionStartTime = 0;
        }
    }

    public static SessionLogger getInstance() {
        return instance;
    }

    protected static void init(
        Application app,
        String appKey,
        String endpointUrl,
        String userId,
        DoodleBI.BiCallback sessionListener
    ) {
        // Only the first call takes effect. Requires UserExistenceChecker to be initialized first.
        if (instance == null) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "init SessionLogger ");
            instance = new SessionLogger();
            instance.packageName = app.getPackageName();
            instance.endpointUrl = endpointUrl;
            instance.appKey = appKey;
            instance.userId = userId;
            instance.httpClient = new OkHttpClient();
            instance.sessionListener = sessionListener;
            // Checked only here: if recording is not allowed at init time, no callbacks are
            // registered and activity starts never create sessions in this process.
            if (UserExistenceChecker.getInstance().isRecordingAllowed()) {
                instance.registerLifecycleCallbacks(app);
            }
        }
    }

    private void sendSessionRecord(
        SessionEvent sessionEvent,
        Runnable successCallback
    ) {
        // When recording is blocked the callback is skipped too, so the session status stays as it
        // was.
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        executor
            .execute(
                () -> {
                    try {
                        String json = new Gson()
                            .toJson(
                                sessionEvent,
                                new SessionTypeToken(this).getType()
                            );
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "session record " + json);
                        RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            json
                        );
                        Request request = new Request.Builder().url(endpointUrl).post(body).build();
                        Response response = httpClient.newCall(request).execute();
                        if (response.code() == 200 && response.body() != null) {
                            // The reply must equal the session id once double quotes are stripped;
                            // any other reply is treated as a failure.
                            String body1 = response.body().string().replace("\"", "");
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "记录Session 收到返回" + body1);
                            if (!body1.equals(sessionEvent.getSession().getSessionId())) {
                                throw new Exception();
                            }
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "记录Session 成功" + response.toString());
                        } else {
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "记录Session 失败" + response.toString());
                            response.close();
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "记录Session 失败ex ");
                    } finally {
                        if (successCallback != null) {
                            successCallback.run();
                        }
                    }
                }
            );
    }

    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(
                    Activity activity,
                    Bundle savedInstanceState
                ) {}

                @Override
                public void onActivityStarted(Activity activity) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "onActivityStarted firstCreate:" + firstCreate);
                    // firstCreate is true only for the very first start, which ends any leftover
                    // session; later starts keep a session unless it has been idle ten minutes.
                    resumeSession(firstCreate);
                    // Starts the heartbeat only when no chain is scheduled, so returning from
                    // another activity does not double it.
                    if (!sessionUpdating) {
                        startSessionUpdateHandler();
                        sessionUpdating = true;
                    }
                    firstCreate = false;
                }

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "onActivityStopped ");
                }

                @Override
                public void onActivitySaveInstanceState(
                    Activity activity,
                    Bundle outState
                ) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}
            }
        );
        ProcessLifecycleOwner
            .get()
            .getLifecycle()
            .addObserver(
                (LifecycleEventObserver) (
                    source,
                    event) -> {
                    // This observer sees ON_PAUSE for the whole process, not for a single
                    // activity, so moving between activities keeps the heartbeat running.
                    if (currentSession != null) {
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "App pause ");
                            stopSessionUpdateHandler();
                        }
                    }
                }
            );
    }

    private void startSession() {
        if (currentSession == null) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "start session ");
            sessionStartTime =
                sessionStartTime == 0
                    ? System.currentTimeMillis()
                    : sessionStartTime;
            currentSession =
                new SessionInfo(
                    SessionIdProvider.generateId(),
                    appKey,
                    0,
                    sessionStartTime,
                    0,
                    userId
                );
            // The callback marks the session with status 1 once the send attempt finishes, on the
            // executor thread.
            sendSessionRecord(
                new SessionEvent(packageName, userId, currentSession),
                () -> {
                    if (currentSession != null) {
                        currentSession.setStatus(1);
                    }
                }
            );
            // Resets the idle clock that both endPendingSession and the heartbeat measure from.
            lastActivityTime = System.currentTimeMillis();
            // EventLogger reads this id back through DoodleBI for every event batch.
            DoodleBI.getInstance().setCurrSessionID(currentSession.getSessionId());
            if (sessionListener != null) {
                if (currentSession != null) {
                    // The listener runs on the main thread, with currentSession read when the
                    // posted task runs.
                    uiHandler
                        .post(
                            () -> {
                                sessionListener.onEvent(currentSession);
                            }
                        );
                }
            }
        }
    }

    private void startSessionUpdateHandler() {
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        // Each tick reschedules itself, so only one chain exists while sessionUpdating is true.
        mainHandler
            .postDelayed(
                () -> {
                    // If lastActivityTime is not updated after the chain starts, the ticks at
                    // 60000 through 600000 ms pass. The 11th tick, at 660000 ms, stops the chain.
                    if (
                        System.currentTimeMillis() -
                        lastActivityTime <=
                        600000L
                    ) {
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "startSessionUpdateHandler ");
                        // Without an EventLogger nothing is recorded, but the chain still
                        // reschedules.
                        if (EventLogger.getInstance() != null) {
                            List eventList = new ArrayList();
                            eventList.add(new EventBatch.Event2("bi_session_syn", null));
                            EventLogger.getInstance().recordEvents(eventList);
                            DoodleBI.getInstance().record1MinuteDuration();
                        }
                        startSessionUpdateHandler();
                    } else {
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "startSessionUpdateHandler TIMEOUT");
                        sessionUpdating = false;
                    }
                },
                60000
            );
    }

    private void stopSessionUpdateHandler() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "SessionLogger", "stopSessionUpdateHandler ");
        mainHandler.removeMessages(0);
        // Marking the heartbeat stopped lets the next onActivityStarted schedule a fresh chain.
        sessionUpdating = false;
    }

    /**
     * Resends the current session with the same id; its status becomes 1 after the attempt.
     */
    public void resendCurrentSession() {
        sendSessionRecord(
            new SessionEvent(packageName, userId, currentSession),
            () -> {
                if (currentSession != null) {
                    currentSession.setStatus(1);
                }
            }
        );
    }

    /**
     * With no current session this starts one under the new id. Otherwise it sets the session's
     * status back to 0 and sends it again, and the callback restores status 1.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (currentSession == null) {
            startSession();
        } else {
            currentSession.setAbTestVersion(userId);
            currentSession.setStatus(0);
            sendSessionRecord(
                new SessionEvent(packageName, userId, currentSession),
                () -> {
                    if (currentSession != null) {
                        currentSession.setStatus(1);
                    }
                }
            );
        }
    }

    /**
     * startSession does nothing if the session survived endPendingSession, so this either keeps or
     * replaces the session.
     */
    protected void resumeSession(boolean timeBased) {
        endPendingSession(timeBased);
        startSession();
    }

    /**
     * Callers use this to keep the session alive; both the ten-minute expiry and the heartbeat
     * timeout are measured from this value.
     */
    public void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }
}
