/*
 * Parcelable pair of a show id and its unseen episodes, each episode parceled with its own nested
 * show. The constructor reads the id, then the typed list, as writeToParcel writes them.
 */
package com.obneza.zseries.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.obneza.zseries.model.show.Episode;

import java.util.ArrayList;

/**
 * One show and its unseen episodes, oldest first.
 */
public class ShowUnseen implements Parcelable {

    public static final Creator<ShowUnseen> CREATOR = new Creator<ShowUnseen>() {
        @Override
        public ShowUnseen createFromParcel(Parcel source) {return new ShowUnseen(source);}

        @Override
        public ShowUnseen[] newArray(int size) {return new ShowUnseen[size];}
    };
    private long id;
    private ArrayList<Episode> unseen = new ArrayList<>();

    public ShowUnseen() {}

    private ShowUnseen(Parcel in) {
        id = in.readLong();
        // Rebuilds each episode through Episode.CREATOR, matching writeTypedList below.
        unseen = in.createTypedArrayList(Episode.CREATOR);
    }

    public long getId() {
        return id;
    }

    public ArrayList<Episode> getUnseen() {
        return unseen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeTypedList(unseen);
    }
}
