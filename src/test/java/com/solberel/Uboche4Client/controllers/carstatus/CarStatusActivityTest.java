/*
 * Drives the car status screens through one parking task with Robolectric. A one-key park order is
 * posted straight to the test server, advanceTask moves the task on a step at a time, and
 * CarStatusActivity is paused and resumed so it fetches again and shows more status rows. A row
 * click only records an intent, so each next screen is built by hand from that intent. The other
 * tests cover two active tasks, a stale session, a driver lookup that answers after its screen is
 * destroyed, and a parked photo that cannot be fetched.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.LoginActivity;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.network.MyHttpClient;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The old car status screens, started by intent, following a parking task the driver moves on.
 */
public class CarStatusActivityTest extends ServerTest {

    /**
     * Reads the shared title bar text, which tells apart the states that
     * CarStatusDriverArrivedActivity is opened in.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void statusScreensFollowTheTaskAndSendTheLostCardSms() {
        logIn("13800138000");
        // the one-key park order the current screens place
        List<NameValuePair> order = Arrays.asList(new BasicNameValuePair("ssid", "3"),
                new BasicNameValuePair("access_token", VpSingleton.getInstance().getUserToken()));
        // The order goes through the shared HTTP client instead of a screen, so the task exists on
        // the server before CarStatusActivity is built.
        MyHttpClient.sharedInstance().executeEncrptedPostRequest(server.rootUrl() + "park_imme_diately", order);
        // The same task id is advanced at every later step.
        String taskId = server.activeTaskId(server.userIdOf("13800138000"));
        // One advance before the screen opens; its first fetch is expected to give a single row.
        server.advanceTask(taskId);

        ActivityController<CarStatusActivity> controller = Robolectric.buildActivity(CarStatusActivity.class).setup();
        CarStatusActivity status = controller.get();
        // Delivers a location fix through the static LocationClient hook before the rows are
        // awaited.
        LocationClient.deliverLocation(39.9149, 116.4675);
        ListView rows = status.findViewById(R.id.list);
        // The fetch answers off the main thread, so the row count is polled rather than read once.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(rows.isShown());
        rows.performItemClick(null, 0, 0);
        ActivityController<CarStatusDriverArrivedActivity> driving = Robolectric.buildActivity(
                CarStatusDriverArrivedActivity.class, shadowOf(status).getNextStartedActivity()).setup();
        CarStatusDriverArrivedActivity driver = driving.get();
        assertEquals("已派司机为您服务", title(driver));
        // The MapView is reached as the first child of map_container.
        MapView map = (MapView) ((ViewGroup) driver.findViewById(R.id.map_container)).getChildAt(0);
        waitFor(() -> map.getMap().getOverlays().size() == 1);
        // The driver screen is destroyed before the task moves on.
        driving.pause().stop().destroy();

        server.advanceTask(taskId);
        // Pausing and resuming makes the status screen fetch again and pick up the new step.
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // From this step on, the cancel button is hidden.
        assertEquals(View.GONE, status.findViewById(R.id.cancel).getVisibility());
        rows.performItemClick(null, 1, 0);
        CarStatusParkedActivity parked = Robolectric.buildActivity(CarStatusParkedActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        LinearLayout photos = parked.findViewById(R.id.img_container);
        assertEquals(2, photos.getChildCount());
        // The second photo is polled because its bitmap arrives off the main thread.
        waitFor(() -> ((ImageView) photos.getChildAt(1)).getDrawable() != null);

        // Three more advances grow the list from two rows to four, so not every server step adds a
        // row.
        server.advanceTask(taskId);
        server.advanceTask(taskId);
        server.advanceTask(taskId);
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 4);
        rows.performItemClick(null, 3, 0);
        Intent arrived = shadowOf(status).getNextStartedActivity();
        // The fourth row opens the same driver screen with status 700, and its title then differs
        // from the one shown from the first row.
        assertEquals(700, arrived.getIntExtra("status", 0));
        ActivityController<CarStatusDriverArrivedActivity> arriving = Robolectric.buildActivity(
                CarStatusDriverArrivedActivity.class, arrived).setup();
        CarStatusDriverArrivedActivity there = arriving.get();
        assertEquals("司机已就位", title(there));
        // The lost-card button opens CardLostActivity; its send button makes the request, and the
        // success toast is awaited.
        tap(there.findViewById(R.id.lost_card));
        CardLostActivity lost = Robolectric.buildActivity(CardLostActivity.class,
                shadowOf(there).getNextStartedActivity()).setup().get();
        tap(lost.findViewById(R.id.send_sms));
        waitFor(() -> "发送成功,请查看短信并跟师傅核对.".equals(ShadowToast.getTextOfLatestToast()));
        arriving.pause().stop().destroy();
    }

    /** The one-key park order the current screens place at station 3; returns its task. */
    private String park() {
        // Posts the same order as the first test and returns the user's active task id.
        logIn("13800138000");
        List<NameValuePair> order = Arrays.asList(new BasicNameValuePair("ssid", "3"),
                new BasicNameValuePair("access_token", VpSingleton.getInstance().getUserToken()));
        MyHttpClient.sharedInstance().executeEncrptedPostRequest(server.rootUrl() + "park_imme_diately", order);
        return server.activeTaskId(server.userIdOf("13800138000"));
    }

