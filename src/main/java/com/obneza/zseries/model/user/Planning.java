package com.obneza.zseries.model.user;

import com.obneza.zseries.model.show.Episode;

import java.util.ArrayList;

/**
 * The member's coming and recent episodes, ordered by date.
 */
public class Planning {

    private ArrayList<Episode> episodes;

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }
}
