/*
 * Binds AccountActivity's view fields and its logout click handler to views found in the given
 * source. inject first runs the MenuDrawerActivity binder so the inherited views are set, and
 * reset clears them in the same parent-first order.
 */
package com.obneza.zseries.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.StatsView;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity$$ViewInjector;

public class AccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountActivity target, Object source) {
    MenuDrawerActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Fails when the view id is missing; the description string names the field in the error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImageView'");
    target.avatarImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress_logout, "field 'progressLogout'");
    target.progressLogout = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutClick'");
    target.logout = (Button) view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start two
    // logouts.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLogoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.stats, "field 'stats'");
    target.stats = (StatsView) view;
  }

  public static void reset(AccountActivity target) {
    // Nulling the fields releases the views; any use after reset sees null.
    MenuDrawerActivity$$ViewInjector.reset(target);
    target.avatarImageView = null;
    target.progressLogout = null;
    target.logout = null;
    target.stats = null;
  }
}
