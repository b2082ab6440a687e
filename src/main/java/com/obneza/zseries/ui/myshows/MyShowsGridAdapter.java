/*
 * Feeds the sticky-header grid with shows split into two sections: shows not archived first,
 * archived shows second. setShows counts each group, sorts within each group and then hands the
 * list to the base adapter. headerCount holds the two counts; it drives the header callbacks and
 * the sort ranges. The sections assume the incoming list already puts every non-archived show
 * before the archived ones, because sorting never moves a show across the boundary. Each cell
 * shows the title, the thumbnail and a bar of watched episodes.
 */
package com.obneza.zseries.ui.myshows;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.base.BaseShowAdapter;
import com.obneza.zseries.utils.Compatibility;
import com.squareup.picasso.Picasso;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MyShowsGridAdapter extends BaseShowAdapter implements StickyGridHeadersBaseAdapter {

    /**
     * Index 0 counts shows that are not archived and index 1 counts archived ones. The array
     * always has length 2.
     */
    private int[] headerCount;

    public MyShowsGridAdapter(Context context, Picasso picasso) {
        super(context, picasso);
        headerCount = new int[2];
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            // A recycled cell carries its holder in its tag, so no inflate or view lookup is
            // needed.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myshow, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Show show = getItem(position);

        holder.title.setText(show.getTitle());
        holder.progressBar.setMax(show.getEpisodes());
        // The bar shows episodes watched. For example, 10 episodes with 3 remaining gives a max of
        // 10 and a progress of 7.
        holder.progressBar.setProgress(show.getEpisodes() - show.getUser().getRemaining());

        picasso.load(show.getThumbnail()).placeholder(R.drawable.placeholder).fit().into(holder.thumbnail);

        if (Compatibility.isL()) {
            // Gives each thumbnail a name unique to its show id, for the shared-element
            // transition. It is set only when Compatibility.isL() is true.
            holder.thumbnail.setTransitionName("grid:show:image:" + show.getId());
        }

        return convertView;
    }

    @Override
    public void setShows(ArrayList<Show> shows) {
        // A null list is ignored, and the previous shows and counts stay in place.
        if (shows != null) {
            // The counts must be updated before sort, which reads them to find each section's
            // range.
            headerCount = findHeaderCount(shows);

            sort(shows);

            super.setShows(shows);
        }
    }

    private void sort(ArrayList<Show> shows) {
        // Each section's slice is sorted in place in the shows' natural order. For example, counts
        // {3, 2} sort indices 0 to 2, then 3 to 4. Sorting through subList also reorders the
        // caller's list.
        int start = 0;
        for (int n : headerCount) {
            Collections.sort(shows.subList(start, start + n));
            start += n;
        }
    }

    @Override
    public int getCountForHeader(int i) {
        return headerCount[i];
    }

    @Override
    public int getNumHeaders() {
        return headerCount.length;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MyShowsGridViewHeader itemView;

        if (convertView == null) {
            itemView = new MyShowsGridViewHeader(context);
        } else {
            itemView = (MyShowsGridViewHeader) convertView;
        }

        // The header gets its section index and that section's show count.
        itemView.bindData(position, headerCount[position]);

        return itemView;
    }

    private int[] findHeaderCount(ArrayList<Show> shows) {
        int[] result = new int[2];

        for (Show show : shows) {
            if (show.getUser().isArchived()) {
                result[1]++;
            } else {
                result[0]++;
            }
        }

        return result;
    }

    static class ViewHolder {

        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.thumbnail)
        ImageView thumbnail;
        @InjectView(R.id.progress)
        ProgressBar progressBar;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
