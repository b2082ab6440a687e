/*
 * Holds one list of shows with no default, so it can be null.
 */
package com.obneza.zseries.model.show;

import java.util.ArrayList;

public class Shows {

    private ArrayList<Show> shows;

    public ArrayList<Show> getShows() {
        return shows;
    }
}
