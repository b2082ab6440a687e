/*
 * Parcelable episode model carrying its show, code, season, air date, thumbnail, watched flag and
 * mean rating. writeToParcel and the private Parcel constructor form a pair that must list the
 * fields in the same order with the same types. The nested Show goes through its own Parcelable
 * methods. Equality and hashing use only the id, so changing the seen flag does not affect lookups
 * in sets or lists.
 */
package com.obneza.zseries.model.show;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One episode of a show. Two episodes are equal when their ids are.
 */
public class Episode implements Parcelable {

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel source) {return new Episode(source);}

        @Override
        public Episode[] newArray(int size) {return new Episode[size];}
    };
    private long id;
    private Show show;
    private String title;
    private String code;
    private int season;
    private String description;
    private Date date;
    private String thumbnail;
    private boolean seen;
    /**
     * Created up front so getNote never returns null and the Parcel constructor can write into it.
     */
    private Note note = new Note();

    public Episode() {}

    /**
     * Reads the fields in the order writeToParcel writes them. A date of -1 stands for none.
     */
    private Episode(Parcel in) {
        id = in.readLong();
        // Show's own class loader is passed so its CREATOR can be found when unparceling.
        show = in.readParcelable(Show.class.getClassLoader());
        title = in.readString();
        code = in.readString();
        season = in.readInt();
        description = in.readString();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        thumbnail = in.readString();
        seen = in.readByte() != 0;
        // Only the mean travels through the parcel, which is the only field Note has.
        note.mean = in.readFloat();
    }

    public long getId() {
        return id;
    }

    public Show getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getSeason() {
        return season;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public Note getNote() {
        return note;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so an episode whose seen flag has changed still matches its old
        // copy.
        return o instanceof Episode && ((Episode) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int as Long.hashCode does; id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(show, flags);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeInt(season);
        dest.writeString(description);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(thumbnail);
        dest.writeByte(seen ? (byte) 1 : (byte) 0);
        dest.writeFloat(note.mean);
    }
}
