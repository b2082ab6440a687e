/*
 * Shows the user's followed shows in a grid with two sticky sections. The grid is filled at once
 * from the cached account, then refreshed from the server on every start and on each swipe-down. A
 * refresh calls restProvider.accountInfos(), and the reply arrives later as events.
 * AccountReceived replaces the adapter's shows and stops the spinner. NetworkErrorReceived only
 * stops the spinner. Tapping a cell opens the show screen, and an OK result from that screen
 * updates that one show in place.
 */
package com.obneza.zseries.ui.myshows;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.obneza.zseries.R;
import com.obneza.zseries.event.account.AccountReceived;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.ui.component.RefreshLayoutEnablingChildren;
import com.obneza.zseries.ui.component.listener.ImageScrollListener;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.obneza.zseries.ui.show.ShowActivity;
import com.obneza.zseries.utils.ViewUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class MyShowsActivity extends MenuDrawerActivity {

    @InjectView(R.id.grid)
    StickyGridHeadersGridView grid;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.swipe_container)
    RefreshLayoutEnablingChildren swipeContainer;

    private MyShowsGridAdapter showAdapter;

    public MyShowsActivity() {
        super(R.layout.activity_myshows);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the cached shows are given to it and before it is attached
        // to the grid below.
        showAdapter = new MyShowsGridAdapter(this, picasso);

        Account account = application.getUser().getAccount();
        // With no cached account the adapter gets no shows, so the empty view stays until the
        // first AccountReceived.
        if (account != null) {
            ArrayList<Show> shows = account.getShows();
            showAdapter.setShows(shows);
        }

        grid.setEmptyView(empty);
        grid.setAdapter(showAdapter);
        grid.setAreHeadersSticky(true);
        grid.setOnScrollListener(new ImageScrollListener(this));
        ViewUtils.customizeSwiper(swipeContainer);
        swipeContainer.setGridView(grid);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                restProvider.accountInfos();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the screen fetches fresh account data even
        // when the cache already filled the grid.
        restProvider.accountInfos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SHOW_STATUS_REQUEST with RESULT_OK carries an updated show under SHOW_EXTRA. Other
        // results are ignored.
        if (requestCode == ShowActivity.SHOW_STATUS_REQUEST && resultCode == Activity.RESULT_OK) {
            Show show = data.getParcelableExtra(ShowActivity.SHOW_EXTRA);
            showAdapter.updateShow(show);
        }
    }

    @OnItemClick(R.id.grid)
    public void onShowItemClicked(int pos, View view) {
        ViewUtils.startShowActivityWithTransition(this, showAdapter.getItem(pos), view);
    }

    @Override
    public void onEventMainThread(AccountReceived event) {
        super.onEventMainThread(event);

        // The new list goes through setShows, which recounts and re-sorts both sections before the
        // grid redraws.
        showAdapter.setShows(event.getAccount().getShows());
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onEventMainThread(NetworkErrorReceived event) {
        // The shows already shown are kept, and only the refresh indicator is stopped.
        swipeContainer.setRefreshing(false);
    }
}
