/*
 * Parcelable show model holding its counts, genres, status, thumbnail, account flag, rating and
 * the member's own state for it. The Parcel constructor must read back exactly what writeToParcel
 * writes, in the same order, with Note and ShowUser flattened into single values. compareTo lets
 * lists of shows be sorted by title.
 */
package com.obneza.zseries.model.show;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Show implements Parcelable, Comparable<Show> {

    public static final Creator<Show> CREATOR = new Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {return new Show(source);}

        @Override
        public Show[] newArray(int size) {return new Show[size];}
    };
    private long id;
    private String title;
    private String description;
    private int seasons;
    private int episodes;
    private ArrayList<String> genres = new ArrayList<>();
    private String status;
    private String thumbnail;
    private boolean inAccount;
    /**
     * Both start filled so their getters never return null and the Parcel constructor can set
     * their fields.
     */
    private Note notes = new Note();
    private ShowUser user = new ShowUser();

    public Show() {}

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Show(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        seasons = in.readInt();
        episodes = in.readInt();
        // Reads the list written by writeStringList, creating a new ArrayList.
        genres = in.createStringArrayList();
        status = in.readString();
        thumbnail = in.readString();
        inAccount = in.readByte() != 0;
        notes.mean = in.readFloat();
        user.archived = in.readByte() != 0;
        user.remaining = in.readInt();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getSeasons() {
        return seasons;
    }

    public int getEpisodes() {
        return episodes;
    }

    public String getFormattedGenres() {
        // Genres "Drama" and "Crime" give "Drama, Crime"; no genres give an empty string.
        return TextUtils.join(", ", genres);
    }

    public boolean isEnded() {
        // True only for the exact, case-sensitive status "Ended"; any other or a null status
        // counts as running.
        return "Ended".equals(status);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isInAccount() {
        return inAccount;
    }

    public void setInAccount(boolean inAccount) {
        this.inAccount = inAccount;
    }

    public Note getNotes() {
        return notes;
    }

    public ShowUser getUser() {
        return user;
    }

    /**
     * Shows sort by title, ignoring case.
     */
    @Override
    public int compareTo(Show another) {
        // "lost" and "Lost" compare as 0, and "alf" sorts before "Bones".
        return title.compareToIgnoreCase(another.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(seasons);
        dest.writeInt(episodes);
        dest.writeStringList(genres);
        dest.writeString(status);
        dest.writeString(thumbnail);
        dest.writeByte(inAccount ? (byte) 1 : (byte) 0);
        dest.writeFloat(notes.mean);
        // Only archived and remaining of ShowUser are parceled, a byte and an int, read back in
        // that order.
        dest.writeByte(user.archived ? (byte) 1 : (byte) 0);
        dest.writeInt(user.remaining);
    }
}
