/*
 * Immutable event wrapping an EpisodesAvailable object. The reference is kept as given, so later
 * changes to its notification list are visible to receivers.
 */
package com.obneza.zseries.event.episode;

import com.obneza.zseries.model.notification.EpisodesAvailable;

public class EpisodesAvailableReceived {

    private final EpisodesAvailable episodesAvailable;

    public EpisodesAvailableReceived(EpisodesAvailable episodesAvailable) {
        this.episodesAvailable = episodesAvailable;
    }

    public EpisodesAvailable getEpisodesAvailable() {
        return episodesAvailable;
    }
}
