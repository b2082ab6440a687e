/*
 * Lists planning episodes under sticky day headers and scrolls to today. Cached planning fills the
 * list at once in onCreate. Each onResume and each swipe-down asks for fresh data through
 * restProvider.planning(). PlanningReceived replaces the episodes, scrolls to today and hides both
 * the overlay and the refresh spinner. firstLoading limits the full-screen progress overlay to the
 * time before any data, cached or received, has been shown.
 */
package com.obneza.zseries.ui.planning;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.event.planning.PlanningReceived;
import com.obneza.zseries.model.user.Planning;
import com.obneza.zseries.ui.component.listener.ImageScrollListener;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.obneza.zseries.utils.ViewUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PlanningActivity extends MenuDrawerActivity {

    @InjectView(R.id.list)
    StickyListHeadersListView list;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @InjectView(R.id.progress)
    FrameLayout progress;

    private PlanningAdapter planningAdapter;
    /**
     * This stays true until planning data is shown. While it is true, onResume shows the overlay.
     */
    private boolean firstLoading;

    public PlanningActivity() {
        super(R.layout.activity_planning);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstLoading = true;
        ViewUtils.customizeSwiper(swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                findPlanning();
            }
        });

        empty.setVisibility(View.GONE);

        planningAdapter = new PlanningAdapter(this, picasso);
        list.setAdapter(planningAdapter);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewUtils.startEpisodeActivityWithTransition(PlanningActivity.this, view, planningAdapter.getItem(position), false);
            }
        });
        list.setOnScrollListener(new ImageScrollListener(this));

        Planning cachePlanning = application.getUser().getPlanning();
        if (cachePlanning != null) {
            // Cached data counts as a first load, so the refresh in onResume then runs without the
            // overlay.
            firstLoading = false;
            planningAdapter.setEpisodes(cachePlanning.getEpisodes());
            list.smoothScrollToPosition(planningAdapter.getPositionToday());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstLoading) {
            progress.setVisibility(View.VISIBLE);
        }
        // This runs on every resume, even when the cache already filled the list.
        findPlanning();
    }

    private void findPlanning() {
        restProvider.planning();
    }

    public void onEventMainThread(PlanningReceived planningEvent) {
        firstLoading = false;

        planningAdapter.setEpisodes(planningEvent.getPlanning().getEpisodes());

        // Each arrival of new data scrolls to the first episode dated today or later, even after a
        // refresh the user pulled while scrolled elsewhere.
        list.smoothScrollToPosition(planningAdapter.getPositionToday());

        progress.setVisibility(View.GONE);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onEventMainThread(NetworkErrorReceived event) {
        // Both indicators stop, so a failed request does not leave the screen showing a load in
        // progress.
        swipeContainer.setRefreshing(false);
        progress.setVisibility(View.GONE);
    }
}
