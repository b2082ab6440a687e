/*
 * Immutable event that pairs a Shows result with the page number it belongs to, so receivers can
 * tell one page from another.
 */
package com.obneza.zseries.event.show;

import com.obneza.zseries.model.show.Shows;

public class ShowsReceived {

    private final Shows shows;
    private final int page;

    public ShowsReceived(Shows shows, int page) {
        this.shows = shows;
        this.page = page;
    }

    public Shows getShows() {
        return shows;
    }

    public int getPage() {
        return page;
    }
}
