/*
 * Switches the home screen between the login form and a list of unseen episodes, depending on
 * whether UserProvider reports a connection. Login, watch and refresh requests go through
 * restProvider, and their answers come back as bus events on the main thread. Those events call
 * showEpisodes or markAsSeen. showsUnseen keeps the last list shown, so a watched episode can be
 * removed without a new request. A tap opens the episode screen, whose result, like a confirmed
 * long click, ends in markAsSeen.
 */
package com.obneza.zseries.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.obneza.zseries.R;
import com.obneza.zseries.data.preference.Preferences;
import com.obneza.zseries.data.user.UserProvider;
import com.obneza.zseries.event.account.LoginSucceed;
import com.obneza.zseries.event.episode.EpisodeWatched;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.event.unseen.EpisodesUnseenReceived;
import com.obneza.zseries.model.error.NetworkErrors;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.user.ShowUnseen;
import com.obneza.zseries.model.user.ShowsUnseen;
import com.obneza.zseries.ui.component.listener.ImageScrollListener;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.obneza.zseries.ui.show.EpisodeActivity;
import com.obneza.zseries.ui.show.EpisodeAdapter;
import com.obneza.zseries.utils.ViewUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Home screen: the login form for a visitor, the episodes to watch for a member.
 */
public class HomeActivity extends MenuDrawerActivity {

    @InjectView(R.id.login_form)
    View loginForm;
    @InjectView(R.id.login)
    EditText login;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.login_error)
    TextView loginError;
    @InjectView(R.id.progress)
    ProgressBar progress;
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.empty)
    TextView empty;

    @Inject
    UserProvider userProvider;
    @Inject
    Preferences preferences;

    private EpisodeAdapter adapter;
    /**
     * The unseen episodes shown, kept so that a watched one can be removed with the earlier ones.
     */
    private ShowsUnseen showsUnseen;

    public HomeActivity() {
        super(R.layout.activity_home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so the parent must have inflated the layout
        // and bound them by then.
        super.onCreate(savedInstanceState);

        adapter = new EpisodeAdapter(this, picasso);
        list.setAdapter(adapter);
        list.setOnScrollListener(new ImageScrollListener(this));
        // Hidden at start. It only appears through setEmptyView once episodes have arrived, so an
        // empty list is not announced while loading.
        empty.setVisibility(View.GONE);

        if (userProvider.isConnected()) {
            // The cached list, possibly null, is shown at once; onResume then asks for a fresh
            // one.
            showEpisodes(application.getUser().getShowsUnseen());
        } else {
            showLoginForm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (userProvider.isConnected()) {
            // Runs on every return to the screen, including right after onCreate, so the list is
            // refreshed each time.
            restProvider.episodesToWatch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a WATCH_REQUEST that ended with RESULT_OK carries the episode, and markAsSeen still
        // checks that it is seen.
        if (requestCode == EpisodeActivity.WATCH_REQUEST && resultCode == Activity.RESULT_OK) {
            Episode episode = data.getParcelableExtra(EpisodeActivity.EPISODE_EXTRA);
            markAsSeen(episode);
        }
    }

    ////////////////////////////////////////////////

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        // The form is hidden and the progress shown until a login success or a network error
        // brings one of them back.
        loginForm.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        restProvider.login(login.getText().toString(), password.getText().toString());
    }

    @OnItemClick(R.id.list)
    public void onEpisodeItemClicked(int position, View view) {
        ViewUtils.startEpisodeActivityWithTransition(this, view, adapter.getItem(position), true);
    }

    @OnItemLongClick(R.id.list)
    public boolean onEpisodeItemLongClicked(int position) {
        final Episode episode = adapter.getItem(position);
        // Asks for confirmation first. The watch request is sent only when the user validates, and
        // the list changes only when EpisodeWatched comes back.
        askUserFor(getString(R.string.watch_title, episode.getShow().getTitle(), episode.getCode()), R.string.watch_message,
                new OnValidatedListener() {
                    @Override
                    public void onValidated() {
                        restProvider.watch(episode);
                    }
                });
        return true;
    }

    ////////////////////////////////////////////////

    private void showLoginForm() {
        progress.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        loginForm.setVisibility(View.VISIBLE);
    }

    /**
     * One episode per show, the oldest unseen, or all of them when the member asked for several.
     * Null shows the progress until the episodes arrive.
     */
    private void showEpisodes(ShowsUnseen showsUnseen) {
        // Stored even when null, so markAsSeen does nothing until a list has arrived.
        this.showsUnseen = showsUnseen;
        loginForm.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        if (showsUnseen == null) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            // Set only once data exists, so the empty text never shows during loading.
            list.setEmptyView(empty);

            ArrayList<Episode> episodes = new ArrayList<>();
            for (ShowUnseen show : showsUnseen.getShows()) {
                // The preference is read on each call, so a settings change takes effect on the
                // next refresh.
                if (preferences.isMultipleUnseen()) {
                    episodes.addAll(show.getUnseen());
                } else {
                    // Takes the first unseen episode of each show. For example, two shows with
                    // three unseen episodes each give two rows, or six rows when the preference is
                    // set.
                    episodes.add(show.getUnseen().get(0));
                }
            }
            adapter.setEpisodes(episodes);
        }
    }

    /**
     * A seen episode leaves the list with every earlier one of its show; an unseen one changes
     * nothing.
     */
    private void markAsSeen(Episode episode) {
        if (showsUnseen != null && episode.isSeen()) {
            // The shared object is changed in place, saved through UserProvider, and then the list
            // is rebuilt from it.
            showsUnseen.markAsSeen(episode);
            userProvider.setShowsUnseen(showsUnseen);
            showEpisodes(showsUnseen);
        }
    }

    ////////////////////////////////////////////////
    //               EVENT BUS                    //
    ////////////////////////////////////////////////

    public void onEventMainThread(LoginSucceed event) {
        drawerAdapter.notifyDataSetChanged();
        // Null shows the progress while the freshly logged-in member's episodes are requested.
        showEpisodes(null);
        restProvider.episodesToWatch();
    }

    public void onEventMainThread(EpisodesUnseenReceived event) {
        showEpisodes(event.getEpisodes());
    }

    public void onEventMainThread(EpisodeWatched event) {
        cleanViewFromProgress();
        markAsSeen(event.getEpisode());
    }

    /**
     * A failed login gives the form back with the service's message.
     */
    @Override
    public void onEventMainThread(NetworkErrorReceived event) {
        // The parent handles the error first. The login form comes back only while no member is
        // connected, so a failed refresh leaves the list in place.
        super.onEventMainThread(event);
        progress.setVisibility(View.GONE);

        if (!userProvider.isConnected()) {
            showLoginForm();
            NetworkErrors errors = event.getErrors();
            if (errors != null && !errors.getErrors().isEmpty()) {
                // Only the first message is shown, so of two errors only the first text appears.
                // With no errors at all, the generic network text is shown.
                loginError.setText(errors.getErrors().get(0).getText());
            } else {
                loginError.setText(R.string.network_error);
            }
        }
    }
}
