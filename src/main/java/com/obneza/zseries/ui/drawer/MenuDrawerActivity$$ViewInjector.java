/*
 * Binds the drawer views of MenuDrawerActivity from a ButterKnife finder source and clears them
 * again; inject looks up the drawer layout and the menu list, and routes list item clicks to
 * onDrawerItemClicked.
 */
package com.obneza.zseries.ui.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class MenuDrawerActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MenuDrawerActivity target, Object source)
    {
        View view;


        // findRequiredView fails with the quoted field description when the id is absent, so the
        // activity layout must hold both ids.
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = (DrawerLayout) view;


        view = finder.findRequiredView(source, R.id.left_drawer, "field 'drawerList' and method 'onDrawerItemClicked'");
        target.drawerList = (ListView) view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(
            AdapterView<?> p0,
            View p1,
            int p2,
            long p3
            )
            {
                // Only the clicked position is passed on; the parent, row view and row id are
                // dropped.
                target.onDrawerItemClicked(
                
                    p2
                
                );
            }
        });
    
    }


    /**
     * Nulls the bound fields, but the click listener set on the list stays attached.
     */
    public static void reset(MenuDrawerActivity target)
    {
        target.drawerLayout = null;
    
        target.drawerList = null;
    
    }
}
