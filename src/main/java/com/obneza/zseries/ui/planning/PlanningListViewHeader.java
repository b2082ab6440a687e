/*
 * A day header for the planning list. It inflates its own layout into itself and shows the date
 * text the adapter passes in.
 */
package com.obneza.zseries.ui.planning;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;

public class PlanningListViewHeader extends LinearLayout {

    @InjectView(R.id.label)
    TextView label;

    public PlanningListViewHeader(Context context) {
        super(context);

        View view = inflate(getContext(), R.layout.header_planning, this);
        ButterKnife.inject(this, view);

    }

    /**
     * The text is already formatted by the adapter, so it is set as given.
     */
    public void bindData(String label) {
        this.label.setText(label);
    }

}
