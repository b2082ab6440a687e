/*
 * Robolectric tests of the My Shows grid. After login, shows appear under an "in progress" header
 * and an "archived" header, each with a count and each show's progress. Archiving a show from its
 * own screen moves it to the other group when the grid comes back. Pulling down refreshes the
 * account. A last test drives `MyShowsGridAdapter` directly on JSON data to check the group counts
 * and the sorting inside each group.
 */
package com.obneza.zseries.ui.myshows;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.ui.show.ShowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyShowsActivityTest extends ServerTestCase {

    /** Lays the grid out and lists its cells: header labels, then show titles with their progress. */
    private static String cells(GridView grid) {
        // Measuring and laying out a tall grid makes every cell a child view, so all of them can
        // be read at once.
        grid.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        grid.layout(0, 0, 480, 4000);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Header cells give their label and show cells give their title. A cell with neither
            // is left out of the result.
            TextView text = (TextView) cell.findViewById(cell instanceof MyShowsGridViewHeader ? R.id.label : R.id.title);
            ProgressBar bar = (ProgressBar) cell.findViewById(R.id.progress);
            if (text != null) {
                result.append(text.getText()).append(bar == null ? "" : " " + bar.getProgress() + "/" + bar.getMax()).append(", ");
            }
        }
        return result.toString();
    }

    @Test
    public void showsUnderHeadersAChangeComingBackAndPullToRefresh() throws Exception {
        ZSeriesApplication application = ZSeriesApplication.get(login().get());
        ActivityController<MyShowsActivity> controller = Robolectric.buildActivity(MyShowsActivity.class).setup();
        MyShowsActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("En cours (3), Breaking Code 4/7, Code Rouge 1/6, Kitchen Wars 2/4, "
                + "Archivées (1), The Da Vinci Code Files 1/3, ", cells(grid));

        // Breaking Code, opened and archived, comes back archived.
        grid.performItemClick(grid.getChildAt(2), 2, 1);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShowActivity.class.getName(), started.getComponent().getClassName());
        // My Shows is paused and stopped while ShowActivity is in front. It is restarted before
        // receiving the result and only resumed afterwards.
        controller.pause().stop();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, started).setup().get();
        shadowOf(show).clickMenuItem(R.id.archive);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        show.finish();
        controller.restart();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        // The result is applied to the grid's item at once; regrouping happens after the resume.
        assertTrue(((Show) grid.getItemAtPosition(2)).getUser().isArchived());
        controller.resume();
        // The resume brings a new grid state asynchronously, so the test waits for the archived
        // count to become 2.
        waitFor(() -> cells(grid).contains("Archivées (2)"));
        assertEquals("En cours (2), Code Rouge 1/6, Kitchen Wars 2/4, "
                + "Archivées (2), Breaking Code 4/7, The Da Vinci Code Files 1/3, ", cells(grid));

        // Pulled down at the top of the grid, the spinner starts; its settling animation, which
        // needs real frames, would then call the listener.
        Account shown = application.getUser().getAccount();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        swipe.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        swipe.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // A drag from y = 100 to y = 700 in 20 px steps, with DOWN first and UP last, starting
        // near the top of the grid.
        for (int y = 100; y <= 700; y += 20) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 700 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 200, y, 0));
        }
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh replaces the account object and then stops the spinner.
        waitFor(() -> application.getUser().getAccount() != shown && !swipe.isRefreshing());
    }

    @Test
    public void adapterCountsEachGroupAndSortsItByTitle() {
        String json = "[{'title':'Zero Code'},{'title':'code of Silence'},{'title':'Breaking Code'},"
                + "{'title':'Zulu','user':{'archived':true}},{'title':'alpha','user':{'archived':true}}]";
        ArrayList<Show> shows = new Gson().fromJson(json, new TypeToken<ArrayList<Show>>() {}.getType());
        MyShowsGridAdapter adapter = new MyShowsGridAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setShows(shows);

        // The adapter counts three non-archived shows under header 0 and two archived ones under
        // header 1.
        assertEquals(3, adapter.getCountForHeader(0));
        assertEquals(2, adapter.getCountForHeader(1));
        StringBuilder titles = new StringBuilder();
        for (Show show : adapter.getShows()) {
            titles.append(show.getTitle()).append('|');
        }
        // Sorting ignores case: "code of Silence" falls between "Breaking Code" and "Zero Code",
        // and "alpha" comes before "Zulu" among the archived shows.
        assertEquals("Breaking Code|code of Silence|Zero Code|alpha|Zulu|", titles.toString());
    }
}
