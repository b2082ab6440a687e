/*
 * Parcelable holder of one text, parceled as a single string.
 */
package com.obneza.zseries.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One new episode notice: the text to show.
 */
public class EpisodeAvailable implements Parcelable {

    public static final Creator<EpisodeAvailable> CREATOR = new Creator<EpisodeAvailable>() {
        @Override
        public EpisodeAvailable createFromParcel(Parcel source) {return new EpisodeAvailable(source);}

        @Override
        public EpisodeAvailable[] newArray(int size) {return new EpisodeAvailable[size];}
    };
    private String text;

    public EpisodeAvailable() {}

    private EpisodeAvailable(Parcel in) {
        // The only field, read as writeToParcel writes it.
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
