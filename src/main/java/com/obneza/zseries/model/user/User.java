/*
 * Holds four fields, each with a getter and a setter; all start null and nothing here parcels
 * them.
 */
package com.obneza.zseries.model.user;

/**
 * What is kept of the member between launches: the token and the last data received.
 */
public class User {

    /**
     * Read by the REST interceptor in ZSeriesModule, which sends it as the X-Token header while
     * the provider reports the member connected.
     */
    private String token;
    private Account account;
    private Planning planning;
    private ShowsUnseen showsUnseen;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Planning getPlanning() {
        return planning;
    }

    public void setPlanning(Planning planning) {
        this.planning = planning;
    }

    public ShowsUnseen getShowsUnseen() {
        return showsUnseen;
    }

    public void setShowsUnseen(ShowsUnseen showsUnseen) {
        this.showsUnseen = showsUnseen;
    }
}
