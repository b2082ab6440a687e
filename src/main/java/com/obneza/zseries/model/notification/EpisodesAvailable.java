/*
 * Parcelable holder for a list of EpisodeAvailable notifications. writeToParcel writes the list
 * with writeList, and the private Parcel constructor reads it back with readArrayList, so the two
 * must stay in step.
 */
package com.obneza.zseries.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EpisodesAvailable implements Parcelable {

    public static final Creator<EpisodesAvailable> CREATOR = new Creator<EpisodesAvailable>() {
        @Override
        public EpisodesAvailable createFromParcel(Parcel source) {return new EpisodesAvailable
                (source);}

        @Override
        public EpisodesAvailable[] newArray(int size) {return new EpisodesAvailable[size];}
    };
    private ArrayList<EpisodeAvailable> notifications = new ArrayList<>();

    public EpisodesAvailable() {}

    private EpisodesAvailable(Parcel in) {
        // Replaces the default empty list with the one read from the parcel. The EpisodeAvailable
        // class loader lets Parcel rebuild each element.
        notifications = in.readArrayList(EpisodeAvailable.class.getClassLoader());
    }

    public ArrayList<EpisodeAvailable> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<EpisodeAvailable> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(notifications);
    }
}
