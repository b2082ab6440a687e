/*
 * Searches shows by title and pages through the results. A search clears the list and asks for
 * page 1, and the InfiniteListView asks for each following page through onPageChange. title keeps
 * the last searched text, so later pages repeat the same query. Results arrive as ShowsReceived on
 * the main thread: page 1 replaces the rows and later pages are appended. A show changed on its
 * own screen is updated in place.
 */
package com.obneza.zseries.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obneza.zseries.R;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.event.show.ShowsReceived;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.component.InfiniteListView;
import com.obneza.zseries.ui.component.listener.ImageScrollListener;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.obneza.zseries.ui.show.ShowActivity;
import com.obneza.zseries.utils.ViewUtils;

/**
 * Shows found by title, one page after the other as the member scrolls.
 */
public class SearchActivity extends MenuDrawerActivity implements InfiniteListView.OnPageChangeListener {

    @InjectView(R.id.search)
    EditText search;
    @InjectView(R.id.list)
    InfiniteListView list;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.progress)
    ProgressBar progress;

    private SearchAdapter adapter;
    /**
     * Null until the first search; onPageChange sends it unchanged.
     */
    private String title;

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SearchAdapter(this, picasso);
        list.setAdapter(adapter);
        list.setOnPageChangeListener(this);
        list.setOnScrollListener(new ImageScrollListener(this));
        empty.setVisibility(View.GONE);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search action works like the button. Returning false for any
                // other action leaves it to the default handling.
                boolean handled = actionId == EditorInfo.IME_ACTION_SEARCH;
                if (handled) {
                    onSearchClick();
                }
                return handled;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a show-status result ending with RESULT_OK updates that show's row.
        if (requestCode == ShowActivity.SHOW_STATUS_REQUEST && resultCode == Activity.RESULT_OK) {
            Show show = data.getParcelableExtra(ShowActivity.SHOW_EXTRA);
            adapter.updateShow(show);
        }
    }

    /**
     * A new search starts again from the first page.
     */
    @OnClick(R.id.search_button)
    public void onSearchClick() {
        title = search.getText().toString();
        // The empty text waits for the new answer
        list.setEmptyView(null);
        empty.setVisibility(View.GONE);
        adapter.clear();
        list.reset();
        // The loading footer comes back for the new search, since the previous search may have
        // turned it off.
        list.setEnableShowLoadingView(true);
        progress.setVisibility(View.VISIBLE);
        // Pages are numbered from 1.
        restProvider.search(title, 1);
    }

    /**
     * The list counts the pages it holds, so the next one is that count plus one.
     */
    @Override
    public void onPageChange(int page) {
        // For example, with two pages loaded, page is 2 and page 3 is requested.
        restProvider.search(title, page + 1);
    }

    @OnItemClick(R.id.list)
    public void onShowItemClicked(int position, View view) {
        ViewUtils.startShowActivityWithTransition(this, adapter.getItem(position), view);
    }

    ////////////////////////////////////////////////
    //               EVENT BUS                    //
    ////////////////////////////////////////////////

    public void onEventMainThread(ShowsReceived event) {
        progress.setVisibility(View.GONE);
        // Set only now, so the empty text appears just when the answer holds no shows.
        list.setEmptyView(empty);
        // A page without shows was the last one: no more loading footer
        if (event.getShows().getShows().isEmpty()) {
            list.setEnableShowLoadingView(false);
        }

        if (event.getPage() == 1) {
            adapter.setShows(event.getShows().getShows());
        } else {
            adapter.addShows(event.getShows().getShows());
        }
    }

    @Override
    public void onEventMainThread(NetworkErrorReceived event) {
        super.onEventMainThread(event);
        // The progress is hidden on any error so the screen does not keep waiting; the rows
        // already shown stay.
        progress.setVisibility(View.GONE);
    }
}
