/*
 * Turns a flat episode list into pager pages, one per season, each a SeasonFragment bound to its
 * season and the account flag. setEpisodes groups the episodes with Season.from and refreshes the
 * pager, and each page title is built from its season number.
 */
package com.obneza.zseries.ui.show;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.show.Season;

import java.util.ArrayList;

public class SeasonAdapter extends FragmentPagerAdapter {

    private ArrayList<Season> seasons = new ArrayList<>();

    private final Context context;
    private final boolean isInAccount;

    public SeasonAdapter(FragmentManager fm, Context context, boolean isInAccount) {
        super(fm);

        this.context = context;
        this.isInAccount = isInAccount;
    }

    /**
     * Each call builds a new fragment and gives it data through bindData rather than arguments.
     * SeasonFragment then saves that data in onSaveInstanceState, so a recreated page can restore
     * it.
     */
    @Override
    public Fragment getItem(int position) {
        Season season = seasons.get(position);

        SeasonFragment fr = new SeasonFragment();
        fr.bindData(season, isInAccount);

        return fr;
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Season season = seasons.get(position);
        return context.getString(R.string.season_header, season.getNumber());
    }

    /**
     * A null list keeps the current seasons, while a new list replaces every page.
     */
    public void setEpisodes(ArrayList<Episode> episodes) {
        if (episodes != null) {
            this.seasons = Season.from(episodes);
            notifyDataSetChanged();
        }
    }
}
