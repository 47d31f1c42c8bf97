/*
 * Shows a reminder notification with a randomly picked message and schedules the alarms that
 * trigger it. showNotification registers the channel first on each call, then builds a
 * custom-layout notification that opens the app's launch activity. resetReminders clears the
 * stored count in the notiCount preferences and schedules two alarms, at 12:00 and 19:00, each
 * delivering a broadcast to AlarmReceiver with the hour in the TIME extra.
 */
package notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.utils.business.notification.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public abstract class NotificationHelper {

    /**
     * Seven messages; showNotification picks one by taking a random value modulo the length of
     * this array.
     */
    private final static String[] messages = {

            "Check out what we have prepared for you\uff1f",

            "Have you colored the new pictures today?",

            "Check new pics to start your journey!",

            "Color new artworks for your colorful day!",

            "Fresh picture has arrived!",

            "Which beautiful pictures will you choose?",

            "Now is the perfect time to paint your picture."
    };

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager localNotificationManager = (NotificationManager) context.getSystemService("notification");
            NotificationChannel localNotificationChannel = new NotificationChannel("channel_id_1", "channel_name_1", 4);
            String description = "Color book notification channel.";
            localNotificationChannel.setDescription(description);
            localNotificationChannel.enableLights(true);
            localNotificationChannel.setLightColor(Color.RED);
            localNotificationChannel.enableVibration(true);
            // The pattern is read as alternating off and on durations in milliseconds: wait 1 s,
            // vibrate 2 s, pause 1 s, then vibrate 3 s.
            long[] vibrationPattern = new long[]{1000L, 2000L, 1000L, 3000L};
            localNotificationChannel.setVibrationPattern(vibrationPattern);
            // The channel settings only take effect when configured before registration
            localNotificationManager.createNotificationChannel(localNotificationChannel);
        }
    }

    public static void showNotification(Context context, String message) {
        NotificationManager localNotificationManager = (NotificationManager) context.getSystemService("notification");
        // The builder's channel id must match the one registered in createNotificationChannel,
        // because on API 26 and above a notification posted to an unregistered channel is not
        // shown.
        createNotificationChannel(context);
        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(context, "channel_id_1");
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        PendingIntent localPendingIntent;

        localIntent.setFlags(flags);

        // API 31 and above require an explicit mutability flag on a PendingIntent, so
        // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT refreshes an existing intent that
        // uses request code 0.
        if (Build.VERSION.SDK_INT >= 31) {
            localPendingIntent = PendingIntent.getActivity(context, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            localPendingIntent = PendingIntent.getActivity(context, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Example: if abs is 23, index is 23 % 7 = 2, which selects the third message.
        int abs = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        int index = abs % messages.length;

        // Only above API 31 is the custom view wrapped in the decorated style, which keeps the
        // system header and icon around it; at lower levels the layout is shown without it.
        if (Build.VERSION.SDK_INT > 31) {
            RemoteViews styledViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

            styledViews.setTextViewText(R.id.noti_content_tv, messages[index]);

            localBuilder.setSmallIcon(R.drawable.noti).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(styledViews).setCustomBigContentView(styledViews).setContentIntent(localPendingIntent).setAutoCancel(true);
        }else{
            RemoteViews plainViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

            plainViews.setTextViewText(R.id.noti_content_tv, messages[index]);

            localBuilder.setSmallIcon(R.drawable.noti).setCustomContentView(plainViews).setCustomBigContentView(plainViews).setContentIntent(localPendingIntent).setAutoCancel(true);
        }
        // The fixed tag and id mean each call replaces the previous reminder instead of adding
        // another one.
        localNotificationManager.notify("coloring", 1, localBuilder.build());
    }

    private static void scheduleAlarm(Context context, int hour, int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("TIME", hour);
        // The trigger time is today at the given hour with minutes and seconds zeroed, and moves
        // to tomorrow if that time has already passed. For example, at 14:30 an hour of 12 gives
        // 12:00 the next day, while 19 gives 19:00 today.
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (now.after(calendar.getTime())) calendar.add(Calendar.DAY_OF_MONTH, 1);

        Date triggerTime = calendar.getTime();
        // The request code tells the alarms apart: with the same intent, each code yields its own
        // PendingIntent, so the 12:00 and 19:00 alarms do not replace each other.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);// cancel before set
        // Schedules a single wake-up at that moment, not a repeating alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime.getTime(), pendingIntent);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static void resetReminders(Context context, int hour) {
        SharedPreferences localSharedPreferences =
                context.getSharedPreferences("notiCount", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        // commit writes synchronously, so the reset count is stored before the alarms are
        // scheduled.
        localEditor.putInt("count", 0);
        localEditor.commit();
        scheduleAlarm(context, 19, 1);
        scheduleAlarm(context, 12, 0);
    }
}
