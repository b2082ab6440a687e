package com.obneza.zseries.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ServerTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestCase {

    @Test
    public void loginShowsOneEpisodePerShow() throws Exception {
        HomeActivity home = login().get();
        ListView list = (ListView) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(View.GONE, home.findViewById(R.id.login_form).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        HomeActivity home = submitLogin("demo", "wrong").get();
        TextView error = (TextView) home.findViewById(R.id.login_error);
        waitFor(() -> error.length() > 0);

        assertEquals("Login ou mot de passe incorrect.", error.getText().toString());
        assertTrue(home.findViewById(R.id.login_form).isShown());
    }
}
