/*
 * Robolectric tests of the home screen against the test server. They cover login (one unseen
 * episode per show by default, or every unseen episode when the `unseen_multiple` preference is
 * set), a wrong password, marking an episode watched from the list or from its own screen, and
 * logout. The list adapter's item ids are episode ids, so `ids` reads the shown episodes as plain
 * numbers.
 */
package com.obneza.zseries.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.ui.account.AccountActivity;
import com.obneza.zseries.ui.show.EpisodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestCase {

    @Test
    public void loginShowsTheEpisodesToWatchOnePerShowOrAllOfThem() throws Exception {
        HomeActivity home = login().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        // The episodes arrive asynchronously after login, so the test waits for at least one row.
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(View.GONE, home.findViewById(R.id.login_form).getVisibility());
        // One episode per show: 122, 212 and 713.
        assertEquals(List.of(122L, 212L, 713L), ids(list.getAdapter()));

        setMultipleUnseen(home);
        // A new activity reads the preference written just above and lists all five unseen
        // episodes, including 213 and 221 of the second show.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView all = (ListView) again.findViewById(R.id.list);
        waitFor(() -> all.getAdapter().getCount() == 5);
        assertEquals(List.of(122L, 212L, 213L, 221L, 713L), ids(all.getAdapter()));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        HomeActivity home = submitLogin("demo", "wrong").get();
        TextView error = (TextView) home.findViewById(R.id.login_error);
        // The error arrives asynchronously, so the test polls until it has text.
        waitFor(() -> error.length() > 0);

        assertEquals("Login ou mot de passe incorrect.", error.getText().toString());
        assertTrue(home.findViewById(R.id.login_form).isShown());
        // A failed login stores no token.
        assertNull(ZSeriesApplication.get(home).getUser().getToken());
    }

    @Test
    public void watchedFromTheListRemovesItWithTheEarlierOnes() throws Exception {
        HomeActivity first = login().pause().get();
        setMultipleUnseen(first);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 5);

        // A long click on position 2 (episode 213) and confirming the dialog removes 213 together
        // with the earlier 212 of the same show. 221, which comes after it, stays.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 213L);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);

        assertEquals(List.of(122L, 221L, 713L), ids(list.getAdapter()));
    }

    @Test
    public void episodeWatchedInItsScreenIsRemovedOnTheWayBack() throws Exception {
        HomeActivity home = login().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);

        View row = list.getAdapter().getView(0, null, list);
        // The row click starts EpisodeActivity for a result. Its intent is then used to build that
        // activity here, because Robolectric does not start it on its own.
        list.performItemClick(row, 0, 122L);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        EpisodeActivity episodeActivity = Robolectric.buildActivity(EpisodeActivity.class, started).setup().get();
        shadowOf(episodeActivity).clickMenuItem(R.id.watch);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the progress dialog to close, so that the watch request has finished
        // before the result is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        episodeActivity.finish();

        // Passing the episode screen's result back to home removes episode 122 from the list at
        // once, with no waiting.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(episodeActivity).getResultIntent());
        assertEquals(List.of(212L, 713L), ids(list.getAdapter()));
    }

    @Test
    public void logoutGivesTheLoginFormBack() throws Exception {
        login();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.logout).performClick();
        // Logout completes asynchronously before starting the next screen, so the test polls for
        // it.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent started = shadowOf(account).getNextStartedActivity();
        // The intent started by logout is used to build the home screen, which must show the login
        // form with no token and no account.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        assertTrue(home.findViewById(R.id.login_form).isShown());
        assertNull(ZSeriesApplication.get(home).getUser().getToken());
        assertNull(ZSeriesApplication.get(home).getUser().getAccount());
    }

    private static void setMultipleUnseen(Context context) {
        // `commit` writes synchronously, so the activity built next reads the new value.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean("unseen_multiple", true).commit();
    }

    private static List<Long> ids(Adapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItemId(i));
        }
        return ids;
    }
}