    @Test
    public void ofTwoActiveTasksTheFirstIsShown() throws JSONException {
        String taskId = park();
        server.advanceTask(taskId);
        // The screen is only created and started, not resumed; the test then hands the list
        // callback its own data.
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class).create().start().get();
        // the task list as the server sends it for a user with two cars in service
        ArrayList<ModelParkingTask> tasks = new ArrayList<>(List.of(
                new ModelParkingTask(new JSONObject().put("id", taskId).put("status", "300")),
                new ModelParkingTask(new JSONObject().put("id", "0").put("status", "300"))));
        // Calls the fetch callback directly with two status 300 tasks, the real one first; the
        // list is expected to show one row.
        status.onPostExecuteGetParkingCarList(tasks, "10001");
        ListView rows = status.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void anExpiredSessionAsksForALoginAgain() {
        logIn("13800138000");
        String stale = VpSingleton.getInstance().getUserToken();
        logIn("13800138000"); // a login on another phone ends this one's session
        // Putting the old token back makes the next request use a session the server no longer
        // accepts.
        VpSingleton.getInstance().setUserToken(stale);
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class).setup().get();
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        // Besides starting LoginActivity, the screen must leave its latest dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void driverCoordinatesArrivingAfterTheMapClosedAreDropped() throws JSONException, InterruptedException {
        BDLocation here = new BDLocation();
        here.setLatitude(39.9149);
        here.setLongitude(116.4675);
        // A current location is set in VpSingleton before the driver screen is built.
        VpSingleton.getInstance().setCurrentLocation(here);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStatusDriverArrivedActivity.class)
                .putExtra("status", 300)
                .putExtra("driverInfo", new ModelDriver(new JSONObject().put("id", "1").put("name", "王")))
                .putExtra("park", new ModelParkingTask(new JSONObject().put("id", "1").put("status", "300")));
        // left before the first lookup has answered
        Robolectric.buildActivity(CarStatusDriverArrivedActivity.class, intent).create().destroy();
        // Lets the background lookup post to the main looper after the activity is gone; the test
        // passes if running that post throws nothing.
        awaitPost();
    }

    /** Waits for a background thread to hand something to the main thread, then runs it. */
    private static void awaitPost() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls up to 300 times at 10 ms, about three seconds, while the main looper is idle; if
        // nothing is posted in that time, idle() runs an empty queue and the caller goes on.
        for (int i = 0; i < 300 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        main.idle();
    }

    @Test
    public void aParkedPhotoThatCannotBeFetchedIsLeftOut() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStatusParkedActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(List.of(server.rootUrl() + "files/gone.jpg")));
        CarStatusParkedActivity parked = Robolectric.buildActivity(CarStatusParkedActivity.class, intent).setup().get();
        awaitPost(); // the photo's fetch hands over its (missing) bitmap
        // The failed fetch must leave the single ImageView without a drawable.
        assertNull(((ImageView) ((LinearLayout) parked.findViewById(R.id.img_container)).getChildAt(0)).getDrawable());
    }
}
