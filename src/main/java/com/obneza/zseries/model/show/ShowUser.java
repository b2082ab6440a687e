package com.obneza.zseries.model.show;

/**
 * The member's part of a show: archived or not, and how many episodes are left to watch.
 */
public class ShowUser {

    boolean archived;
    int remaining;

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public int getRemaining() {
        return remaining;
    }
}
