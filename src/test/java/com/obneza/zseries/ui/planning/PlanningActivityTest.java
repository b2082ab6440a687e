/*
 * Robolectric test of the planning screen after login. It checks that the coming episodes are
 * listed under date headers and scrolled to today's episode, that a click opens that episode's
 * screen with the episode passed as a parcelable extra, and that a refresh loads a new planning.
 */
package com.obneza.zseries.ui.planning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.user.Planning;
import com.obneza.zseries.ui.show.EpisodeActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class PlanningActivityTest extends ServerTestCase {

    @Test
    public void comingEpisodesUnderDateHeadersFromToday() throws Exception {
        ZSeriesApplication application = ZSeriesApplication.get(login().get());
        PlanningActivity activity = Robolectric.buildActivity(PlanningActivity.class).setup().get();
        StickyListHeadersListView sticky = (StickyListHeadersListView) activity.findViewById(R.id.list);
        // Positions and child views are read from the wrapped list inside the sticky-header list.
        ListView list = sticky.getWrappedList();
        waitFor(() -> list.getCount() > 0);
        // Eight episodes are listed, and the progress view is hidden once they have loaded.
        assertEquals(8, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Scrolled to today's episode, the third, at the top.
        waitFor(() -> list.getChildAt(2 - list.getFirstVisiblePosition()).getTop() == 0);
        View today = list.getChildAt(2 - list.getFirstVisiblePosition());
        View next = list.getChildAt(3 - list.getFirstVisiblePosition());
        assertEquals("Aujourd’hui", ((TextView) today.findViewById(R.id.label)).getText().toString());
        assertEquals("Kitchen Wars - S01E03", ((TextView) today.findViewById(R.id.title)).getText().toString());
        // The episode after today's is labelled as five days away.
        assertEquals("Dans 5 jours", ((TextView) next.findViewById(R.id.label)).getText().toString());

        list.performItemClick(today, 2, 713);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EpisodeActivity.class.getName(), started.getComponent().getClassName());
        // The clicked row's episode, id 713, is passed to EpisodeActivity as a parcelable extra.
        assertEquals(713, ((Episode) started.getParcelableExtra(EpisodeActivity.EPISODE_EXTRA)).getId());

        // Pull to refresh: the spinner's settling animation, which needs real frames, calls the
        // listener.
        Planning shown = application.getUser().getPlanning();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // Setting the spinner on by hand stands in for the pull gesture here.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh replaces the planning object and then stops the spinner.
        waitFor(() -> application.getUser().getPlanning() != shown && !swipe.isRefreshing());
    }
}
