/*
 * Builds the Dagger object graph when the process starts, injects itself from it, and lends the
 * graph to other components through inject. After injection it schedules the new-episode alarm. It
 * then listens to the app's preferences file, so the alarm is rescheduled whenever a notification
 * setting changes. getUser and resetUser pass straight through to the injected user provider.
 */
package com.obneza.zseries;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obneza.zseries.data.preference.Preferences;
import com.obneza.zseries.data.user.UserProvider;
import com.obneza.zseries.log.ProdTree;
import com.obneza.zseries.model.user.User;
import com.obneza.zseries.notification.NotificationsReceiver;

import javax.inject.Inject;

import dagger.ObjectGraph;
import timber.log.Timber;

public class ZSeriesApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ObjectGraph objectGraph;

    @Inject
    UserProvider userProvider;
    @Inject
    Preferences preferences;

    public static ZSeriesApplication get(Context context) {
        return (ZSeriesApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.plant(new ProdTree(this));

        objectGraph = ObjectGraph.create(new ZSeriesModule(this));
        // Must come before schedule below, which reads the injected preferences.
        objectGraph.inject(this);

        NotificationsReceiver.schedule(this, preferences);
        // The listener is the application object, which lives as long as the process, so this
        // registration stays in effect.
        getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The new-episode check follows the notification settings as soon as they change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.startsWith("notifications_")) {
            NotificationsReceiver.schedule(this, preferences);
        }
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public User getUser() {
        return userProvider.getUser();
    }

    public void resetUser() {
        userProvider.logout();
    }
}
