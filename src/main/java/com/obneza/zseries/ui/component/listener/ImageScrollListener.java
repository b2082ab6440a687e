/*
 * Pauses Picasso requests tagged with the given context while a list or grid flings, and resumes
 * them when scrolling stops or follows the finger, so images load only at slow scroll speeds.
 */
package com.obneza.zseries.ui.component.listener;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * Listener to avoid scroll lagging on list/grid views displaying images
 *
 */
public class ImageScrollListener implements AbsListView.OnScrollListener {

	private final Context context;

	public ImageScrollListener(Context context) {
		this.context = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		final Picasso picasso = Picasso.with(context);
		// Touch scrolling counts as slow enough to keep loading, so only SCROLL_STATE_FLING
		// reaches the pause branch.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			picasso.resumeTag(context);
		} else {
			picasso.pauseTag(context);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
