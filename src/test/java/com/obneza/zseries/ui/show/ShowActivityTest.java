/*
 * Tests the show screen and provides the helpers that the other screen tests reuse. openShow
 * starts the screen the way a home row click does, then waits for the palette tint. confirm,
 * confirmAndPause and rate answer the dialogs a change opens, while assertBannerUnderBar and text
 * read the layout. The tests cover the details shown, the color handed to the seasons screen, the
 * menu's add, remove and archive changes with the result sent back, and a show rating that
 * persists across a fresh login.
 */
package com.obneza.zseries.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.home.HomeActivity;
import com.obneza.zseries.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest extends ServerTestCase {

    /** Opens the account's show as a list row click does (placeholder thumbnail), once its palette has tinted it. */
    static ShowActivity openShow(HomeActivity home, int index) throws Exception {
        // The show comes from the logged-in account's list, so login must run first; index 0 is
        // the account's first show.
        Show show = ZSeriesApplication.get(home).getUser().getAccount().getShows().get(index);
        // A minimal row: a frame holding only an image view with the thumbnail id and the
        // placeholder drawable, passed to the transition helper the way a list row would be.
        FrameLayout row = new FrameLayout(home);
        ImageView thumbnail = new ImageView(home);
        thumbnail.setId(R.id.thumbnail);
        thumbnail.setImageResource(R.drawable.placeholder);
        row.addView(thumbnail);
        ViewUtils.startShowActivityWithTransition(home, show, row);
        // The show activity is built from the intent the helper started, and setup runs it up to
        // resumed.
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int untinted = activity.getResources().getColor(R.color.primary_dark);
        // Waiting until the navigation bar leaves primary_dark lets the asynchronous palette tint
        // finish, so later color checks don't race it.
        waitFor(() -> activity.getWindow().getNavigationBarColor() != untinted);
        return activity;
    }

    /** Says yes to the question asked and waits until the call it makes has been answered. */
    static void confirm() throws Exception {
        // Clicks the positive button of the newest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lasts until the newest dialog, which may be the progress dialog opened by the
        // click, is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Says yes and lets the progress dialog show, then pauses the screen before the answer is handled. */
    static Dialog confirmAndPause(ActivityController<?> controller) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Task by task, so that the answer can't be handled before the pause
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            // Runs one main looper task per turn until the newest dialog is a ProgressDialog, so
            // the task that would handle the answer has not run yet.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Pausing now, with the progress up and the answer still pending, gives the state the
        // paused tests check.
        controller.pause();
        // The progress dialog is returned so the caller can check that it closed after the screen
        // resumed.
        return ShadowDialog.getLatestDialog();
    }

    /** Touches the mean rating bar and gives the stars in the dialog it opens. */
    static void rate(Activity activity, int stars) throws Exception {
        // Only a down event is sent, at (1, 1) within the bar, with zero event times.
        activity.findViewById(R.id.rating).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((RatingBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.rating)).setRating(stars);
        // confirm sends the chosen stars and returns once the call has been answered.
        confirm();
    }

    /** The banner starts at the window's top, under the action bar that is drawn over it. */
    static void assertBannerUnderBar(ActionBarActivity activity) {
        int[] location = new int[2];
        activity.findViewById(R.id.banner).getLocationInWindow(location);
        // A window y of 0 means the banner starts at the very top, and a bar with height above 0
        // is therefore drawn over it.
        assertEquals(0, location[1]);
        assertTrue(activity.getSupportActionBar().getHeight() > 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same create and prepare calls as in the episode helper, then only the visible items'
     * titles, in menu order.
     */
    private static List<String> menu(ShowActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    @Test
    public void showDisplaysItsDetailsAndOpensItsSeasons() throws Exception {
        ShowActivity activity = openShow(login().get(), 0);
        assertBannerUnderBar(activity);
        assertEquals("Breaking Code", text(activity, R.id.title));
        assertEquals("Drama, Thriller", text(activity, R.id.genres));
        // The infos line joins the episode count and the season count.
        assertEquals("7 épisodes, 2 saisons", text(activity, R.id.infos));
        assertEquals("En cours", text(activity, R.id.status));
        assertEquals("A chemistry teacher turns into the best code breaker of the city.", text(activity, R.id.synopsis));
        // The bar shows the show's mean mark of 4.7, within 0.01.
        assertEquals(4.7f, ((RatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);

        Intent intent = SeasonsActivityTest.openSeasons(activity).getIntent();
        assertEquals(SeasonsActivity.class.getName(), intent.getComponent().getClassName());
        // The color given to the seasons screen is fully opaque, with alpha 255.
        assertEquals(255, Color.alpha(intent.getIntExtra(SeasonsActivity.COLOR_EXTRA, 0)));
    }

    @Test
    public void menuChangesTheShowAfterConfirmationAndSendsItBack() throws Exception {
        ShowActivity activity = openShow(login().get(), 0);
        // A show in the account offers remove and archive; the add item is the one that carries
        // the remove title.
        assertEquals(List.of("Retirer", "Archiver"), menu(activity));

        // Picking add removes the show, so the menu offers only add; picking it again puts the
        // show back.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        confirm();
        assertEquals(List.of("Ajouter"), menu(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        confirm();
        // Archiving changes the archive item into unarchive, while the remove item stays.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.archive));
        confirm();
        assertEquals(List.of("Retirer", "Désarchiver"), menu(activity));

        // After finish, the result is OK and holds the final show, which is both in the account
        // and archived.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Show show = shadowOf(activity).getResultIntent().getParcelableExtra(ShowActivity.SHOW_EXTRA);
        assertTrue(show.isInAccount() && show.getUser().isArchived());
    }

    @Test
    public void ratingTheShowReachesTheServer() throws Exception {
        HomeActivity home = login().get();
        // Two stars are given to the account's first show.
        rate(openShow(home, 0), 2);

        // resetUser is called before a second login reads the account again, so the mean checked
        // is the one read back from the server.
        ZSeriesApplication.get(home).resetUser();
        login();
        // The mean moves from the 4.7 shown on opening to 4.0, within 0.01.
        assertEquals(4.0f, ZSeriesApplication.get(home).getUser().getAccount().getShows().get(0).getNotes().getMean(), 0.01f);
    }
}
