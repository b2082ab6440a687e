/*
 * Schedules a repeating alarm aimed at this receiver. Each broadcast gets a fresh instance that
 * injects itself, registers on the bus and starts the REST request. When the reply arrives,
 * onEventMainThread unregisters the instance and builds the notification from the list. The
 * application calls schedule at startup and whenever a notification preference changes.
 */
package com.obneza.zseries.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.data.preference.Preferences;
import com.obneza.zseries.data.rest.RestProvider;
import com.obneza.zseries.event.episode.EpisodesAvailableReceived;
import com.obneza.zseries.model.notification.EpisodeAvailable;
import com.obneza.zseries.ui.home.HomeActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Asks for the new episodes at each alarm and shows them in one notification, a line each.
 */
public class NotificationsReceiver extends BroadcastReceiver {

    /**
     * Fixed id, so a new notification replaces the one still shown.
     */
    private static final int NOTIFICATION_ID = 1;

    @Inject
    RestProvider restProvider;
    @Inject
    EventBus bus;

    private Context context;

    /**
     * Repeats the alarm every interval while notifications are enabled, cancels it otherwise.
     */
    public static void schedule(Context context, Preferences preferences) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same request code and intent each time, so this matches the PendingIntent from an
        // earlier call; setRepeating replaces it and cancel removes it.
        PendingIntent check = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationsReceiver.class), 0);

        if (preferences.isNotificationsEnabled()) {
            long interval = preferences.getNotificationsInterval();
            // This alarm type does not wake the device. The first alarm fires one interval from
            // now.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, check);
        } else {
            alarmManager.cancel(check);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept for the event callback, which runs after onReceive returns; the application context
        // is still usable then.
        this.context = context.getApplicationContext();
        ZSeriesApplication.get(context).inject(this);

        // Registered before the request starts, so the reply cannot arrive unheard.
        bus.register(this);
        restProvider.notifications();
    }

    public void onEventMainThread(EpisodesAvailableReceived event) {
        // Unregistered first, so this instance handles a single reply.
        bus.unregister(this);

        ArrayList<EpisodeAvailable> episodes = event.getEpisodesAvailable().getNotifications();
        if (!episodes.isEmpty()) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (EpisodeAvailable episode : episodes) {
                style.addLine(episode.getText());
            }

            PendingIntent home = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), 0);
            // The title picks its plural by count, with the count filled in. The collapsed text is
            // the first notice, and a tap opens HomeActivity and dismisses the notification.
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon_to_see)
                    .setContentTitle(context.getResources().getQuantityString(R.plurals.episodes_available, episodes.size(), episodes.size()))
                    .setContentText(episodes.get(0).getText())
                    .setStyle(style)
                    .setContentIntent(home)
                    .setAutoCancel(true)
                    .build();
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
        }
    }
}
