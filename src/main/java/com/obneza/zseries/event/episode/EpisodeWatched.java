/*
 * Immutable event wrapping a single Episode, set once in the constructor and exposed by
 * getEpisode.
 */
package com.obneza.zseries.event.episode;

import com.obneza.zseries.model.show.Episode;

public class EpisodeWatched {

    private final Episode episode;

    public EpisodeWatched(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
