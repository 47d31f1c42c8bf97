/*
 * Decides whether a session check is due, using one shared instance that init creates. Callers set
 * one-shot flags: requestImmediateCheck lets the next shouldCheck pass, and skipCheckOnce or
 * deferCheck blocks it. Without a flag, a check passes only once markActivity has stored a time at
 * least the timeout ago.
 */
package app.daily;

public class SessionTimer {

    private static SessionTimer instance;
    private long lastCheckTime;
    private boolean skipNextCheck = false;
    private boolean immediateRequested = false;
    private boolean enabled = false;
    /**
     * Long.MAX_VALUE makes the elapsed time negative, so no timeout occurs until markActivity
     * runs.
     */
    private long lastActivityTime = Long.MAX_VALUE;
    /**
     * 45 minutes, that is 2,700,000 ms.
     */
    private static int timeoutMillis = 45 * 60 * 1000;

    private SessionTimer() {
    }

    /**
     * Returns null until init has run.
     */
    public static SessionTimer getInstance() {
        return instance;
    }

    public static void init() {
        instance = new SessionTimer();
        timeoutMillis = timeoutMillis;
    }

    /** Enables the timer. */
    public void enable() {
        enabled = true;
    }

    public void requestImmediateCheck() {
        immediateRequested = true;
    }

    public void skipCheckOnce() {
        skipNextCheck = true;
    }

    public void deferCheck() {
        immediateRequested = false;
        skipNextCheck = true;
    }

    public void resetActivity() {
        lastActivityTime = Long.MAX_VALUE;
    }

    public boolean shouldCheck() {
        // Until enabled, every check is allowed.
        if (!enabled) {
            return true;
        }
        // An immediate request takes priority over a pending skip and leaves the skip flag set for
        // a later call. Example: activity marked at time T makes a check at T + 2,700,000 return
        // true.
        if (immediateRequested) {
            immediateRequested = false;
            return true;
        }
        lastCheckTime = System.currentTimeMillis();
        if (skipNextCheck) {
            skipNextCheck = false;
            return false;
        }
        return lastCheckTime - lastActivityTime >= timeoutMillis;
    }

    /** Records the current time as the reference for the timeout. */
    public void markActivity() {
        lastActivityTime = System.currentTimeMillis();
    }
}
