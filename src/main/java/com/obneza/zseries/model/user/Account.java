/*
 * Parcelable account that flattens its Stats into six primitive values and writes its shows as a
 * typed list of Show parcels. The private Parcel constructor reads exactly what writeToParcel
 * writes, in the same order. Adding a Stats field therefore needs a matching write and read at the
 * same position in both methods.
 */
package com.obneza.zseries.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.obneza.zseries.model.show.Show;

import java.util.ArrayList;

/**
 * The member's account: login, avatar, statistics and followed shows.
 */
public class Account implements Parcelable {

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {return new Account(source);}

        @Override
        public Account[] newArray(int size) {return new Account[size];}
    };
    private String login;
    private String avatar;
    /**
     * Both start filled so getStats and getShows never return null.
     */
    private Stats stats = new Stats();
    private ArrayList<Show> shows = new ArrayList<>();

    public Account() {}

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Account(Parcel in) {
        login = in.readString();
        avatar = in.readString();
        stats.shows = in.readInt();
        stats.seasons = in.readInt();
        stats.episodes = in.readInt();
        stats.episodesToWatch = in.readInt();
        stats.progress = in.readFloat();
        stats.timeOnTv = in.readInt();
        // Rebuilds each show through Show.CREATOR, matching writeTypedList below.
        shows = in.createTypedArrayList(Show.CREATOR);
    }

    public String getLogin() {
        return login;
    }

    public String getAvatar() {
        return avatar;
    }

    public Stats getStats() {
        return stats;
    }

    public ArrayList<Show> getShows() {
        return shows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeString(avatar);
        dest.writeInt(stats.shows);
        dest.writeInt(stats.seasons);
        dest.writeInt(stats.episodes);
        dest.writeInt(stats.episodesToWatch);
        dest.writeFloat(stats.progress);
        dest.writeInt(stats.timeOnTv);
        // Each Show writes its own fields through its writeToParcel.
        dest.writeTypedList(shows);
    }

    /**
     * Counts of the member's shows, seasons and episodes watched, the progress as a percentage and
     * the time spent watching in minutes.
     */
    public static class Stats {

        /**
         * Private, yet Account reads and writes these fields directly when parceling, since it
         * encloses Stats.
         */
        private int shows;
        private int seasons;
        private int episodes;
        private int episodesToWatch;
        private float progress;
        private int timeOnTv;

        public int getShows() {
            return shows;
        }

        public int getSeasons() {
            return seasons;
        }

        public int getEpisodes() {
            return episodes;
        }

        public int getEpisodesToWatch() {
            return episodesToWatch;
        }

        public float getProgress() {
            return progress;
        }

        public int getTimeOnTv() {
            return timeOnTv;
        }
    }
}
