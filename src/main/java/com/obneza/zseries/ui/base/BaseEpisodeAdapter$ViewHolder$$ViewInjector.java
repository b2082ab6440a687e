/*
 * Binds the four views of an episode row (title, subtitle, thumbnail, date) to the fields of
 * BaseEpisodeAdapter.ViewHolder, and reset clears them.
 */
package com.obneza.zseries.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class BaseEpisodeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseEpisodeAdapter.ViewHolder target, Object source) {

    View view;
    // Each lookup fails with the quoted field name in the message if the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
  }

  /**
   * Clears the holder's references to the row views.
   */
  public static void reset(BaseEpisodeAdapter.ViewHolder target) {
    target.title = null;
    target.subtitle = null;
    target.thumbnail = null;
    target.date = null;
  }
}
