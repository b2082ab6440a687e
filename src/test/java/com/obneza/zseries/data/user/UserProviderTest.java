/*
 * Tests UserProvider through fresh instances that share only the application, so a value seen by a
 * new instance was kept outside the earlier one.
 */
package com.obneza.zseries.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obneza.zseries.ServerTestCase;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProviderTest extends ServerTestCase {

    private static UserProvider reloaded(ZSeriesApplication application) {
        // The application field is set by hand, and it is the only field these tests give the
        // provider.
        UserProvider provider = new UserProvider();
        provider.application = application;
        return provider;
    }

    @Test
    public void theTokenOutlivesTheInstanceUntilLogout() throws Exception {
        ZSeriesApplication application = ZSeriesApplication.get(login().get());
        String token = application.getUser().getToken();

        UserProvider provider = reloaded(application);
        // A new instance sees the login made through Home's form.
        assertTrue(provider.isConnected());
        assertEquals(token, provider.getUser().getToken());
        assertEquals("demo", provider.getUser().getAccount().getLogin());

        provider.logout();
        // After logout, even another new instance reports no connection.
        assertFalse(reloaded(application).isConnected());
    }

    @Test
    public void settersAndSyncWorkBeforeTheUserIsLoaded() {
        ZSeriesApplication application = (ZSeriesApplication) RuntimeEnvironment.getApplication();
        // setToken works on an instance that never loaded a user, and a different instance reads
        // the value back.
        reloaded(application).setToken("stored");
        assertEquals("stored", reloaded(application).getUser().getToken());

        User user = new User();
        user.setToken("synced");
        UserProvider provider = reloaded(application);
        provider.syncUser(user);
        assertEquals("synced", provider.getUser().getToken());
    }
}
