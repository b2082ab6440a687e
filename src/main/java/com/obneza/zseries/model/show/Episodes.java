/*
 * Holds one list of episodes with no default, so it can be null.
 */
package com.obneza.zseries.model.show;

import java.util.ArrayList;

public class Episodes {

    private ArrayList<Episode> episodes;

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }
}
