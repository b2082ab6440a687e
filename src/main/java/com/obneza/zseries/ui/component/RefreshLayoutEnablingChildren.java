/*
 * A SwipeRefreshLayout that starts pull-to-refresh only when the grid given through setGridView is
 * scrolled to its top.
 */
package com.obneza.zseries.ui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.GridView;

public class RefreshLayoutEnablingChildren extends SwipeRefreshLayout {

    private GridView gridView;

    public RefreshLayoutEnablingChildren(Context context) {
        super(context);
    }

    public RefreshLayoutEnablingChildren(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // setGridView must be called first, because gridView is null until then.
        return gridView.canScrollVertically(-1);
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }
}
