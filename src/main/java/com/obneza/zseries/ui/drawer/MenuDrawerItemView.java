/*
 * Single menu row: the constructor inflates the item layout into itself and binds the icon and
 * label, and bindData fills them from resource ids and tints the background light grey for the
 * current screen's row.
 */
package com.obneza.zseries.ui.drawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;

/**
* Menu drawer item view
*
*/
public class MenuDrawerItemView extends LinearLayout {

    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.label)
    TextView label;

    public MenuDrawerItemView(Context context) {
        super(context);
        View root = inflate(getContext(), R.layout.item_drawer, this);
        ButterKnife.inject(this, root);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindData(int icon, int label, boolean selected) {
        this.label.setText(label);
        this.icon.setImageResource(icon);
        if (selected) {
            setBackgroundColor(getContext().getResources().getColor(R.color.light_grey));
        }
    }
}
