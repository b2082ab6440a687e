/*
 * Builds a centred vertical pair of text views when constructed, the value at 32sp above the label
 * at 14sp. bindData later replaces only their text, so the views themselves are never rebuilt.
 */
package com.obneza.zseries.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One statistic: its value in large text above its label. The two text views are built in code.
 */
public class StatView extends LinearLayout {

    private TextView value;
    private TextView label;

    public StatView(Context context) {
        super(context);
        init();
    }

    public StatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, so the two children exist before any bindData call. Sizes are in
     * scaled pixels, so they follow the user's font scale.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        value = new TextView(getContext());
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        value.setGravity(Gravity.CENTER);

        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);

        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The parameters shadow the fields, so the this. prefix is needed to reach the text views.
     */
    public void bindData(String value, String label) {
        this.value.setText(value);
        this.label.setText(label);
    }
}
