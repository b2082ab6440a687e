/*
 * Base list adapter over an ArrayList of shows, with count, item and id taken from that list.
 * Subclasses add the row views. setShows, addShows and clear replace, extend or empty the list and
 * notify the list view; updateShow copies a changed show's account and archived flags onto the
 * matching entry.
 */
package com.obneza.zseries.ui.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obneza.zseries.model.show.Show;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public abstract class BaseShowAdapter extends BaseAdapter {

    protected final Context context;
    protected final Picasso picasso;

    protected ArrayList<Show> shows;

    ////////////////////////////////////////////////

    public BaseShowAdapter(Context context, Picasso picasso) {
        // Starts empty so getCount returns 0 before any data arrives.
        this.shows = new ArrayList<>();

        this.context = context;
        this.picasso = picasso;
    }

    ////////////////////////////////////////////////
    // ADAPTER
    ////////////////////////////////////////////////

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public Show getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /////////////////////////////////////////////////

    public ArrayList<Show> getShows() {
        return shows;
    }

    /**
     * A null list is ignored, keeping the current rows; otherwise the caller's list itself becomes
     * the data.
     */
    public synchronized void setShows(ArrayList<Show> shows) {
        if (shows != null) {
            this.shows = shows;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows, for example 20 rows plus 10 gives 30.
     */
    public synchronized void addShows(ArrayList<Show> shows) {
        this.shows.addAll(shows);
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        shows.clear();
        notifyDataSetChanged();
    }

    ////////////////////////////////////////////////

    public void updateShow(Show show) {
        updateShow(show, shows);
    }

    /**
     * Matches on id; only the first match is updated, and the list view is notified only when one
     * is found.
     */
    protected void updateShow(Show show, ArrayList<Show> shows) {
        for (Show s : shows) {
            if (s.getId() == show.getId()) {
                s.setInAccount(show.isInAccount());
                s.getUser().setArchived(show.getUser().isArchived());
                notifyDataSetChanged();
                break;
            }
        }
    }
}
