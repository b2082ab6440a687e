/*
 * Binds the My Shows screen's views to its activity fields and sets the grid's item-click handler,
 * after the drawer base class has bound its own views. reset clears the base fields first, then
 * this screen's three fields.
 */
package com.obneza.zseries.ui.myshows;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.RefreshLayoutEnablingChildren;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity$$ViewInjector;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class MyShowsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obneza.zseries.ui.myshows.MyShowsActivity target, Object source) {
    // The base class views are bound first, so one call fills both the inherited fields and this
    // screen's fields.
    MenuDrawerActivity$$ViewInjector.inject(finder, target, source);
    View view = finder.findRequiredView(source, R.id.grid, "field 'grid' and method 'onShowItemClicked'");
    target.grid = (StickyGridHeadersGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position and the clicked cell view are passed on. The adapter view and the
          // row id are dropped.
          target.onShowItemClicked(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (RefreshLayoutEnablingChildren) view;
  }

  public static void reset(com.obneza.zseries.ui.myshows.MyShowsActivity target) {
    MenuDrawerActivity$$ViewInjector.reset(target);
    target.grid = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
