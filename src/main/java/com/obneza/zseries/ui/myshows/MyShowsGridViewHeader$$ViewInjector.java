/*
 * Binds a grid section header's label field to the view with id label. reset sets the field back
 * to null.
 */
package com.obneza.zseries.ui.myshows;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class MyShowsGridViewHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obneza.zseries.ui.myshows.MyShowsGridViewHeader target, Object source) {
    View view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) view;
  }

  public static void reset(com.obneza.zseries.ui.myshows.MyShowsGridViewHeader target) {
    target.label = null;
  }
}
