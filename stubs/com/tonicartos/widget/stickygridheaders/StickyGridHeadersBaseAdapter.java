/*
 * Small stand-in for the StickyGridHeaders library, which no package registry serves. Only what
 * the app uses is provided.
 */
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items are split into consecutive groups, each shown under its own header by
 * StickyGridHeadersGridView. Header i covers the next getCountForHeader(i) items.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int header, View convertView, ViewGroup parent);
}
