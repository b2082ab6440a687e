/*
 * Keeps one cached User and saves it as Gson JSON under the key USER, in private shared
 * preferences named after the app_name string. getUser loads that JSON on first use and falls back
 * to a new User when nothing is stored, since Gson returns null for a null string. Each setter
 * changes the cached user and then writes it back. The injected application must be set before any
 * call, because preferences are reached through it.
 */
package com.obneza.zseries.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.model.user.Planning;
import com.obneza.zseries.model.user.ShowsUnseen;
import com.obneza.zseries.model.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserProvider {

    private static final String USER = "USER";
    @Inject
    ZSeriesApplication application;
    private User user;
    private Gson gson = new Gson();

    public void setToken(String token) {
        getUser().setToken(token);
        saveUser();
    }

    public void setAccount(Account account) {
        getUser().setAccount(account);
        saveUser();
    }

    public void setPlanning(Planning planning) {
        getUser().setPlanning(planning);
        saveUser();
    }

    public void setShowsUnseen(ShowsUnseen showsUnseen) {
        getUser().setShowsUnseen(showsUnseen);
        saveUser();
    }

    public boolean isConnected() {
        // A user counts as connected only while a token is set, and logout clears that token.
        return getUser().getToken() != null;
    }

    public void logout() {
        // The empty user replaces the cached one, so the saved JSON also loses the token, account,
        // planning and unseen data.
        user = new User();

        saveUser();
    }

    /**
     * Unlike the setters, this does not call saveUser, so the copied fields stay in memory until a
     * later save. A null argument changes nothing.
     */
    public void syncUser(User user) {
        if (user != null) {
            getUser().setPlanning(user.getPlanning());
            getUser().setShowsUnseen(user.getShowsUnseen());
            getUser().setToken(user.getToken());
            getUser().setAccount(user.getAccount());
        }
    }

    public User getUser() {
        if (user == null) {
            user = loadUser();
        }

        if (user == null) {
            user = new User();
        }

        return user;
    }

    private void saveUser() {
        String json = gson.toJson(user);
        getZSeriesPreferences().edit().putString(USER, json).apply();
    }

    private User loadUser() {
        String json = getZSeriesPreferences().getString(USER, null);
        return gson.fromJson(json, User.class);
    }

    private SharedPreferences getZSeriesPreferences() {
        return application.getSharedPreferences(application.getString(R.string.app_name), Context
                .MODE_PRIVATE);
    }
}
