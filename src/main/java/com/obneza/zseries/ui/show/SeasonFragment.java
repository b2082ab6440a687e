/*
 * Lists the episodes of one season and lets the user open an episode or, with a long press, mark
 * it watched. The season and account flag arrive through bindData before the view is built and are
 * saved across recreation; onViewCreated restores them and fills the adapter. Watch requests go
 * through restProvider while a progress dialog shows. EpisodeWatched and NetworkErrorReceived
 * events dismiss the dialog, and results from EpisodeActivity update the matching row's seen flag.
 */
package com.obneza.zseries.ui.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.obneza.zseries.R;
import com.obneza.zseries.event.episode.EpisodeWatched;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.show.Season;
import com.obneza.zseries.ui.base.BaseFragment;
import com.obneza.zseries.ui.component.listener.ImageScrollListener;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.utils.ViewUtils;

public class SeasonFragment extends BaseFragment {

    private static final String SEASON = "SEASON";
    private static final String IS_IN_ACCOUNT = "IS_IN_ACCOUNT";

    @InjectView(R.id.list) ListView list;
    @InjectView(R.id.empty) TextView empty;

    private Season season;
    private EpisodeAdapter adapter;

    private boolean isInAccount;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_season, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts hidden. Once it is set as the list's empty view, the list shows or hides it
        // according to the adapter's count.
        empty.setVisibility(View.GONE);

        adapter = new EpisodeAdapter(getActivity(), picasso);

        list.setEmptyView(empty);
        list.setAdapter(adapter);
        list.setOnScrollListener(new ImageScrollListener(getActivity()));

        // Saved state replaces whatever bindData set, because a fragment the framework recreates
        // gets no bindData call.
        if (savedInstanceState != null) {
            season = savedInstanceState.getParcelable(SEASON);
            isInAccount = savedInstanceState.getBoolean(IS_IN_ACCOUNT);
        }

        // season stays null when the fragment was neither bound nor restored, and the list then
        // stays empty.
        if (season != null) {
            adapter.setEpisodes(season.getEpisodes());
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned episode carries its current seen flag, which is applied to the matching row.
        if (requestCode == EpisodeActivity.WATCH_REQUEST && resultCode == Activity.RESULT_OK) {
            Episode episode = data.getParcelableExtra(EpisodeActivity.EPISODE_EXTRA);
            adapter.episodeWatched(episode);
        }
    }

    /**
     * The long-press message always offers to watch, whatever the row's seen state, and outside
     * the account only a toast appears. Both paths return true to consume the long press.
     */
    @OnItemLongClick(R.id.list) public boolean onEpisodeItemLongClicked(int position) {
        if (isInAccount) {
            final Episode episode = adapter.getItem(position);
            ViewUtils.askUserFor(getActivity(),
                                 getString(R.string.watch_title, episode.getCode(), episode.getShow().getTitle()),
                                 R.string.watch_message,
                                 new OnValidatedListener() {
                @Override public void onValidated() {
                    // The dialog is not cancelable, so it stays until cleanViewFromProgress
                    // dismisses it on an EpisodeWatched or network error event, or when the
                    // fragment is destroyed.
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);
                    restProvider.watch(episode);
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.must_add_first, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * The account flag is passed on, so the episode screen can decide whether to offer the watch
     * item.
     */
    @OnItemClick(R.id.list) public void onEpisodeItemClicked(int position, View view) {
        ViewUtils.startEpisodeActivityWithTransition(this, view, adapter.getItem(position), isInAccount);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps listening while the dialog shows, so the answer that dismisses it is not missed.
        if (progressDialog != null) {
            bus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        cleanViewFromProgress();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SEASON, season);
        outState.putBoolean(IS_IN_ACCOUNT, isInAccount);
    }

    /**
     * Must be called before the view is created, because onViewCreated reads season only at that
     * point.
     */
    public void bindData(Season season, boolean isInAccount) {
        this.season = season;
        this.isInAccount = isInAccount;
    }

    /**
     * Setting the field to null lets a later call, from another event or from onDestroy, skip the
     * dismiss.
     */
    private void cleanViewFromProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void onEventMainThread(NetworkErrorReceived error) {
        cleanViewFromProgress();
    }

    public void onEventMainThread(EpisodeWatched watched) {
        // Every season page hears it. Only the one that holds the episode marks its rows.
        if (adapter.getEpisodes().contains(watched.getEpisode())) {
            adapter.episodeWatched(watched.getEpisode());
        }
        // The dialog is cleared on every page, including pages that did not hold the episode.
        cleanViewFromProgress();
    }
}
