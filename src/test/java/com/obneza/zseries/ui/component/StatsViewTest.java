/*
 * Robolectric test of how StatsView formats the minutes spent watching TV. Each duration is parsed
 * into `Account.Stats` with Gson and bound to a new view, then the time text is read back. Units
 * run from months down to minutes, and a unit with a zero count is left out.
 */
package com.obneza.zseries.ui.component;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.obneza.zseries.R;
import com.obneza.zseries.model.user.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsViewTest {

    private static String timeOnTv(int minutes) {
        StatsView view = new StatsView(RuntimeEnvironment.getApplication());
        view.bindData(new Gson().fromJson("{'timeOnTv':" + minutes + "}", Account.Stats.class));
        return ((TextView) view.findViewById(R.id.time_spent)).getText().toString();
    }

    @Test
    public void durationInMonthsWeeksDaysHoursAndMinutes() {
        // 43200 minutes count as a month (30 days), 10080 as a week, 1440 as a day and 60 as an
        // hour, so one of each plus a minute gives every unit in the singular.
        assertEquals(" 1 mois  1 semaine  1 jour  1 heure  1 minute ", timeOnTv(43200 + 10080 + 1440 + 60 + 1));
        // 6800 = 4 × 1440 + 17 × 60 + 20. It is less than a week, so the week unit is skipped and
        // the plural forms appear.
        assertEquals(" 2 mois  4 jours  17 heures  20 minutes ", timeOnTv(2 * 43200 + 6800));
        // Zero minutes gives an empty string, not "0 minute".
        assertEquals("", timeOnTv(0));
    }
}
