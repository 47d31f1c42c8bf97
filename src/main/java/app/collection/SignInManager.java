/*
 * Runs a seven-day daily sign-in cycle stored in preferences. It keeps the last check time in
 * milliseconds, the current day index (0 to 6) and the index of the last claimed day. `checkDaily`
 * advances the day index when the calendar date changes and queues the daily popup. `claimRewards`
 * adds up the hint counts of the unclaimed days and records the claim. The in-memory flags decide
 * whether `checkDaily` queues the popup.
 */
package app.collection;

import android.content.SharedPreferences;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util3.ColoringFacade;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

public class SignInManager {

    static private String signTimeKey = "KEY_SIGN_TIME";
    static private String signDateKey = "KEY_SIGN_DATE";
    private static String gainDateKey = "KEY_GAIN_DATE";

    private static SignInManager instance;
    private SharedPreferences prefs;
    /**
     * Starts false; set by `reset` and cleared only when `checkDaily` detects a new calendar day.
     */
    private boolean blocked = false;
    private boolean firstUpdate = false;
    private boolean newDay = false;

    private SignInManager(SharedPreferences sp) {
        prefs = sp;
    }

    public static SignInManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces any existing instance.
     */
    public static void init(SharedPreferences sp) {
        instance = new SignInManager(sp);
    }

    public void reset() {
        firstUpdate = false;
        blocked = true;
        newDay = false;
    }

    public void checkDaily() {
        if (!CBApp.dailySignEnabled) {
            return;
        }

        long lastSignTime = prefs.getLong(signTimeKey, 0);
        long currSignTime = System.currentTimeMillis();
        // A stored time later than now, for example after the clock was set back, skips the whole
        // check.
        if (lastSignTime > currSignTime) {
            return;
        }

        // Days are compared as yyyyMMdd strings in the default time zone, so a change in calendar
        // date counts as a new day regardless of elapsed hours.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String prevDay = df.format(new Date(lastSignTime));
        String currDay = df.format(new Date(currSignTime));

        if (!prevDay.equals(currDay)) {
            prefs.edit().putLong(signTimeKey, currSignTime).apply();
            blocked = false;
            newDay = true;

            if (getSignDate() != -1) {
                // not first update
                if (getSignDate() == 6) {
                    // reset sign-in progress
                    prefs.edit().putInt(signDateKey, 0).apply();
                    // After day 6 the cycle restarts at 0, and the claimed index returns to -1 so
                    // all of the new cycle is unclaimed.
                    prefs.edit().putInt(gainDateKey, -1).apply();
                } else {
                    prefs.edit().putInt(signDateKey, getSignDate() + 1).apply();
                }
                // Falls through to the enqueue below.
            } else {
                // first update
                firstUpdate = prefs.getBoolean(CBApp.context.getString(R.string.first_update), true);
                prefs.edit().putInt(signDateKey, 0).apply();
            }
        }

        // `newDay` stays true until `reset`, so later same-day calls cancel and re-queue the daily
        // popup.
        if (!blocked && !firstUpdate && newDay) {
            PopupQueue.getInstance().cancelType(PrioritizedItem.TYPE_DAILY);
            PopupQueue.getInstance().enqueue(new PrioritizedItem(PrioritizedItem.TYPE_DAILY,
                    "daily"));
        }
    }

    /**
     * A sign date of 4 with a gain date of 2 returns true.
     */
    public boolean hasUnclaimedDays() {
        return getGainDate() != getSignDate();
    }

    public int getGainDate() {
        return prefs.getInt(gainDateKey, -1);
    }

    public int getSignDate() {
        return prefs.getInt(signDateKey, -1);
    }

    public int[] getHintCounts() {
        // Hint reward for each day index 0 to 6.
        return new int[]{1, 1, 2, 2, 2, 3, 4};
    }

    public int claimRewards() {
        int gainDate = getGainDate();
        int signDate = getSignDate();

        // A gain date above 0 left over from the previous cycle is treated as -1, so day 0 can be
        // claimed.
        if (signDate == 0 && gainDate > signDate) {
            gainDate = -1;
        }

        int[] rewardTable = getHintCounts();
        int totalReward = 0;
        // Example: sign date 3 and gain date 1 visit indices 3 and 2, paying 2 + 2 = 4. Each day
        // is reported separately.
        for (int i = signDate; i > gainDate; i--) {
            ColoringFacade.reportCollect(rewardTable[i], null);
            totalReward += rewardTable[i];
        }
        // Setting the gain date equal to the sign date makes `hasUnclaimedDays` false until the
        // next day advances.
        prefs.edit().putInt(gainDateKey, signDate).apply();
        return totalReward;
    }
}
