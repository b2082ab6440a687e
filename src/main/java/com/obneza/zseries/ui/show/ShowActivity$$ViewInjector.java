/*
 * Binds ShowActivity's view fields and two listeners to views found in a given source, and clears
 * those fields again. inject looks up each id through the finder, casts the view to the field's
 * type and assigns it. For the episodes button and the rating bar it also installs listeners that
 * call back into the activity. It must run after the layout holding these ids is in place. reset
 * nulls every field that inject set but leaves the listeners on the views.
 */
package com.obneza.zseries.ui.show;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.ObservableScrollView;

public class ShowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowActivity target, Object source) {
    View view;
    // Each lookup is required: the finder reports a missing id using the description string, and a
    // view of another type throws ClassCastException at the cast.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.genres, "field 'genres'");
    target.genres = (TextView) view;
    view = finder.findRequiredView(source, R.id.infos, "field 'infos'");
    target.infos = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.synopsis, "field 'synopsis'");
    target.synopsis = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.episodes_button, "field 'episodesButton' and method 'onEpisodesClicked'");
    target.episodesButton = (Button) view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers onEpisodesClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEpisodesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rating, "field 'rating' and method 'onRatingClicked'");
    target.rating = (RatingBar) view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onRatingClicked(p1);
      }
    });
  }

  public static void reset(ShowActivity target) {
    target.banner = null;
    target.title = null;
    target.genres = null;
    target.infos = null;
    target.status = null;
    target.synopsis = null;
    target.progress = null;
    target.scrollView = null;
    target.episodesButton = null;
    target.rating = null;
  }
}
