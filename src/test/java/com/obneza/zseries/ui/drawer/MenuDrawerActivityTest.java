/*
 * Robolectric test of the navigation drawer on the My Shows screen after login. It checks the
 * header, which shows the user and the remaining episodes and follows account changes made on the
 * server. It also checks the six entries with the current screen highlighted, and it checks Back
 * and entry clicks. `slide` runs the drawer's animation frame by frame until the wanted state is
 * reached, so clicks and Back are tested only once the drawer is fully open or closed.
 */
package com.obneza.zseries.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.ui.myshows.MyShowsActivity;
import com.obneza.zseries.ui.planning.PlanningActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuDrawerActivityTest extends ServerTestCase {

    /** Draws frames, the clock moving on, until the drawer's slide has ended in the given state. */
    private static void slide(Activity activity, Callable<Boolean> done) throws Exception {
        // Drawing onto an off-screen bitmap runs the drawer's draw pass, which is where its slide
        // moves on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // At most 100 frames of 20 ms each, two seconds of clock in all, before the final
        // assertion fails the test.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(done.call());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void headerEntriesHighlightAndNavigation() throws Exception {
        ZSeriesApplication application = ZSeriesApplication.get(login().get());
        Account fromLogin = application.getUser().getAccount();
        ActivityController<MyShowsActivity> controller = Robolectric.buildActivity(MyShowsActivity.class).setup();
        MyShowsActivity activity = controller.get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        // Opening the screen fetches the account again, so the test waits until the account object
        // differs from the one stored at login.
        waitFor(() -> application.getUser().getAccount() != fromLogin);
        assertEquals("demo", text(list.getChildAt(0), R.id.username));
        assertEquals("5 épisodes restants", text(list.getChildAt(0), R.id.remaining));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.avatar).getVisibility());

        // An episode watched elsewhere: the header follows the account that arrives next.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                activity.getString(R.string.api_endpoint) + "/episodes/watched?id=122").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Token", application.getUser().getToken());
        assertEquals(200, connection.getResponseCode());
        // Cycling the lifecycle makes the screen fetch the account again; the header must then
        // drop from 5 to 4 remaining.
        controller.pause().stop().restart().resume();
        waitFor(() -> text(list.getChildAt(0), R.id.remaining).equals("4 épisodes restants"));

        // The six entries, the current screen's highlighted.
        StringBuilder labels = new StringBuilder();
        // Position 0 is the header, so the entries are positions 1 to 6. A "*" marks an entry that
        // has a background, which is the highlight.
        for (int i = 1; i < 7; i++) {
            labels.append(text(list.getChildAt(i), R.id.label)).append(list.getChildAt(i).getBackground() == null ? "|" : "*|");
        }
        assertEquals("Épisodes à voir|Rechercher|Mes séries*|Planning|Mon compte|Paramètres|", labels.toString());
        // The highlighted entry, position 3 (My Shows), uses the light grey colour.
        assertEquals(activity.getResources().getColor(R.color.light_grey),
                ((ColorDrawable) list.getChildAt(3).getBackground()).getColor());
        // The header row is not clickable.
        assertFalse(list.getAdapter().isEnabled(0));

        // Back closes the open drawer and leaves the screen open.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(activity, () -> drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        slide(activity, () -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // An entry starts its screen once the drawer is closed, and this screen finishes.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(activity, () -> drawer.isDrawerOpen(Gravity.START));
        // Position 4 is Planning. While the drawer is still open, nothing is started yet.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        slide(activity, () -> !drawer.isDrawerOpen(Gravity.START));
        assertEquals(PlanningActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
