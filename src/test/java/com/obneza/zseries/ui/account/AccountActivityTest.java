/*
 * Robolectric test of the account screen after login. It checks that the action bar shows the user
 * name, that the avatar stays hidden, and that the stats view shows the right values. `texts`
 * flattens a view tree into one string so the whole stats block can be compared at once.
 */
package com.obneza.zseries.ui.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends ServerTestCase {

    /** The texts of a view's TextViews, in layout order. */
    private static String texts(View view) {
        // A TextView gives its text followed by "|". A ViewGroup concatenates its children depth
        // first, in child order. Any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }

    @Test
    public void avatarAndStatsOfTheAccount() throws Exception {
        login();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();

        assertEquals("demo", activity.getSupportActionBar().getTitle());
        // The demo account shows no avatar here, and the view is hidden rather than left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.avatar).getVisibility());
        // The counts and labels come in pairs, followed by the time spent as StatsView formats it,
        // with spaces around each unit.
        assertEquals("8|Épisodes|5|Saisons|4|Séries| 5 heures  42 minutes |",
                texts(activity.findViewById(R.id.stats)));
    }
}
