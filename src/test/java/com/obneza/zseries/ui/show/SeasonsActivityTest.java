/*
 * Tests the seasons screen and holds the helpers that the episode tests share. seasons builds the
 * screen from the intent started by the show screen's episodes button. list selects a season's
 * page and waits for its rows, clickEpisode and longClick act on a row, and episode reads a row's
 * item. The tests check the titles and the intent a click starts, that a long click marks earlier
 * episodes seen even when the answer arrives while paused, and that episodes cannot be marked
 * while the show is out of the account.
 */
package com.obneza.zseries.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.model.show.Episode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeasonsActivityTest extends ServerTestCase {

    static ActivityController<SeasonsActivity> seasons(ShowActivity show) throws Exception {
        show.findViewById(R.id.episodes_button).performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity on
        // the next line then takes it.
        waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        // The controller is returned so tests can pause and resume the screen.
        return Robolectric.buildActivity(SeasonsActivity.class, shadowOf(show).getNextStartedActivity()).setup();
    }

    static SeasonsActivity openSeasons(ShowActivity show) throws Exception {
        return seasons(show).get();
    }

    /** The episode list of a season's page, once the pager shows it. */
    static ListView list(SeasonsActivity seasons, int page) throws Exception {
        ((ViewPager) seasons.findViewById(R.id.pager)).setCurrentItem(page, false);
        // The page's fragment is found by the tag form the pager adapter gives each page:
        // "android:switcher:", the pager id, then the page number.
        ListView list = (ListView) seasons.getFragmentManager()
            .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.list);
        // A page's rows appear only after its episodes load, so the helper waits for a first
        // child.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Clicks the row and returns the intent it starts. */
    static Intent clickEpisode(SeasonsActivity seasons, ListView list, int position) {
        // getNextStartedActivity consumes the intent, so each click must be read once. A row that
        // is not laid out gives a null child.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return shadowOf(seasons).getNextStartedActivity();
    }

    static void longClick(ListView list, int position) {
        // The long click listener is called directly with id 0, skipping the touch timing a real
        // long press needs.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
    }

    static Episode episode(ListView list, int position) {
        // The seen checks read the adapter's item at that position, after results have come back.
        return (Episode) list.getItemAtPosition(position);
    }

    @Test
    public void clickOpensTheEpisodeAndLongClickMarksItWatched() throws Exception {
        ActivityController<SeasonsActivity> controller = seasons(ShowActivityTest.openShow(login().get(), 0));
        SeasonsActivity seasons = controller.get();
        // The bar shows the first show's title, and page 1 is titled for season 2.
        assertEquals("Breaking Code", seasons.getSupportActionBar().getTitle());
        assertEquals("Saison 2", ((ViewPager) seasons.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        ListView list = list(seasons, 1);
        // Season 2 holds four episodes.
        assertEquals(4, list.getCount());

        Intent started = clickEpisode(seasons, list, 1);
        assertEquals(EpisodeActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 of season 2 carries episode id 122, and the intent says the show is in the
        // account.
        assertEquals(122, ((Episode) started.getParcelableExtra(EpisodeActivity.EPISODE_EXTRA)).getId());
        assertTrue(started.getBooleanExtra(EpisodeActivity.IS_IN_ACCOUNT_EXTRA, false));

        // Seen marks the earlier episodes of the season too, the answer closing the progress even
        // when it comes while the screen is paused
        longClick(list, 2);
        // The long click asked for confirmation. confirmAndPause says yes, so the answer is
        // handled while the screen is paused.
        Dialog progress = ShowActivityTest.confirmAndPause(controller);
        waitFor(() -> episode(list, 2).isSeen());
        controller.resume();
        assertFalse(progress.isShowing());
        // Rows 1 and 2 are seen and row 3 is not, so only the episodes up to the long-clicked one
        // changed.
        assertTrue(episode(list, 1).isSeen());
        assertTrue(episode(list, 2).isSeen());
        assertFalse(episode(list, 3).isSeen());
    }

    @Test
    public void episodesOfAShowOutOfTheAccountCannotBeWatched() throws Exception {
        ShowActivity show = ShowActivityTest.openShow(login().get(), 0);
        // For a show in the account, the add item removes it, so after confirming, the show is out
        // of the account.
        show.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        ShowActivityTest.confirm();
        SeasonsActivity seasons = openSeasons(show);
        ListView list = list(seasons, 0);

        longClick(list, 0);
        // The long click is refused with a toast instead of a confirmation.
        assertEquals("Ajoutez d'abord la série à votre compte", ShadowToast.getTextOfLatestToast());
        EpisodeActivity episode = Robolectric.buildActivity(EpisodeActivity.class, clickEpisode(seasons, list, 0)).setup().get();
        // The episode screen hides its watch item for a show out of the account.
        assertFalse(EpisodeActivityTest.watchItem(episode).isVisible());
    }
}
