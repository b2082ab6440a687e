/*
 * Base list adapter that draws each episode as a row with show title and code, episode title, a
 * relative date and a thumbnail. Subclasses supply the data through getItem and getCount, and
 * getItemId derives row ids from episode ids. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, and sets a per-episode transition name on Lollipop and later.
 */
package com.obneza.zseries.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.utils.Compatibility;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public abstract class BaseEpisodeAdapter extends BaseAdapter {

    /**
     * Holds the row's views once found, so a recycled row skips the view lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.subtitle)
        TextView subtitle;
        @InjectView(R.id.thumbnail)
        ImageView thumbnail;
        @InjectView(R.id.date)
        TextView date;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    protected final Context context;
    protected final Picasso picasso;
    protected final PrettyTime prettytime;

    public BaseEpisodeAdapter(Context context, Picasso picasso) {
        this.context = context;
        this.picasso = picasso;

        // Relative dates are always worded in French, whatever the device locale.
        prettytime = new PrettyTime(Locale.FRANCE);
    }

    ////////////////////////////////////////////////
    // ADAPTER
    ////////////////////////////////////////////////

    @Override
    public abstract Episode getItem(int position);

    @Override
    public long getItemId(int position) {
        // Uses the episode id, so the id stays the same while the list order changes.
        return getItem(position).getId();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its holder in its tag; only new rows are inflated and
        // bound.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            // Passing false attaches nothing to the parent now; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_episode_unseen, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        Episode episode = getItem(position);

        holder.title.setText(context.getString(R.string.watch_title, episode.getShow().getTitle(), episode.getCode()));
        holder.subtitle.setText(episode.getTitle());
        // Formats the date relative to now, for example as three days ago in French.
        holder.date.setText(prettytime.format(episode.getDate()));
        picasso.load(episode.getThumbnail())
                .placeholder(R.drawable.placeholder)
                .into(holder.thumbnail);

        if (Compatibility.isL()) {
            // Unique per episode, for example list:episode:image:42, so a shared-element
            // transition can find the right image.
            holder.thumbnail.setTransitionName("list:episode:image:" + episode.getId());
        }

        return convertView;
    }
}
