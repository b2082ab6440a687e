/*
 * A stats panel that inflates view_stats into itself, binds its child views by id and fills them
 * from an Account.Stats. It shows three counters, a circular graph and a time-on-TV text. The time
 * is given in minutes and broken down into months, weeks, days, hours and minutes, and each
 * non-zero part is rendered with a plural resource.
 */
package com.obneza.zseries.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.user.Account;

public class StatsView extends RelativeLayout {

    /**
     * Unit sizes in minutes: an hour is 60 minutes, a day 24 hours, a week 7 days and a month 30
     * days.
     */
    private static final int MONTH = 43200;
    private static final int WEEK = 10080;
    private static final int DAY = 1440;
    private static final int HOUR = 60;
    @InjectView(R.id.episodes)
    StatView episodes;
    @InjectView(R.id.seasons)
    StatView seasons;
    @InjectView(R.id.shows)
    StatView shows;
    @InjectView(R.id.time_spent)
    TextView timeSpent;
    @InjectView(R.id.graph)
    CircleGraphView graph;

    public StatsView(Context context) {
        super(context);
        init();
    }

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        // The layout must be inflated into this view before injection, because the bound fields
        // are looked up in it and stay null until then.
        View rootView = inflate(getContext(), R.layout.view_stats, this);
        ButterKnife.inject(this, rootView);
    }

    public void bindData(Account.Stats stats) {
        episodes.bindData(String.valueOf(stats.getEpisodes()), getContext().getString(R.string.episodes));
        seasons.bindData(String.valueOf(stats.getSeasons()), getContext().getString(R.string.seasons));
        shows.bindData(String.valueOf(stats.getShows()), getContext().getString(R.string.shows));
        // Floating-point division scales the value down, so 75 becomes 0.75.
        graph.bindData(stats.getProgress() / 100f);
        timeSpent.setText(formatDuration(stats.getTimeOnTv()));
        invalidate();
    }

    private String formatDuration(int duration) {
        // Calculate the number of months from minutes
        int months = duration / MONTH;
        int remaining = duration - (MONTH * months);
        // Calculate the number of weeks from remaining minutes
        int weeks = remaining / WEEK;
        remaining = remaining - (WEEK * weeks);
        // Calculate the number of days from remaining minutes
        int days = remaining / DAY;
        remaining = remaining - (DAY * days);
        // Calculate the number of hours from remaining minutes
        int hours = remaining / HOUR;
        remaining = remaining - (HOUR * hours);
        // Remaining minutes
        int minutes = remaining;
        // Zero units are skipped, so a duration of 0 minutes yields an empty string.
        StringBuilder builder = new StringBuilder();
        append(builder, months, R.plurals.month);
        append(builder, weeks, R.plurals.week);
        append(builder, days, R.plurals.day);
        append(builder, hours, R.plurals.hour);
        append(builder, minutes, R.plurals.minute);
        return builder.toString();
    }

    private void append(StringBuilder builder, int value, int pluralRes) {
        if (value > 0) {
            // Each part gets a space on both sides, so the result starts and ends with a space and
            // neighbouring parts are separated by two spaces.
            builder.append(" ").append(getContext().getResources().getQuantityString(pluralRes, value, value)).append(" ");
        }
    }
}
