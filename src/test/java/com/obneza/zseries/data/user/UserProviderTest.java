package com.obneza.zseries.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProviderTest extends ServerTestCase {

    private static UserProvider reloaded(ZSeriesApplication application) {
        UserProvider provider = new UserProvider();
        provider.application = application;
        return provider;
    }

    @Test
    public void theTokenOutlivesTheInstanceUntilLogout() throws Exception {
        ZSeriesApplication application = ZSeriesApplication.get(login().get());
        String token = application.getUser().getToken();

        UserProvider provider = reloaded(application);
        assertTrue(provider.isConnected());
        assertEquals(token, provider.getUser().getToken());
        assertEquals("demo", provider.getUser().getAccount().getLogin());

        provider.logout();
        assertFalse(reloaded(application).isConnected());
    }
}
