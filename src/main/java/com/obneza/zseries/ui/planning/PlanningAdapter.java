/*
 * Supplies planning episodes to the sticky-header list. It groups rows under a header per episode
 * date and labels each header relative to now. setEpisodes replaces the list and recomputes
 * positionToday, the index the activity scrolls to. The constructor also sets the process default
 * locale, and the system Resources configuration, to France.
 */
package com.obneza.zseries.ui.planning;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.ui.base.BaseEpisodeAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PlanningAdapter extends BaseEpisodeAdapter implements StickyListHeadersAdapter {

    private ArrayList<Episode> episodes;
    private int positionToday;

    public PlanningAdapter(Context context, Picasso picasso) {
        super(context, picasso);
        this.episodes = new ArrayList<Episode>();

        // Locale.setDefault changes the default for the whole process, not just this adapter.
        // updateConfiguration applies France to the system Resources as well.
        Locale.setDefault(Locale.FRANCE);
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.locale = Locale.FRANCE;
        Resources.getSystem().updateConfiguration(config, null);
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Episode getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        PlanningListViewHeader itemView;

        if (view == null) {
            itemView = new PlanningListViewHeader(context);
        } else {
            itemView = (PlanningListViewHeader) view;
        }

        Episode episode = getItem(position);

        itemView.bindData(formatDate(episode));

        return itemView;
    }

    protected String formatDate(Episode episode) {
        // The label is measured against the current time with a day as the smallest unit, so it
        // counts in days rather than hours.
        return DateUtils.getRelativeTimeSpanString(episode.getDate().getTime(), new Date().getTime(), DateUtils.DAY_IN_MILLIS).toString();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the episode's exact timestamp, so two rows share a header only when
        // their dates are equal to the millisecond.
        return getItem(position).getDate().getTime();
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<Episode> episodes) {
        if (episodes != null) {
            // The caller's list is kept by reference.
            this.episodes = episodes;
            findTodayOrFirstLater();

            notifyDataSetChanged();
        }
    }

    private void findTodayOrFirstLater() {
        int count = episodes.size();
        Date now = new Date();
        for (int i = 0; i < count; i++) {
            Date date = episodes.get(i).getDate();

            // The first episode dated today or later wins. For example, dates of yesterday, today
            // and next week give index 1. If no episode qualifies, positionToday keeps its
            // previous value, which starts at 0.
            if (DateUtils.isToday(date.getTime()) || date.after(now)) {
                positionToday = i;
                break;
            }
        }
    }

    public int getPositionToday() {
        return positionToday;
    }
}
