/*
 * Reads notification settings from the app's private SharedPreferences, named by the app_name
 * string, through the injected application; each getter falls back to a fixed default when its key
 * is absent.
 */
package com.obneza.zseries.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Preferences {

    @Inject
    ZSeriesApplication application;

    public boolean isNotificationsEnabled() {
        return getZSeriesPreferences().getBoolean("notifications_enable", false);
    }

    public long getNotificationsInterval() {
        // A missing key gives 3600000; a stored string that isn't a number makes Long.valueOf
        // throw NumberFormatException.
        return Long.valueOf(getZSeriesPreferences().getString("notifications_interval", "3600000"));
    }

    public boolean isMultipleUnseen() {
        return getZSeriesPreferences().getBoolean("unseen_multiple", false);
    }

    private SharedPreferences getZSeriesPreferences() {
        return application.getSharedPreferences(application.getString(R.string.app_name), Context.MODE_PRIVATE);
    }
}
