/*
 * Binds and unbinds the three child views of the drawer header: inject looks up the avatar image
 * and the username and remaining-count text views in the source, and reset nulls them.
 */
package com.obneza.zseries.ui.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class MenuDrawerHeaderView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MenuDrawerHeaderView target, Object source)
    {
        View view;


        // Each lookup fails with the quoted field description when its id is missing from the
        // header layout.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImageView'");
        target.avatarImageView = (ImageView) view;


        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) view;


        view = finder.findRequiredView(source, R.id.remaining, "field 'remaining'");
        target.remaining = (TextView) view;
    
    }


    public static void reset(MenuDrawerHeaderView target)
    {
        target.avatarImageView = null;
    
        target.username = null;
    
        target.remaining = null;
    
    }
}
