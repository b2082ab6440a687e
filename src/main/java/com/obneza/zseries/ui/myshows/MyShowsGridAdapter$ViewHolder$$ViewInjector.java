/*
 * Fills a grid cell's holder with the cell's title, thumbnail and progress bar views, found by id.
 * reset sets all three references back to null.
 */
package com.obneza.zseries.ui.myshows;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class MyShowsGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obneza.zseries.ui.myshows.MyShowsGridAdapter.ViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = (ImageView) view;
    // The view with id progress is stored in the field progressBar, and the message names that
    // field.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.obneza.zseries.ui.myshows.MyShowsGridAdapter.ViewHolder target) {
    target.title = null;
    target.thumbnail = null;
    target.progressBar = null;
  }
}
