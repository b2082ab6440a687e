/*
 * Shows a show's seasons as swipeable pages under a title strip, and tints the window and the
 * strip with a color from the intent. The episode list comes from TransitionUtils rather than the
 * intent, and SeasonAdapter splits it into one page per season. The account flag is passed to
 * every page, where it decides whether episodes can be marked watched.
 */
package com.obneza.zseries.ui.show;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.ui.base.BaseActivity;
import com.obneza.zseries.utils.TransitionUtils;
import com.obneza.zseries.utils.ViewUtils;

import java.util.ArrayList;

public class SeasonsActivity extends BaseActivity {

    public static final String SHOW_TITLE_EXTRA = "SHOW_TITLE";
    public static final String IS_IN_ACCOUNT_EXTRA = "IS_IN_ACCOUNT";
    public static final String COLOR_EXTRA = "COLOR";

    @InjectView(R.id.pager) ViewPager pager;
    @InjectView(R.id.indicator) PagerTitleStrip indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seasons);

        ButterKnife.inject(this);

        ArrayList<Episode> episodes = TransitionUtils.getEpisodesList();
        boolean isInAccount = getIntent().getBooleanExtra(IS_IN_ACCOUNT_EXTRA, false);

        setTitle(getIntent().getStringExtra(SHOW_TITLE_EXTRA));

        // A missing COLOR_EXTRA yields 0, a fully transparent color.
        ColorDrawable color = new ColorDrawable(getIntent().getIntExtra(COLOR_EXTRA, 0));

        ViewUtils.colorizeWindow(this, color);
        indicator.setBackgroundColor(ViewUtils.adjustAlpha(color.getColor(), 200));

        SeasonAdapter adapter = new SeasonAdapter(getFragmentManager(), this, isInAccount);
        // A null list from TransitionUtils leaves the pager with no pages, because setEpisodes
        // ignores null.
        adapter.setEpisodes(episodes);
        pager.setAdapter(adapter);
    }
}
