/*
 * Tests the episode screen under Robolectric, reaching it through the show and seasons screens
 * that helpers in ShowActivityTest and SeasonsActivityTest build. toggleWatched runs a full round
 * trip: it clicks a row, builds the episode activity from the started intent, picks the watch item
 * and confirms. It then finishes the activity and hands its result back to the seasons screen, so
 * that screen's list reflects the change. The tests check that marking an episode seen also marks
 * the earlier ones while unmarking changes only one, that a rating reaches the server, and that an
 * answer arriving while paused still closes the progress dialog.
 */
package com.obneza.zseries.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RatingBar;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.utils.TransitionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class EpisodeActivityTest extends ServerTestCase {

    /**
     * Builds a fresh menu on each call and runs both create and prepare, so the watch item's title
     * and visibility follow the activity's current state.
     */
    static MenuItem watchItem(EpisodeActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.watch);
    }

    /** Opens the row's episode, says yes to watch or unwatch from its menu, and hands the result back to the list. */
    private static EpisodeActivity toggleWatched(SeasonsActivity seasons, ListView list, int position, String menuTitle) throws Exception {
        Intent started = SeasonsActivityTest.clickEpisode(seasons, list, position);
        EpisodeActivity activity = Robolectric.buildActivity(EpisodeActivity.class, started).setup().get();
        // The title before the click shows which way the toggle goes, so a wrong starting state
        // fails here rather than later.
        assertEquals(menuTitle, watchItem(activity).getTitle().toString());
        activity.onOptionsItemSelected(watchItem(activity));
        // confirm returns only once the dialog has closed, so the result read below already
        // carries the change.
        ShowActivityTest.confirm();
        // The activity is finished before its result is read and delivered to the seasons screen,
        // as it would be when going back to the list.
        activity.finish();
        shadowOf(seasons).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        return activity;
    }

    @Test
    public void episodeIsWatchedFromTheMenuAndGoesBackWatched() throws Exception {
        SeasonsActivity seasons = SeasonsActivityTest.openSeasons(ShowActivityTest.openShow(login().get(), 0));
        // Page 1 is season 2, and its position 2 is the third episode, S02E03.
        ListView list = SeasonsActivityTest.list(seasons, 1);

        EpisodeActivity activity = toggleWatched(seasons, list, 2, "Marquer comme vu");
        ShowActivityTest.assertBannerUnderBar(activity);
        assertEquals("S02E03 - Breaking Code", ShowActivityTest.text(activity, R.id.title));
        assertEquals("Checksum", activity.getSupportActionBar().getTitle());
        assertEquals("Marquer comme non vu", watchItem(activity).getTitle().toString());
        // Seen marks the earlier episodes too
        assertTrue(SeasonsActivityTest.episode(list, 1).isSeen());
        // The first toggle marked positions 1 and 2 seen, while position 3, after the toggled one,
        // stays unseen.
        assertTrue(SeasonsActivityTest.episode(list, 2).isSeen());
        assertFalse(SeasonsActivityTest.episode(list, 3).isSeen());

        // Unseen changes the episode only
        toggleWatched(seasons, list, 0, "Marquer comme non vu");
        // Position 0 was marked seen by the first toggle. Unmarking it leaves position 1 seen.
        assertFalse(SeasonsActivityTest.episode(list, 0).isSeen());
        assertTrue(SeasonsActivityTest.episode(list, 1).isSeen());
    }

    @Test
    public void ratingTheEpisodeReachesTheServer() throws Exception {
        ShowActivity show = ShowActivityTest.openShow(login().get(), 0);
        SeasonsActivity seasons = SeasonsActivityTest.openSeasons(show);
        EpisodeActivity activity = Robolectric.buildActivity(EpisodeActivity.class,
            SeasonsActivityTest.clickEpisode(seasons, SeasonsActivityTest.list(seasons, 0), 0)).setup().get();
        // Before rating, the bar shows the first episode's mean mark of 4.5.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);

        // One star is given, then the seasons screen is opened again so the episodes are loaded
        // anew.
        ShowActivityTest.rate(activity, 1);
        SeasonsActivityTest.openSeasons(show);
        // The first episode's mean, read after reopening, has moved from 4.5 to 3.33 within 0.01.
        assertEquals(3.33f, TransitionUtils.getEpisodesList().get(0).getNote().getMean(), 0.01f);
    }

    @Test
    public void anAnswerThatComesWhilePausedStillClosesTheProgress() throws Exception {
        SeasonsActivity seasons = SeasonsActivityTest.openSeasons(ShowActivityTest.openShow(login().get(), 0));
        ActivityController<EpisodeActivity> controller = Robolectric.buildActivity(EpisodeActivity.class,
            SeasonsActivityTest.clickEpisode(seasons, SeasonsActivityTest.list(seasons, 1), 1)).setup();
        EpisodeActivity activity = controller.get();
        // Picking the watch item asks for confirmation; confirmAndPause says yes and pauses once
        // the progress dialog shows.
        activity.onOptionsItemSelected(watchItem(activity));

        Dialog progress = ShowActivityTest.confirmAndPause(controller);
        // The menu title flips only once the answer has been handled, which here happens while the
        // activity is paused.
        waitFor(() -> watchItem(activity).getTitle().toString().equals("Marquer comme non vu"));
        controller.resume();
        // After resuming, the progress dialog must be closed even though the answer came during
        // the pause.
        assertFalse(progress.isShowing());
    }
}
