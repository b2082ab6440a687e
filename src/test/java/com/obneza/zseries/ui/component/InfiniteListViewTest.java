package com.obneza.zseries.ui.component;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfiniteListViewTest {

    /** Pages are asked once each, only after the user scrolled, and counted again from one after a reset. */
    @Test
    public void asksEachPageOnceAfterTheUserScrolled() {
        InfiniteListView list = new InfiniteListView(RuntimeEnvironment.getApplication());
        List<Integer> asked = new ArrayList<>();
        list.setOnPageChangeListener(asked::add);
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));

        // first page: 3 rows and the two footers, all visible; no spinner while nothing is asked
        View loading = list.getAdapter().getView(3, null, list);
        list.onScroll(list, 0, 5, 5);
        assertEquals("[]", asked.toString());
        assertEquals(View.GONE, loading.getVisibility());

        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));
        list.onScroll(list, 0, 5, 5);
        list.onScroll(list, 0, 5, 5);
        assertEquals("[1]", asked.toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the second page grows the list
        list.onScroll(list, 0, 6, 8);
        assertEquals("[1, 2]", asked.toString());
        // an empty page does not: nothing more is asked
        list.onScroll(list, 0, 6, 8);
        assertEquals("[1, 2]", asked.toString());

        // a new search: its first page of 2 rows counts as page 1 again
        list.reset();
        list.onScroll(list, 0, 4, 4);
        assertEquals("[1, 2, 1]", asked.toString());
    }

    /** Far from the end of a long list nothing is asked; near it the next page is. */
    @Test
    public void waitsUntilTheEndComesNear() {
        InfiniteListView list = new InfiniteListView(RuntimeEnvironment.getApplication());
        List<Integer> asked = new ArrayList<>();
        list.setOnPageChangeListener(asked::add);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));

        list.onScroll(list, 0, 8, 22);
        assertEquals("[]", asked.toString());
        list.onScroll(list, 9, 8, 22);
        assertEquals("[1]", asked.toString());
    }
}
