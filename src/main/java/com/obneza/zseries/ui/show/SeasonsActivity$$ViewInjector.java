/*
 * Binds SeasonsActivity's view pager and its title strip from the activity's views, and reset
 * drops both references. inject must run after the layout is set.
 */
package com.obneza.zseries.ui.show;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class SeasonsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SeasonsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (PagerTitleStrip) view;
  }

  public static void reset(SeasonsActivity target) {
    target.pager = null;
    target.indicator = null;
  }
}
