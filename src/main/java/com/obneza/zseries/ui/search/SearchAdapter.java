/*
 * Fills search result rows from BaseShowAdapter's shows. Each recycled row reuses the holder
 * stored in its tag, and Picasso loads the thumbnail, showing a placeholder until the image
 * arrives.
 */
package com.obneza.zseries.ui.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.base.BaseShowAdapter;
import com.obneza.zseries.utils.Compatibility;
import com.squareup.picasso.Picasso;

/**
 * One row per show found: its thumbnail and title.
 */
public class SearchAdapter extends BaseShowAdapter {

    public SearchAdapter(Context context, Picasso picasso) {
        super(context, picasso);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            // A recycled row always carries a holder in its tag, because the tag is set below
            // whenever a row is inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Show show = getItem(position);

        holder.title.setText(show.getTitle());
        // Picasso cancels any earlier request on the same reused ImageView, so fast scrolling does
        // not show another show's image.
        picasso.load(show.getThumbnail()).placeholder(R.drawable.placeholder).into(holder.thumbnail);

        if (Compatibility.isL()) {
            // The name is unique per show id, for example list:show:image:42, so the transition
            // finds this row's image. Transition names need Lollipop, hence the check.
            holder.thumbnail.setTransitionName("list:show:image:" + show.getId());
        }

        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.thumbnail)
        ImageView thumbnail;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
