/*
 * Wraps AlarmManager for single reminders. scheduleAlarm packs the title and message into a
 * broadcast Intent for ReminderReceiver and sets it at an exact wall-clock time. cancelAlarm
 * rebuilds a matching PendingIntent from the same request code to remove it.
 */
package com.example.cuida.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets and cancels one-off reminder alarms; each is addressed by its request code, and when it
 * fires ReminderReceiver posts its title and message as a notification.
 */
public class AlarmScheduler {

    /**
     * Extra keys, read back by ReminderReceiver when it builds the notification.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MESSAGE = "message";

    public static void scheduleAlarm(Context context, long triggerAtMillis, String title, String message, int requestCode) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        // The same request code replaces an earlier alarm's texts and time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock milliseconds and wakes the device. setAndAllowWhileIdle also
        // fires in Doze, though the system may delay it.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    public static void cancelAlarm(Context context, int requestCode) {
        // Extras are ignored when PendingIntents are matched, so an Intent with the same target
        // and request code finds the one made by scheduleAlarm.
        Intent intent = new Intent(context, ReminderReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Also cancels the PendingIntent itself, so it is dropped from the system rather than left
        // for reuse.
        pendingIntent.cancel();
    }
}
