package com.solberel.Uboche4Client.controllers.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.network.MyHttpClient;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The old car status screens, started by intent, following a parking task the driver moves on.
 */
public class CarStatusActivityTest extends ServerTest {

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void statusScreensFollowTheTaskAndSendTheLostCardSms() {
        logIn("13800138000");
        // the one-key park order the current screens place
        List<NameValuePair> order = Arrays.asList(new BasicNameValuePair("ssid", "3"),
                new BasicNameValuePair("access_token", VpSingleton.getInstance().getUserToken()));
        MyHttpClient.sharedInstance().executeEncrptedPostRequest(server.rootUrl() + "park_imme_diately", order);
        String taskId = server.activeTaskId(server.userIdOf("13800138000"));
        server.advanceTask(taskId);

        ActivityController<CarStatusActivity> controller = Robolectric.buildActivity(CarStatusActivity.class).setup();
        CarStatusActivity status = controller.get();
        LocationClient.deliverLocation(39.9149, 116.4675);
        ListView rows = status.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(rows.isShown());
        rows.performItemClick(null, 0, 0);
        ActivityController<CarStatusDriverArrivedActivity> driving = Robolectric.buildActivity(
                CarStatusDriverArrivedActivity.class, shadowOf(status).getNextStartedActivity()).setup();
        CarStatusDriverArrivedActivity driver = driving.get();
        assertEquals("已派司机为您服务", title(driver));
        MapView map = (MapView) ((ViewGroup) driver.findViewById(R.id.map_container)).getChildAt(0);
        waitFor(() -> map.getMap().getOverlays().size() == 1);
        driving.pause().stop().destroy();

        server.advanceTask(taskId);
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals(View.GONE, status.findViewById(R.id.cancel).getVisibility());
        rows.performItemClick(null, 1, 0);
        CarStatusParkedActivity parked = Robolectric.buildActivity(CarStatusParkedActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        LinearLayout photos = parked.findViewById(R.id.img_container);
        assertEquals(2, photos.getChildCount());
        waitFor(() -> ((ImageView) photos.getChildAt(1)).getDrawable() != null);

        server.advanceTask(taskId);
        server.advanceTask(taskId);
        server.advanceTask(taskId);
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 4);
        rows.performItemClick(null, 3, 0);
        Intent arrived = shadowOf(status).getNextStartedActivity();
        assertEquals(700, arrived.getIntExtra("status", 0));
        ActivityController<CarStatusDriverArrivedActivity> arriving = Robolectric.buildActivity(
                CarStatusDriverArrivedActivity.class, arrived).setup();
        CarStatusDriverArrivedActivity there = arriving.get();
        assertEquals("司机已就位", title(there));
        tap(there.findViewById(R.id.lost_card));
        CardLostActivity lost = Robolectric.buildActivity(CardLostActivity.class,
                shadowOf(there).getNextStartedActivity()).setup().get();
        tap(lost.findViewById(R.id.send_sms));
        waitFor(() -> "发送成功,请查看短信并跟师傅核对.".equals(ShadowToast.getTextOfLatestToast()));
        arriving.pause().stop().destroy();
    }
}
