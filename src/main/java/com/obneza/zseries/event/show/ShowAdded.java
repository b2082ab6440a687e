/*
 * Immutable event carrying one Show, given to the constructor and read by getShow.
 */
package com.obneza.zseries.event.show;

import com.obneza.zseries.model.show.Show;

public class ShowAdded {

    private final Show show;

    public ShowAdded(Show show) {
        this.show = show;
    }

    public Show getShow() {
        return show;
    }
}
