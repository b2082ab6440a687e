/*
 * A ListView that asks a listener for the next page when the user scrolls within a few rows of the
 * end, and shows a footer spinner while waiting. In init it registers itself as its own scroll and
 * touch listener. The public setOnScrollListener only stores a client listener, which onScroll and
 * onScrollStateChanged call after their own work. onScroll runs a small state machine: when the
 * item count grows past previousTotal, loading turns false and the page counter advances; when the
 * end comes near, loading turns true again. The page and total survive save and restore inside a
 * Bundle that wraps the ListView's own state.
 */
package com.obneza.zseries.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obneza.zseries.R;

public class InfiniteListView extends ListView implements AbsListView.OnScrollListener, View.OnTouchListener {

    private static final String TOTAL = "TOTAL";
    private static final String PAGE = "PAGE";
    private static final String SUPER_STATE = "SUPER_STATE";
    /**
     * The next page is requested when no more than this many rows remain beyond the visible ones.
     */
    private static final double THRESHOLD = 5;
    private AbsListView.OnScrollListener onScrollListener;
    private OnPageChangeListener onPageChangeListener;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true so that the first growth in item count is treated as the first page arriving.
     */
    private boolean loading = true;
    private View loadingView;
    private boolean enableShowLoadingView = true;
    /**
     * Set on the first drag and never cleared in this class, so scroll callbacks from layout
     * before any drag neither count pages nor request one.
     */
    private boolean userScrolled = false;

    public InfiniteListView(Context context) {
        super(context);
        init();
    }

    public InfiniteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfiniteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFooterDividersEnabled(false);
        // Calls super because the override below only stores a client listener.
        super.setOnScrollListener(this);
        setOnTouchListener(this);
        setLoadingView();
        showLoadingView(false);
        // Added with isSelectable false so the footer cannot be clicked or focused.
        addFooterView(new View(getContext()), null, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setLoadingView() {
        // Inflated with this list as the parent for layout params but not attached; the
        // addFooterView call below attaches it. Calling this method again adds another footer.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh, this, false);
        if(loadingView != null) {
            loadingView.setEnabled(false);
        }
        addFooterView(loadingView, null, false);
        invalidate();
    }

    public void setEnableShowLoadingView(boolean enable) {
        enableShowLoadingView = enable;
        if(!enable){
            showLoadingView(false);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.onScrollListener = l;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, currentPage);
        bundle.putInt(TOTAL, previousTotal);
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The ListView's own state is taken out of the Bundle before being passed up; any
            // other Parcelable is passed up unchanged.
            state = bundle.getParcelable(SUPER_STATE);

            currentPage = bundle.getInt(PAGE);
            previousTotal = bundle.getInt(TOTAL);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException ignored) {
            // Drawing errors while the adapter changes are swallowed
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrolled) {
            if (loading) {
                // Example: with page 0 and total 0, a list that grows to 20 items sets loading
                // false, total 20 and page 1. With 8 rows visible, remaining is 12, so once the
                // first visible position reaches 7 the check passes, loading becomes true and
                // onPageChange(1) fires. The flag stays true until the count exceeds 20.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    currentPage++;
                }
            }

            int remaining = totalItemCount - visibleItemCount;
            if (!loading && (remaining <= (firstVisibleItem + THRESHOLD))) {
                loading = true;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChange(currentPage);
                }
            }
            // The spinner follows the loading flag, but only while showing it is enabled.
            showLoadingView(loading);
        }

        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void showLoadingView(boolean show) {
        if (loadingView != null) {
            if (show && enableShowLoadingView) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                userScrolled = true;
                break;
        }

        // Returns false so the ListView still handles the touch and scrolls normally.
        return false;
    }

    /**
     * Clears only the counters; loading and userScrolled keep their current values.
     */
    public void reset() {
        previousTotal = 0;
        currentPage = 0;
    }

    @Override
    public void addFooterView(View v) {
        if(v != null) {
            super.addFooterView(v);
        }
    }

    @Override
    public boolean removeFooterView(View v) {
        // Returns false without touching the list when the view is null or no adapter is set yet.
        return v != null && getAdapter() != null && super.removeFooterView(v);
    }

    public interface OnPageChangeListener {
        public void onPageChange(int page);
    }
}
