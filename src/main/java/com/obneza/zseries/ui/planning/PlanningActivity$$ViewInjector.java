/*
 * Binds the planning screen's list, empty text, swipe container and loading overlay to its
 * activity fields, after the drawer base class has bound its own. reset clears the base fields
 * first, then these four.
 */
package com.obneza.zseries.ui.planning;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity$$ViewInjector;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PlanningActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obneza.zseries.ui.planning.PlanningActivity target, Object source) {
    // The base class views come first, so one call fills both the inherited fields and this
    // screen's fields.
    MenuDrawerActivity$$ViewInjector.inject(finder, target, source);
    View view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) view;
    // The view with id progress is a FrameLayout and is cast as one.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (FrameLayout) view;
  }

  public static void reset(com.obneza.zseries.ui.planning.PlanningActivity target) {
    MenuDrawerActivity$$ViewInjector.reset(target);
    target.list = null;
    target.empty = null;
    target.swipeContainer = null;
    target.progress = null;
  }
}
