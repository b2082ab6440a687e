/*
 * Robolectric tests of the periodic new-episode check. The settings screen's first row switches it
 * on or off, and the shadow alarm manager shows what has been scheduled. The first test fires the
 * scheduled alarm's pending intent and checks the summary notification built from the server's
 * data.
 */
package com.obneza.zseries.notification;

import static com.obneza.zseries.ui.settings.SettingsActivityTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ui.settings.SettingsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsReceiverTest extends ServerTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow exposes the alarms the code has scheduled, so the tests can read the repeat
     * interval and fire the operation by hand.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void enabledCheckPostsTheNewEpisodes() throws Exception {
        login();
        // Clicking row 0 of a freshly built settings screen turns the check on; the second test
        // shows that clicking it again turns it off.
        clickRow(Robolectric.buildActivity(SettingsActivity.class).setup().get(), 0);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 3 600 000 ms is one hour between checks.
        assertEquals(3600000, alarm.getIntervalMs());
        alarm.operation.send(); // the system delivers it to the manifest's receiver
        // The check reaches the server asynchronously, so the test polls until the one
        // notification is posted.
        waitFor(() -> shadowOf(notifications).size() == 1);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // A single notification sums up all three new episodes: the title gives the count and each
        // episode is one text line.
        assertEquals("3 nouveaux épisodes", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[Breaking Code S02E02 - Backdoor, Code Rouge S02E01 - Relapse, Kitchen Wars S01E03 - Pastry]",
                Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
    }

    @Test
    public void disabledSchedulesNothingAndTurningOffCancels() throws Exception {
        // Before the setting is touched, no alarm is scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickRow(settings, 0);
        assertNotNull(alarms.getNextScheduledAlarm());
        clickRow(settings, 0);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
