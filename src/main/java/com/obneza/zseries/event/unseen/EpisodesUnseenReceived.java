/*
 * Immutable event carrying a ShowsUnseen value. Despite the field name, this is the same type that
 * UserProvider stores on the user.
 */
package com.obneza.zseries.event.unseen;

import com.obneza.zseries.model.user.ShowsUnseen;

public class EpisodesUnseenReceived {

    private final ShowsUnseen episodes;

    public EpisodesUnseenReceived(ShowsUnseen episodes) {
        this.episodes = episodes;
    }

    public ShowsUnseen getEpisodes() {
        return episodes;
    }

}
