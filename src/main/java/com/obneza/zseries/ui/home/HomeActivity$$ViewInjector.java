/*
 * Connects HomeActivity's login form, progress bar, episode list and empty text to the views found
 * in source. It also attaches the login click handler and the list's click and long-click
 * handlers. The drawer views go first, through the parent injector. reset clears the same fields
 * in the same parent-first order.
 */
package com.obneza.zseries.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity$$ViewInjector;

/**
 * Binds the login form and the episode list after the drawer views.
 */
public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    // The parent runs first, so the drawer fields the activity inherits are set before its own
    // fields.
    MenuDrawerActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when an id is missing, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.login_form, "field 'loginForm'");
    target.loginForm = view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_error, "field 'loginError'");
    target.loginError = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // sends only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list', method 'onEpisodeItemClicked', and method 'onEpisodeItemLongClicked'");
    target.list = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the position and the row view; the activity uses the row view for its transition.
        target.onEpisodeItemClicked(p2, p1);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's boolean is returned unchanged. True marks the long click as consumed, so
        // no plain click follows it.
        return target.onEpisodeItemLongClicked(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) view;
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on the views.
   */
  public static void reset(HomeActivity target) {
    MenuDrawerActivity$$ViewInjector.reset(target);
    target.loginForm = null;
    target.login = null;
    target.password = null;
    target.loginError = null;
    target.progress = null;
    target.list = null;
    target.empty = null;
  }
}
