/*
 * One season, held as a number plus its episodes, which can be sent through a Parcel. The static
 * from method groups a flat episode list into seasons. It buckets episodes by season number in a
 * TreeMap, so seasons come out in ascending number order and each keeps its episodes in input
 * order.
 */
package com.obneza.zseries.model.show;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class Season implements Parcelable {

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {return new Season(source);}

        @Override
        public Season[] newArray(int size) {return new Season[size];}
    };
    private int number;
    private ArrayList<Episode> episodes;

    public Season() {}


    public Season(int number, ArrayList<Episode> episodes) {
        this.number = number;
        this.episodes = episodes;
    }

    private Season(Parcel in) {
        this.number = in.readInt();
        // These reads must follow the order writeToParcel writes: the int first, then the list.
        this.episodes = in.readArrayList(Episode.class.getClassLoader());
    }

    public static ArrayList<Season> from(ArrayList<Episode> episodes) {
        ArrayList<Season> seasons = new ArrayList<>();
        // TreeMap keeps its keys sorted. For example, episodes from seasons 2, 1, 2 give Season 1
        // with one episode, then Season 2 with two. An empty input gives an empty list.
        Map<Integer, ArrayList<Episode>> map = new TreeMap<>();

        for (Episode episode : episodes) {
            addEpisodeToSeason(map, episode);
        }

        for (Map.Entry<Integer, ArrayList<Episode>> entry : map.entrySet()) {
            seasons.add(new Season(entry.getKey(), entry.getValue()));
        }

        return seasons;
    }

    /**
     * The first episode with a given season number creates that season's list and later ones
     * append to it, so duplicate episodes are all kept.
     */
    private static void addEpisodeToSeason(Map<Integer, ArrayList<Episode>> map, Episode episode) {
        if (map.containsKey(episode.getSeason())) {
            ArrayList<Episode> episodes = map.get(episode.getSeason());
            episodes.add(episode);
        } else {
            ArrayList<Episode> episodes = new ArrayList<>();
            episodes.add(episode);
            map.put(episode.getSeason(), episodes);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.number);
        dest.writeList(this.episodes);
    }
}
