/*
 * Holds the episode list shown by one season page and updates seen flags in place when a watch
 * answer arrives. setEpisodes keeps the given list object itself, so the caller and the adapter
 * share it, and a null argument keeps the previous list.
 */
package com.obneza.zseries.ui.show;

import android.content.Context;

import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.ui.base.BaseEpisodeAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EpisodeAdapter extends BaseEpisodeAdapter {

    private ArrayList<Episode> episodes = new ArrayList<>();

    public EpisodeAdapter(Context context, Picasso picasso) {
        super(context, picasso);
    }

    @Override public int getCount() {
        return episodes.size();
    }

    @Override public Episode getItem(int position) {
        return episodes.get(position);
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<Episode> episodes) {
        if (episodes != null) {
            this.episodes = episodes;
            notifyDataSetChanged();
        }
    }

    /**
     * Scans from index 0, stops at the first row whose id equals the incoming one, then redraws
     * the list. Unwatching changes only the matched row: unmarking the third episode leaves the
     * first two seen, while marking it seen sets rows one to three.
     */
    public void episodeWatched(Episode episodeToFind) {
        boolean found = false;
        int i = 0;
        while (!found) {
            Episode episode = episodes.get(i++);

            // Watching an episode also marks every episode before it as seen
            if (episodeToFind.isSeen()) {
                episode.setSeen(true);
            }

            if (episodeToFind.getId() == episode.getId()) {
                episode.setSeen(episodeToFind.isSeen());
                found = true;
            }
        }

        notifyDataSetChanged();
    }
}
