package com.obneza.zseries;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.obneza.zseries.ui.home.HomeActivity;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Runs each test against a freshly seeded stand-in server on the app's endpoint.
 */
public abstract class ServerTestCase {

    private StandInServer server;

    /**
     * The device's clock shows the same day as the server's, which dates the episodes from today.
     */
    @Before
    public void startServer() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String endpoint = RuntimeEnvironment.getApplication().getString(R.string.api_endpoint);
        server = StandInServer.start(URI.create(endpoint).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, the HTTP calls running on their own threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Fills Home's login form and sends it.
     */
    public static ActivityController<HomeActivity> submitLogin(String login, String password) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((EditText) home.findViewById(R.id.login)).setText(login);
        ((EditText) home.findViewById(R.id.password)).setText(password);
        home.findViewById(R.id.login_button).performClick();
        return controller;
    }

    /**
     * Logs the seed's member in through Home's form and waits until the account has arrived.
     */
    public static ActivityController<HomeActivity> login() throws Exception {
        ActivityController<HomeActivity> controller = submitLogin("demo", "demo");
        ZSeriesApplication application = ZSeriesApplication.get(controller.get());
        waitFor(() -> application.getUser().getAccount() != null);
        return controller;
    }
}
