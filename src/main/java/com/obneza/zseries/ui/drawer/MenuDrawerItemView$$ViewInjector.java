/*
 * Binds the icon image and label text of a menu row from the given source and clears both fields
 * in reset; a missing id makes the lookup fail with the quoted field name.
 */
package com.obneza.zseries.ui.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obneza.zseries.R;

public class MenuDrawerItemView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MenuDrawerItemView target, Object source)
    {
        View view;


        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) view;


        view = finder.findRequiredView(source, R.id.label, "field 'label'");
        target.label = (TextView) view;
    
    }


    public static void reset(MenuDrawerItemView target)
    {
        target.icon = null;
    
        target.label = null;
    
    }
}
