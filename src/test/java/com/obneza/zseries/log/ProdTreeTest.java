/*
 * Checks that Timber messages reach Android's log under the ZSeries tag with their level,
 * formatted text and throwable, as the app sets Timber up for the test run.
 */
package com.obneza.zseries.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ProdTreeTest {

    @Test
    public void timberLogsThroughTheFabricLoggerUnderTheAppName() {
        IllegalStateException failure = new IllegalStateException();
        Timber.w("%d episodes", 3);
        Timber.e(failure, "failed %s", "login");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZSeries");
        // Only the last two entries are taken, so earlier logs under the same tag do not affect
        // the test.
        ShadowLog.LogItem warning = logs.get(logs.size() - 2);
        ShadowLog.LogItem error = logs.get(logs.size() - 1);
        assertEquals(Log.WARN, warning.type);
        assertEquals("3 episodes", warning.msg);
        assertEquals(Log.ERROR, error.type);
        assertEquals("failed login", error.msg);
        assertSame(failure, error.throwable);
    }

    @Test
    public void aMessageWithoutArgumentsIsLoggedAsItIs() {
        // With no arguments, the percent sign is not read as a format, so the text is logged as
        // written.
        Timber.i("100% seen");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZSeries");
        assertEquals("100% seen", logs.get(logs.size() - 1).msg);
    }
}
