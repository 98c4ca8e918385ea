/*
 * Checks the app's push handling end to end through the Baidu PushManager and XGPushManager SDK
 * classes and the test server. Every delivery must raise exactly one notification. Firing its
 * content intent stands for the user's tap and yields the screen intent, and the tests then build
 * that screen and wait for what it loads from the server. The cases are a channel id reaching the
 * server, a msg_id opening its in-site message, a my_coupon redirect opening the coupon list and a
 * guest's message opening the start screen.
 */
package com.solberel.Uboche4Client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.android.tpush.XGPushManager;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.activity.WelcomeActivity;
import com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity;
import com.solberel.Uboche4Client.controllers.userinfo.InSiteMsgDetailActivity;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyBaiduiPushMessageReceiverTest extends ServerTest {

    /**
     * The one account every test logs in with; server.userIdOf turns it into the server's user id.
     */
    private static final String MOBILE = "13800138000";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Has the push stand-in deliver the message, taps its notification and returns the screen intent. */
    private Intent deliverAndTap(String message) throws PendingIntent.CanceledException {
        // The whole payload, with title, description and custom_content, travels as one JSON
        // message string, so the separate custom-content argument is null.
        return deliverAndTap(() -> PushManager.deliverMessage(app, message, null));
    }

    private Intent deliverAndTap(Runnable delivery) throws PendingIntent.CanceledException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing earlier notifications first makes the count of one awaited below belong to this
        // delivery alone.
        manager.cancelAll();
        delivery.run();
        waitFor(() -> shadowOf(manager).size() == 1);
        // The screen started by the tap is read from the application's shadow, not from any
        // activity.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so the next delivery starts with an empty queue.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static CharSequence title(InSiteMsgDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.title_text)).getText();
    }

    /** The coupon screen the tap opens lists the user's one coupon. */
    private static void showsTheUsersCoupon(Intent coupons) {
        MyCouponActivity list = Robolectric.buildActivity(MyCouponActivity.class, coupons).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.coupon_listview)).getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter, so rows are counted on the adapter it
        // wraps, which leaves out header and footer views; the count becomes 1 once the server's
        // coupons are loaded.
        waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1);
    }

    @Test
    public void channelIdReachesTheServerForALoggedInUser() {
        logIn(MOBILE);
        String userId = server.userIdOf(MOBILE);
        // logIn has already bound push, so the preferences hold a channel id before the first
        // wait.
        String channelId = CommonUtil.getPreferences().getPushToken();
        assertNotNull(channelId);
        waitFor(() -> server.pushTokensOf(userId).contains(channelId));

        // A new bind while logged in reaches the server through the screen on show.
        Robolectric.buildActivity(MainActivity.class).setup();
        // PushManager.startWork reuses a stored id only when both the channel id and the user id
        // are stored, so clearing its preferences makes the next bind produce fresh ids.
        app.getSharedPreferences("baidu_push_stand_in", 0).edit().clear().commit();
        PushManager.startWork(app, 0, "key");
        // The two waits run in order: first the receiver replaces the stored channel id, then the
        // server lists that new id for the same user.
        waitFor(() -> !channelId.equals(CommonUtil.getPreferences().getPushToken()));
        waitFor(() -> server.pushTokensOf(userId).contains(CommonUtil.getPreferences().getPushToken()));
    }

    @Test
    public void pushedMessageClickOpensItsScreen() throws Exception {
        logIn(MOBILE);
        // The id the server gives the message goes into custom_content as msg_id, and the detail
        // screen loads its title from the server by that id.
        String msgId = server.pushMessage(server.userIdOf(MOBILE), "停车提醒", "您的车已停好");
        Intent intent = deliverAndTap("{\"title\":\"停车提醒\",\"description\":\"您的车已停好\","
                + "\"custom_content\":{\"msg_id\":\"" + msgId + "\"}}");
        assertEquals(InSiteMsgDetailActivity.class.getName(), intent.getComponent().getClassName());
        InSiteMsgDetailActivity detail = Robolectric.buildActivity(InSiteMsgDetailActivity.class, intent).setup().get();
        waitFor(() -> "停车提醒".contentEquals(title(detail)));

        // A coupon message opens the user's coupons.
        Intent coupons = deliverAndTap("{\"title\":\"优惠券到账\",\"description\":\"10元\","
                + "\"custom_content\":{\"redirect\":\"my_coupon\"}}");
        showsTheUsersCoupon(coupons);

        // A guest's message opens the start screen.
        CommonUtil.getPreferences().putValue("access_token", "");
        // This message has no custom_content, so neither msg_id nor redirect applies; only the
        // empty token decides the screen.
        Intent start = deliverAndTap("{\"title\":\"活动\",\"description\":\"新用户首单立减\"}");
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void xgMessageClickOpensItsMessage() throws Exception {
        logIn(MOBILE);
        String msgId = server.pushMessage(server.userIdOf(MOBILE), "停车提醒", "您的车已停好");
        // XG passes title, content and custom content as separate arguments, whereas Baidu packs
        // them into one JSON message, yet both must open the same screens.
        Intent intent = deliverAndTap(() -> XGPushManager.deliverTextMessage(app, "停车提醒", "您的车已停好",
                "{\"msg_id\":\"" + msgId + "\"}"));
        InSiteMsgDetailActivity detail = Robolectric.buildActivity(InSiteMsgDetailActivity.class, intent).setup().get();
        waitFor(() -> "停车提醒".contentEquals(title(detail)));

        // A coupon message opens the user's coupons.
        Intent coupons = deliverAndTap(() -> XGPushManager.deliverTextMessage(app, "优惠券到账", "10元",
                "{\"redirect\":\"my_coupon\"}"));
        showsTheUsersCoupon(coupons);
    }
}
