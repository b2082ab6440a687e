/*
 * Binds SeasonFragment's empty-state text and episode list from the fragment's view and routes
 * list clicks and long clicks to its handlers. reset clears both fields. inject must run after the
 * fragment's layout is inflated.
 */
package com.obneza.zseries.ui.show;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class SeasonFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SeasonFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list', method 'onEpisodeItemClicked', and method 'onEpisodeItemLongClicked'");
    target.list = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes the clicked row's view along with its position. The handler forwards both to
          // ViewUtils.startEpisodeActivityWithTransition.
          target.onEpisodeItemClicked(p2, p1);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The handler always returns true, so a long click is consumed and no ordinary click
          // follows it.
          return target.onEpisodeItemLongClicked(p2);
        }
      });
  }

  public static void reset(SeasonFragment target) {
    target.empty = null;
    target.list = null;
  }
}
