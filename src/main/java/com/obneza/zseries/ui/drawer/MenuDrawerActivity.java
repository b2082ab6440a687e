/*
 * Base for screens with a side menu: a subclass passes its layout id, which must contain the
 * drawer layout and menu list, and onCreate inflates it, binds those views and attaches the menu
 * adapter and a drawer toggle. A menu tap only records the chosen entry and closes the drawer;
 * navigation happens later, once the drawer has fully closed, in the toggle's onDrawerClosed. The
 * item field carries the pending choice from the click handler to that callback.
 */
package com.obneza.zseries.ui.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.obneza.zseries.R;
import com.obneza.zseries.event.account.AccountReceived;
import com.obneza.zseries.ui.base.BaseActivity;
import com.obneza.zseries.ui.home.HomeActivity;

/**
 * Base activity for activity with a menu
 *
 */
public abstract class MenuDrawerActivity extends BaseActivity {

	@InjectView(R.id.drawer_layout)
	protected DrawerLayout drawerLayout;
	@InjectView(R.id.left_drawer)
	protected ListView drawerList;

	protected MenuDrawerAdapter drawerAdapter;
	protected ActionBarDrawerToggle drawerToggle;
	/**
	 * Entry picked in the menu and waiting for the drawer to finish closing; null when no
	 * navigation is pending.
	 */
	private MenuDrawerAdapter.DrawerItem item;

	private int layoutResId;

	public MenuDrawerActivity(int layoutResId) {
		this.layoutResId = layoutResId;
		this.isMenuDrawerActivity = true;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
        // Views must be bound before the toggle and adapter below use drawerLayout and drawerList.
        ButterKnife.inject(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                if (item != null) {
                    final Intent intent = new Intent(MenuDrawerActivity.this, item.getClazz());
                    // Picking the screen already shown starts nothing, though the pending item is
                    // still cleared below.
                    if (!item.getClazz().equals(MenuDrawerActivity.this.getClass())) {
                        // Every screen except home finishes itself when leaving, so drawer
                        // navigation does not pile screens up behind home.
                        if (!(MenuDrawerActivity.this instanceof HomeActivity)) {
                            finish();
                        }
                        if (item.getClazz().equals(HomeActivity.class)) {
                            // CLEAR_TOP brings an existing home instance forward and closes the
                            // activities above it instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                    }
                    // Cleared so a later close without a new tap does not navigate again.
                    item = null;
                }
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerAdapter = new MenuDrawerAdapter(this);
        drawerList.setAdapter(drawerAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OnItemClick(R.id.left_drawer)
    public void onDrawerItemClicked(int position) {
        // The header at position 0 is disabled by the adapter, so the stored item is always a real
        // screen entry.
        item = drawerAdapter.getItem(position);
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the state is restored so the toggle indicator matches whether the drawer
        // came back open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer; any other menu item
        // falls through to the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Redrawing the list rebinds the header, whose refresh then shows the received account data.
     */
    public void onEventMainThread(AccountReceived event) {
        drawerAdapter.notifyDataSetChanged();
    }
}
