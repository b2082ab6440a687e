/*
 * Checks that the launch intent resolves to HomeActivity, and that the screen built from that
 * intent has a DrawerLayout, seven drawer items and a visible login form.
 */
package com.obneza.zseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import com.obneza.zseries.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensHomeWithTheDrawerAndTheLoginForm() {
        ZSeriesApplication application = (ZSeriesApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // Seven is the adapter's full count, including the first item that Launcher skips.
        assertEquals(7, ((android.widget.ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
        // isShown also requires every ancestor to be visible.
        assertTrue(home.findViewById(R.id.login_form).isShown());
    }
}
