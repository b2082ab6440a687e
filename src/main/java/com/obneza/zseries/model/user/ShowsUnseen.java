/*
 * Tracks, for each show, the episodes the user has not seen yet, as a list of ShowUnseen entries.
 * markAsSeen finds the episode's show with findShow, then pops episodes off the front of that
 * show's list until it reaches the given one. A show whose list becomes empty is dropped from the
 * list. The whole list is written to and read from a Parcel in the same order, so it can pass
 * through a Bundle or Intent.
 */
package com.obneza.zseries.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.obneza.zseries.model.show.Episode;

import java.util.ArrayList;
import java.util.List;

public class ShowsUnseen implements Parcelable {
    /**
     * Shared with callers: getShows returns this list itself, and setShows stores the caller's
     * list rather than a new one.
     */
    private ArrayList<ShowUnseen> shows = new ArrayList<>();

    public ShowsUnseen() {}

    public ArrayList<ShowUnseen> getShows() {
        return shows;
    }

    public void setShows(ArrayList<ShowUnseen> shows) {
        this.shows = shows;
    }

    /**
     * Mark the episode as seen and remove it along with every unseen episode before it
     * @param episode The episode marked as seen
     * @return The removed episodes, up to and including this one
     */
    public List<Episode> markAsSeen(Episode episode) {
        // Example: for unseen [E1, E2, E3], marking E2 returns [E1, E2] and leaves [E3]. If the
        // episode is not in the list, every episode of that show is removed and returned, and the
        // show is dropped.
        List<Episode> result = new ArrayList<>();
        ShowUnseen showUnseen = findShow(episode.getShow().getId());
        if (showUnseen != null) {
            boolean found = false;
            do {
                Episode episodeRemoved = showUnseen.getUnseen().remove(0);
                result.add(episodeRemoved);
                if (episodeRemoved.equals(episode)) {
                    found = true;
                }
            } while(!found && !showUnseen.getUnseen().isEmpty());

            // Once no unseen episode is left, the show is dropped, so findShow later returns null
            // for it and markAsSeen returns an empty list.
            if (showUnseen.getUnseen().isEmpty()) {
                shows.remove(showUnseen);
            }
        }
        return result;
    }

    /**
     * Linear scan that matches on the show id and returns the first match, or null when no entry
     * has that id.
     */
    private ShowUnseen findShow(long id) {
        for(ShowUnseen showUnseen : shows) {
            if (showUnseen.getId() == id) {
                return showUnseen;
            }
        }
        return null;
    }

    //////////////////////////////////////////////////
    //              PARCELABLE                      //
    //////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(shows);
    }

    private ShowsUnseen(Parcel source) {
        // Reads the list written by writeToParcel; ShowUnseen's class loader is needed so each
        // element can be rebuilt.
        this.shows = source.readArrayList(ShowUnseen.class.getClassLoader());
    }

    public static final Creator<ShowsUnseen> CREATOR = new Creator<ShowsUnseen>() {
        public ShowsUnseen createFromParcel(Parcel source) {
            return new ShowsUnseen(source);
        }
        public ShowsUnseen[] newArray(int size) {
            return new ShowsUnseen[size];
        }
    };
}
