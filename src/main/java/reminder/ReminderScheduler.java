package reminder;

import com.telsaren.colorbook.CBApp;

import notification.NotificationHelper;

/** Keeps the daily reminders armed: each alarm fires once, so they are set again when the app comes back. */
public class ReminderScheduler {

    public static void refresh() {
        NotificationHelper.resetReminders(CBApp.context, 0);
    }
}
