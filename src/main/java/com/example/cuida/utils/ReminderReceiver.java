/*
 * Turns each fired alarm into a notification. It ensures the high-importance "lembretes" channel
 * exists, then posts the title and message taken from the Intent's extras.
 */
package com.example.cuida.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * Receives the alarms set by AlarmScheduler and posts each one's title and message as a
 * notification on the reminders channel.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "lembretes";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every alarm; creating a channel that already exists does not change its
        // importance, so the first creation decides it.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Lembretes", NotificationManager.IMPORTANCE_HIGH));

        // A missing extra gives a null title or text, and the notification is posted anyway.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra(AlarmScheduler.EXTRA_TITLE))
                .setContentText(intent.getStringExtra(AlarmScheduler.EXTRA_MESSAGE))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Each alarm keeps its own notification, so two reminders at once both show.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
