/*
 * Connects SearchActivity's search field, infinite result list, empty text and progress bar to the
 * views found in source. It also attaches the search button and item-click handlers. The drawer
 * views are bound first, through the parent injector. reset clears the same fields.
 */
package com.obneza.zseries.ui.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.InfiniteListView;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity$$ViewInjector;

/**
 * Binds the search field, its button and the result list after the drawer views.
 */
public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    MenuDrawerActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    // Debounced, so repeated taps on the button start one search rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onShowItemClicked'");
    // The list id must resolve to an InfiniteListView in the layout, or this cast fails.
    target.list = (InfiniteListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the position and the row view; the activity uses the row view for the
        // shared-element transition.
        target.onShowItemClicked(p2, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) view;
  }

  public static void reset(SearchActivity target) {
    MenuDrawerActivity$$ViewInjector.reset(target);
    target.search = null;
    target.list = null;
    target.empty = null;
    target.progress = null;
  }
}
