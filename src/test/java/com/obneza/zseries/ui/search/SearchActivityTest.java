/*
 * Drives the search screen under Robolectric against the test server. open() logs in and builds
 * the activity, search() types a title and clicks the button, and titles() and rows() read the
 * list back without its footer rows. The tests cover four cases: paging, where five rows come
 * first, a sixth after a drag, then a last page with none; a new search replacing the list or
 * leaving it empty; a failed search hiding the progress; and a show changed on its own screen
 * being updated in place. Each test calls open() first, because every helper reads the fields it
 * sets.
 */
package com.obneza.zseries.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.component.InfiniteListView;
import com.obneza.zseries.ui.show.ShowActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTestCase {

    /**
     * Set by open() and read by every helper, so a test that skips open() fails on a null field.
     */
    private SearchActivity activity;
    private InfiniteListView list;

    private void open() throws Exception {
        login();
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById is called.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = (InfiniteListView) activity.findViewById(R.id.list);
    }

    private void search(String title) {
        ((EditText) activity.findViewById(R.id.search)).setText(title);
        // Clicking the button goes through the same listener a user's tap reaches, rather than
        // calling the search code directly.
        activity.findViewById(R.id.search_button).performClick();
    }

    /** Titles of the rows the list shows, footers left out. */
    private String titles() {
        ListAdapter adapter = list.getAdapter();
        StringBuilder titles = new StringBuilder();
        // The bound stops before the footer rows, such as the loading row, so only shows are read;
        // with 5 shows and 1 footer the count is 6 and i runs from 0 to 4. Passing a null
        // convertView makes getView build a fresh row for each position.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            // The separator goes before every title but the first, giving "A, B, C".
            titles.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.title)).getText());
        }
        return titles.toString();
    }

    private int rows() {
        // Uses the same count as titles(), so it is 0 when the adapter holds only its footer.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The member drags the list: the next layout tells the list where it stands. */
    private void scroll() {
        long now = SystemClock.uptimeMillis();
        // A single move event at (10, 10), with down and event times both set to now.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        list.requestLayout();
    }

    @Test
    public void searchShowsTheFirstPageThenAppendsTheNext() throws Exception {
        open();
        search("code");
        // The first page holds five shows, and the progress must be hidden once they have arrived.
        waitFor(() -> rows() == 5);
        assertEquals("Breaking Code, Code Rouge, Zero Code, Code of Silence, Morse Code Club", titles());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        scroll();
        // The drag asks for page 2, which adds one show, so the list grows from 5 to 6 rows.
        waitFor(() -> rows() == 6);
        assertEquals("Breaking Code, Code Rouge, Zero Code, Code of Silence, Morse Code Club, "
                + "The Da Vinci Code Files", titles());

        // the loading row left at the end (page 3 is asked) is no show: a tap on it opens nothing
        list.scrollListBy(list.getHeight());
        waitFor(() -> true);
        // Positions 0 to 5 are the six shows, so adapter position 6 is the loading row.
        // Subtracting the first visible position turns it into a child index after the scroll.
        View loading = list.getChildAt(6 - list.getFirstVisiblePosition());
        // y is the vertical middle of that row, so the down and up events both land on it.
        float y = loading.getTop() + loading.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up event comes 50 ms after the down, so the pair is a short tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Advancing the main looper by one second lets any posted click handling run before the
        // test checks that nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // page 3 brings no show: it was the last, the loading row goes
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void newSearchReplacesTheListOrShowsNone() throws Exception {
        open();
        search("code");
        waitFor(() -> rows() == 5);

        // the keyboard's search key searches too, and the member drags the old rows while it runs
        EditText field = (EditText) activity.findViewById(R.id.search);
        field.setText("kitchen");
        // onEditorAction with the search action takes the same path as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long now = SystemClock.uptimeMillis();
        // A down at y 300, then nine moves 30 pixels apart ending at y 30, then an up at y 30,
        // drag the list while the kitchen search is still running.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i < 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 10, 300 - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 30, 0));
        // When the answer lands, none of the five old rows may remain; only the single match is
        // listed.
        waitFor(() -> rows() == 1);
        assertEquals("Kitchen Wars", titles());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        // the empty text waits for the answer
        search("nothing like it");
        // Checked right after the click, before any answer: the progress shows while the empty
        // text stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        waitFor(() -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // With no match the adapter holds only footers, so rows() is 0.
        assertEquals(0, rows());
    }

    @Test
    public void failedSearchClearsTheProgress() throws Exception {
        open();
        // An empty title is the failing case here. The progress shows at first and must be gone
        // once the call ends.
        search("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, rows());
    }

    @Test
    public void changedShowComingBackIsUpdated() throws Exception {
        open();
        search("zero");
        waitFor(() -> rows() == 1);
        // The list is measured and laid out at 480 by 800 by hand, so getChildAt(0) returns a row
        // view that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Calls the list's item click handling with the first row, its position and its id, as a
        // tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));

        // The show screen is started for a result, which is how the changed show can come back to
        // this list.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShowActivity.class.getName(), started.getComponent().getClassName());
        Show show = started.getParcelableExtra(ShowActivity.SHOW_EXTRA);
        assertEquals("Zero Code", show.getTitle());

        // The show is marked as in the account. receiveResult then delivers it to the search
        // activity as an OK result carrying that show.
        show.setInAccount(true);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(ShowActivity.SHOW_EXTRA, show));
        // The adapter's first item now reports that it is in the account, so the returned show
        // reached the row.
        assertTrue(((Show) list.getAdapter().getItem(0)).isInAccount());
    }
}
