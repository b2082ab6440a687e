/*
 * Checks the settings screen under Robolectric. clickRow taps a row of its preference list and is
 * public and static so other tests can reuse it. One test checks that the third row's setting
 * changes how many episodes the home screen lists; the other checks that a chosen interval becomes
 * the repeating alarm's period.
 */
package com.obneza.zseries.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ServerTestCase {

    /** Clicks the row of the settings list as a user would. */
    public static void clickRow(SettingsActivity settings, int position) throws Exception {
        ListView rows = (ListView) settings.findViewById(android.R.id.list);
        // getChildAt returns null for a position that has no child view yet, so the helper first
        // waits until enough rows are laid out.
        waitFor(() -> rows.getChildCount() > position);
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        waitFor(() -> true);
    }

    @Test
    public void severalUnseenEpisodesPerShowReachHome() throws Exception {
        login();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // login comes first, so the home screen built next loads the account with the row 2
        // setting applied.
        clickRow(settings, 2);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Five rows are expected once the setting lets more than one unseen episode per show
        // through.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void chosenIntervalIsTheAlarmsInterval() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rows 0 and 1 are clicked in turn; the dialog opened last lists the intervals, and its
        // first entry is picked.
        clickRow(settings, 0);
        clickRow(settings, 1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> true);

        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's repeat interval is 900000 ms, which is 15 minutes: the value of the first
        // choice.
        assertEquals(900000, alarm.getIntervalMs());
    }
}
