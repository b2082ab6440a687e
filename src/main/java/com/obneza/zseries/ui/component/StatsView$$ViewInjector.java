/*
 * Binds StatsView's view fields to the views with matching ids inside a given root, and clears
 * those fields again.
 */
package com.obneza.zseries.ui.component;

import android.view.View;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class StatsView$$ViewInjector {
  /**
   * Each lookup goes through the Finder, passing the field name for the error message used when
   * the id is missing, then casts the view to the field's type; StatsView.init reaches this method
   * through ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, final com.obneza.zseries.ui.component.StatsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.episodes, "field 'episodes'");
    target.episodes = (com.obneza.zseries.ui.component.StatView) view;
    view = finder.findRequiredView(source, R.id.seasons, "field 'seasons'");
    target.seasons = (com.obneza.zseries.ui.component.StatView) view;
    view = finder.findRequiredView(source, R.id.shows, "field 'shows'");
    target.shows = (com.obneza.zseries.ui.component.StatView) view;
    view = finder.findRequiredView(source, R.id.time_spent, "field 'timeSpent'");
    target.timeSpent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.graph, "field 'graph'");
    target.graph = (com.obneza.zseries.ui.component.CircleGraphView) view;
  }

  /**
   * Sets every bound field to null so the views can be released.
   */
  public static void reset(com.obneza.zseries.ui.component.StatsView target) {
    target.episodes = null;
    target.seasons = null;
    target.shows = null;
    target.timeSpent = null;
    target.graph = null;
  }
}
