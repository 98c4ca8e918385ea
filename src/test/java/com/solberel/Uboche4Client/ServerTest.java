package com.solberel.Uboche4Client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.solberel.Uboche4Client.activity.LoginActivity;

import com.solberel.Uboche4Client.util.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import server.StubServer;

/**
 * Starts the server stand-in on a free loopback port and points the app's root URL at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0);
        // Set before each test, so every request in the test goes to this test's server.
        CommonUtil.getPreferences().setRootUrl(server.rootUrl());
    }

    /**
     * Lets the requests still under way answer before the next test, then takes the test's windows
     * away: an image load that comes later finds its view out of any window and schedules no frame
     * on the next test's main looper.
     */
    @After
    public void stopServer() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits at most ten seconds; stopping goes ahead even if requests are still running then.
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
        server.stop();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every window root is removed, including windows opened by dialogs.
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /**
     * Logs in through the login screen with the code the server stand-in made, as a user would.
     */
    protected void logIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        // Read before the click, so the wait below sees only a code sent after it.
        String before = server.lastCode(mobile);
        login.findViewById(R.id.sendSMS).performClick();
        // the server makes a new String for each code it sends: a second login waits for its own
        waitFor(() -> server.lastCode(mobile) != null && server.lastCode(mobile) != before);
        ((EditText) login.findViewById(R.id.verify_code)).setText(server.lastCode(mobile));
        login.findViewById(R.id.ok).performClick();
        // The login screen finishes only after a successful login.
        waitFor(login::isFinishing);
    }

    /** Clicks the first view under the root that shows this text and takes the click. */
    protected static boolean click(View view, String text) {
        // Depth-first: the first match in child order wins, even when its performClick returns
        // false.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the view as a user would: the main looper runs after the click, which also lets
     * ButterKnife's debouncing take the next click.
     */
    protected static void tap(View view) {
        view.performClick();
        // Runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request under way has answered. */
    protected static void allAnswered() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    /**
     * Runs the main looper, its clock kept with real time, until the condition holds; fails after
     * ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("timed out");
        }
    }

    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline uses the real clock; the looper's clock moves 10 ms per turn alongside it.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The sleep gives OkHttp's threads time to answer and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the step that made the condition true posted.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
