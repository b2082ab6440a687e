/*
 * Immutable event carrying an Episodes object, stored once by the constructor and returned
 * unchanged by getEpisodes.
 */
package com.obneza.zseries.event.episode;

import com.obneza.zseries.model.show.Episodes;

public class EpisodesReceived {

    private final Episodes episodes;

    public EpisodesReceived(Episodes episodes) {
        this.episodes = episodes;
    }

    public Episodes getEpisodes() {
        return episodes;
    }

}
