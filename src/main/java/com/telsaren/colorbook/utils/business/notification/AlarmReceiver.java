package com.telsaren.colorbook.utils.business.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.NotificationHelper;

/** Fired by the 12:00 and 19:00 reminder alarms: shows the reminder notification. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.showNotification(context, "");
    }
}
