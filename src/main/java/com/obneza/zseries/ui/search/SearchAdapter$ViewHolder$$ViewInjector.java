/*
 * Sets a row holder's title and thumbnail from an inflated row, and fails if either id is missing;
 * reset clears both.
 */
package com.obneza.zseries.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

/**
 * Binds the row's title and thumbnail, both required in item_show.
 */
public class SearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    // This is the view that Picasso loads the show's thumbnail into.
    target.thumbnail = (ImageView) view;
  }

  public static void reset(SearchAdapter.ViewHolder target) {
    target.title = null;
    target.thumbnail = null;
  }
}
