/*
 * Shows one series' details and lets the user add or remove it, archive or unarchive it, rate it
 * and open its episodes. onCreate reads the show from the launching intent and the banner bitmap
 * left in TransitionUtils, then fills the views. Menu actions and the rating dialog ask for
 * confirmation and pass the request to restProvider, whose results arrive in the onEventMainThread
 * handlers. Each handler calls cleanViewFromProgress, which resets the progress views and rebuilds
 * the menu from the show's current state. Add and archive results set hasChanged so that finish
 * hands the show back to the caller.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.obneza.zseries.R;
import com.obneza.zseries.event.RatingEvent;
import com.obneza.zseries.event.episode.EpisodesReceived;
import com.obneza.zseries.event.show.ShowAdded;
import com.obneza.zseries.event.show.ShowArchived;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.base.BaseActivity;
import com.obneza.zseries.ui.component.ObservableScrollView;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.utils.Compatibility;
import com.obneza.zseries.utils.TransitionUtils;

import java.util.ArrayList;

public class ShowActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener {

	public static final String SHOW_EXTRA = "SHOW_EXTRA";
    /**
     * Shared-element transition name given to the banner on Lollipop and later; the launching
     * screen passes the same name for its thumbnail.
     */
    public static final String NAME_BANNER = "detail:show:banner:image";
    public static final int SHOW_STATUS_REQUEST = 1664;

	@InjectView(R.id.banner)
	ImageView banner;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.genres)
	TextView genres;
	@InjectView(R.id.infos)
	TextView infos;
	@InjectView(R.id.status)
	TextView status;
	@InjectView(R.id.synopsis)
	TextView synopsis;
    @InjectView(R.id.progress)
    ProgressBar progress;
    @InjectView(R.id.scrollview)
    ObservableScrollView scrollView;
    @InjectView(R.id.episodes_button)
    Button episodesButton;
    @InjectView(R.id.rating)
    RatingBar rating;

	private Show show;

    /**
     * Set once an add/remove or archive/unarchive result arrives; finish returns a result only
     * when it is true.
     */
    private boolean hasChanged;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
        // Both window features are requested before setContentView, because the framework throws
        // once content has been added.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		ButterKnife.inject(this);

        scrollView.setOnScrollChangedListener(this);

        // setTransitionName exists only from Lollipop, hence the guard; the shared NAME_BANNER
        // lets the banner animate from the tapped thumbnail.
        if (Compatibility.isL()) {
            banner.setTransitionName(NAME_BANNER);
        }

        // Precondition: the intent carries a show under SHOW_EXTRA, because the next line
        // dereferences it.
        show = getIntent().getParcelableExtra(SHOW_EXTRA);
		setTitle(show.getTitle());

        // ViewUtils stored this bitmap just before starting this screen; it both colors the window
        // and fills the banner.
        Bitmap bitmap = TransitionUtils.getLastBitmap();
        customizeWindowWithPalette(bitmap);

        banner.setImageBitmap(bitmap);
		title.setText(show.getTitle());
		synopsis.setText(show.getDescription());
		// Joins the episode and season counts with a comma, each phrased through plurals, so 1
		// episode and 3 seasons pick the singular and the plural forms respectively.
		infos.setText(getResources().getQuantityString(R.plurals.episodes, show.getEpisodes(), show.getEpisodes()) + ", "
			+ getResources().getQuantityString(R.plurals.seasons, show.getSeasons(), show.getSeasons()));
		genres.setText(show.getFormattedGenres());
		status.setText(show.isEnded() ? R.string.show_ended : R.string.show_continuing);

        // A 0.1 step lets the bar show fractional means such as 3.7 instead of snapping to the
        // default half-star step.
        rating.setStepSize(0.1f);
		rating.setRating(show.getNotes().getMean());
	}

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        solidifyingActionBar(t, banner);
    }

    @OnClick(R.id.episodes_button)
    public void onEpisodesClicked() {
        findEpisodes();
    }

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so after recreation the saved show replaces the one read from
		// the intent.
		show = savedInstanceState.getParcelable(SHOW_EXTRA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(SHOW_EXTRA, show);
	}

    @Override
    public void finish() {
        Intent returnIntent = new Intent();
        if (hasChanged) {
            returnIntent.putExtra(SHOW_EXTRA, show);
            setResult(RESULT_OK, returnIntent);
        }
        super.finish();
    }

    /**
     * The prompt text is picked from membership now, and the branch reads membership again when
     * the user confirms: a show in the account is removed, any other is added.
     */
    private void add() {
		askUserFor(show.getTitle(), show.isInAccount() ?
				R.string.remove_show_message :
				R.string.add_show_message,
			new OnValidatedListener() {
				@Override
				public void onValidated() {
					if (show.isInAccount()) {
						restProvider.remove(show);
					} else {
						restProvider.add(show);
					}
				}
			});
	}

	private void archive() {
		askUserFor(show.getTitle(), show.getUser().isArchived() ?
				R.string.unarchive_show_message :
				R.string.archive_show_message,
			new OnValidatedListener() {
				@Override
				public void onValidated() {
					if (show.getUser().isArchived()) {
						restProvider.unarchive(show);
					} else {
						restProvider.archive(show);
					}
				}
			});
	}

	private void findEpisodes() {
        // INVISIBLE keeps the button's space, so the layout does not jump while the progress bar
        // stands in until cleanViewFromProgress.
        progress.setVisibility(View.VISIBLE);
        episodesButton.setVisibility(View.INVISIBLE);
        restProvider.episodes(show.getId());
	}

    @Override
    protected void cleanViewFromProgress() {
        super.cleanViewFromProgress();
        // Rebuilding the menu makes onPrepareOptionsMenu show the icons and titles for the show's
        // new membership and archive state.
        invalidateOptionsMenu();
        progress.setVisibility(View.GONE);
        episodesButton.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(final ShowAdded event) {
        hasChanged = true;
        cleanViewFromProgress();
    }

    public void onEventMainThread(final ShowArchived event) {
        hasChanged = true;
        cleanViewFromProgress();
    }

    public void onEventMainThread(final EpisodesReceived event) {
        cleanViewFromProgress();

        // The episode list travels through TransitionUtils rather than the intent; a null or empty
        // list shows a toast and opens nothing.
        ArrayList<Episode> episodes = event.getEpisodes().getEpisodes();
        if (episodes != null && !episodes.isEmpty()) {
            Intent intent = new Intent(this, SeasonsActivity.class);
            TransitionUtils.setEpisodesList(episodes);
            intent.putExtra(SeasonsActivity.SHOW_TITLE_EXTRA, show.getTitle());
            intent.putExtra(SeasonsActivity.IS_IN_ACCOUNT_EXTRA, show.isInAccount());
            // Passes the action bar palette color held by the base class, so the seasons screen
            // can use it.
            intent.putExtra(SeasonsActivity.COLOR_EXTRA, actionBarBackgroundPalette.getColor());

            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_episodes_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem addItem = menu.findItem(R.id.add);
		MenuItem archiveItem = menu.findItem(R.id.archive);

        // Both items must exist in the inflated menu. When the show is not in the account the
        // archive item is hidden; once it is, the add item turns into remove.
        if (addItem != null && archiveItem != null) {
            if (show.isInAccount()) {
                addItem.setIcon(R.drawable.icon_remove);
                addItem.setTitle(R.string.remove);
                if (show.getUser().isArchived()) {
                    archiveItem.setIcon(R.drawable.icon_unarchive);
                    archiveItem.setTitle(R.string.unarchive);
                } else {
                    archiveItem.setIcon(R.drawable.icon_archive);
                    archiveItem.setTitle(R.string.archive);
                }
            } else {
                addItem.setIcon(R.drawable.icon_add);
                addItem.setTitle(R.string.add);
                archiveItem.setVisible(false);
            }
        }

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.add:
				add();
				break;
			case R.id.archive:
				archive();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

    @OnTouch(R.id.rating)
    public boolean onRatingClicked(MotionEvent motionEvent) {
        // Only ACTION_DOWN opens the dialog and returns true, which keeps the bar from handling
        // that touch itself; other actions return false and reach the bar.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The dialog inflates its own RatingBar, and on OK its value is sent, not the mean
            // shown on this screen.
            View view = LayoutInflater.from(this).inflate(R.layout.rating, null);
            final RatingBar userRating = (RatingBar) view.findViewById(R.id.rating);

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            restProvider.noteShow(show.getId(), userRating.getRating());
                        }
                    })
                    .setView(view)
                    .setTitle(R.string.rating_title)
                    .create();
            dialog.show();
            return true;
        }

        return false;
    }

    /**
     * Ends the rating request's progress; unlike add and archive it leaves hasChanged alone, so a
     * rating by itself returns no result.
     */
    public void onEventMainThread(RatingEvent ratingEvent) {
        cleanViewFromProgress();
    }
}
