/*
 * Shows one episode taken from the launching intent: a banner bitmap from TransitionUtils, the
 * title, the synopsis and the mean rating, with the action bar reacting as the scroll view moves.
 * The watch menu item and a touch on the rating bar open confirmation and rating dialogs that send
 * requests through restProvider. The answers arrive as bus events in the onEventMainThread
 * methods, which refresh the menu and clear the progress view. On finish, the current episode is
 * returned as the result so the caller can update its list.
 */
package com.obneza.zseries.ui.show;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTouch;

import com.obneza.zseries.R;
import com.obneza.zseries.event.RatingEvent;
import com.obneza.zseries.event.episode.EpisodeWatched;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.ui.base.BaseActivity;
import com.obneza.zseries.ui.component.ObservableScrollView;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.utils.Compatibility;
import com.obneza.zseries.utils.TransitionUtils;

/**
 * Acts as its own scroll listener, so every scroll offset reaches solidifyingActionBar.
 */
public class EpisodeActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener {

    public static final String EPISODE_EXTRA = "EPISODE_EXTRA";
    public static final String IS_IN_ACCOUNT_EXTRA = "IS_IN_ACCOUNT";
    /**
     * SeasonFragment.onActivityResult compares against this code, together with RESULT_OK, before
     * it reads the returned episode.
     */
    public static final int WATCH_REQUEST = 1337;

    public static final String NAME_BANNER = "detail:episode:banner:image";

    @InjectView(R.id.scrollview) ObservableScrollView scrollView;
    @InjectView(R.id.banner) ImageView banner;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.synopsis) TextView synopsis;
    @InjectView(R.id.rating) RatingBar rating;

    private Episode episode;
    private boolean isInAccount;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);
        // Must follow setContentView, because the injector looks up views by id in the inflated
        // layout.
        ButterKnife.inject(this);

        scrollView.setOnScrollChangedListener(this);

        if (Compatibility.isL()) {
            banner.setTransitionName(NAME_BANNER);
        }

        // The intent must carry EPISODE_EXTRA, because the lines below read the episode directly.
        // A missing account flag defaults to false, which hides the watch menu item.
        episode = getIntent().getParcelableExtra(EPISODE_EXTRA);
        isInAccount = getIntent().getBooleanExtra(IS_IN_ACCOUNT_EXTRA, false);

        setTitle(episode.getTitle());

        // The banner image comes from TransitionUtils rather than from the intent, and the same
        // bitmap is also given to customizeWindowWithPalette.
        Bitmap bitmap = TransitionUtils.getLastBitmap();
        customizeWindowWithPalette(bitmap);
        banner.setImageBitmap(bitmap);
        title.setText(getString(R.string.watch_title, episode.getCode(), episode.getShow().getTitle()));

        synopsis.setText(episode.getDescription());

        // A step of 0.1 lets the bar show the mean with one decimal, for example 3.7, where the
        // default half step would show only 3.5 or 4.
        rating.setStepSize(0.1f);
        rating.setRating(episode.getNote().getMean());
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved episode replaces the one read from the intent and
        // keeps a seen flag that changed before recreation.
        episode = savedInstanceState.getParcelable(EPISODE_EXTRA);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EPISODE_EXTRA, episode);
    }

    /**
     * Every close through finish returns RESULT_OK with the episode as it is now, so the caller
     * always gets the latest seen state.
     */
    @Override public void finish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EPISODE_EXTRA, episode);
        setResult(RESULT_OK, returnIntent);

        super.finish();
    }

    /**
     * Only the vertical offset t is used, passed with the banner to solidifyingActionBar.
     */
    @Override public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        solidifyingActionBar(t, banner);
    }

    private void watch() {
        // The message follows the current seen state: a seen episode asks to unwatch, otherwise to
        // watch. The seen state is read again inside the callback to choose which request to send.
        askUserFor(getString(R.string.watch_title, episode.getCode(), episode.getShow().getTitle()), episode.isSeen() ? R.string.unwatch_message : R.string.watch_message, new OnValidatedListener() {
            @Override public void onValidated() {
                if (episode.isSeen()) {
                    restProvider.unwatch(episode);
                } else {
                    restProvider.watch(episode);
                }
            }
        });
    }

    /**
     * A watch or unwatch answer changes the icon and title chosen in onPrepareOptionsMenu, so the
     * menu is rebuilt before the progress view is cleared.
     */
    public void onEventMainThread(EpisodeWatched watched) {
        invalidateOptionsMenu();
        cleanViewFromProgress();
    }

    public void onEventMainThread(RatingEvent ratingEvent) {
        cleanViewFromProgress();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.episode_menu, menu);
        return true;
    }

    /**
     * The watch item is visible only when the show is in the user's account. Its icon and title
     * offer the opposite of the episode's current seen state.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem watch = menu.findItem(R.id.watch);
        if (watch != null) {
            watch.setVisible(isInAccount);

            if (episode.isSeen()) {
                watch.setIcon(R.drawable.icon_unwatch);
                watch.setTitle(R.string.unwatch);
            } else {
                watch.setIcon(R.drawable.icon_watch);
                watch.setTitle(R.string.watch);
            }
        }
        return true;
    }

    /**
     * Only the watch item is handled here; every other id falls through to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.watch:
                watch();
                result = true;
                break;
        }

        if (!result) {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Opens the rating dialog on ACTION_DOWN and returns true to consume that event. Every other
     * action returns false and is left to the rating bar.
     */
    @OnTouch(R.id.rating) public boolean onRatingClicked(MotionEvent motionEvent) {
        boolean result = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = LayoutInflater.from(this).inflate(R.layout.rating, null);
            // This local bar belongs to the dialog layout and shadows the injected field. The OK
            // button therefore sends the value picked in the dialog, not the displayed mean.
            final RatingBar rating = (RatingBar) view.findViewById(R.id.rating);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            // A RatingEvent answering this request later triggers
                            // cleanViewFromProgress.
                            showProgressDialog();
                            restProvider.noteEpisode(episode.getId(), rating.getRating());
                        }
                    })
                    .setView(view)
                    .setTitle(R.string.rating_title)
                    .create();

            dialog.show();

            result = true;
        }

        return result;
    }
}
