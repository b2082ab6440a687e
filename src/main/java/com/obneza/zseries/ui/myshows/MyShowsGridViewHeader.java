/*
 * A section header for the shows grid. It inflates its own layout into itself and shows a
 * localized title built from the section index and the section's show count.
 */
package com.obneza.zseries.ui.myshows;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;

public class MyShowsGridViewHeader extends LinearLayout {

    @InjectView(R.id.label)
    TextView label;

    public MyShowsGridViewHeader(Context context) {
        super(context);

        View view = inflate(getContext(), R.layout.header_myshows, this);
        ButterKnife.inject(this, view);

    }

    public void bindData(int position, int count) {

        int title = 0;

        // Position 0 gives the continuing title and 1 gives the archived title. These match the
        // adapter's two count slots.
        switch (position) {
            case 0:
                title = R.string.show_continuing_title;
                break;
            case 1:
                title = R.string.show_archived_title;
                break;
        }

        label.setText(getContext().getString(title, count));
    }

}
