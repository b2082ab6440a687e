/*
 * Binds EpisodeActivity's view fields to views found in the given source and sends touches on its
 * rating bar to the activity's handler, while reset clears the same fields. The quoted text names
 * the field or method the finder reports when a required view is missing. inject must run after
 * the layout is set, so that every looked-up id exists.
 */
package com.obneza.zseries.ui.show;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.ObservableScrollView;

public class EpisodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EpisodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.synopsis, "field 'synopsis'");
    target.synopsis = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.rating, "field 'rating' and method 'onRatingClicked'");
    target.rating = (RatingBar) view;
    // The handler's return value decides whether the touch is consumed. onRatingClicked returns
    // true only for ACTION_DOWN, so other touch actions are left to the rating bar.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onRatingClicked(p1);
      }
    });
  }

  /**
   * Drops every view reference that inject set, so the target no longer holds its views.
   */
  public static void reset(EpisodeActivity target) {
    target.banner = null;
    target.title = null;
    target.synopsis = null;
    target.scrollView = null;
    target.rating = null;
  }
}
