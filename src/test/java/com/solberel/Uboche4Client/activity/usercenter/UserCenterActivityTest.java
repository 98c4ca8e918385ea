/*
 * Walks each job of the user centre the way a user reaches it: log in, open the main screen, tap
 * the person icon, then tap a row. Every following screen is built from the intent its predecessor
 * recorded. next rebuilds a started screen after checking its class. pick handles screens started
 * for a result: it taps a list row and passes the picker's result back to the caller. State
 * changed on the test server is read back by pausing and resuming a screen's controller, which
 * makes it reload, while waitFor covers asynchronous replies. Some tests also call the server
 * directly over HTTP, or toggle its maintenance mode to force one failure.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.controllers.userinfo.FeedbackActivity;
import com.solberel.Uboche4Client.controllers.userinfo.MsgSettingActivity;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelCoupon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The jobs of the user centre, each started from its row as a user would.
 */
public class UserCenterActivityTest extends ServerTest {

    private static final String MOBILE = "13800138000";

    /** Logs in and opens the user centre from the main screen's person icon. */
    private ActivityController<UserCenterActivity> openUserCenter() {
        logIn(MOBILE);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.rightIcon));
        return next(main, UserCenterActivity.class);
    }

    /** The screen the activity just started, built from that intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns. Calling next twice for one tap
        // therefore finds no intent the second time and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the component class catches a tap that opened the wrong screen before anything
        // is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the picker the screen started for a result, taps the row and hands the result back. */
    private static void pick(Activity from, Class<? extends Activity> type, int listId, int position) {
        // Consumes the next activity started for a result. receiveResult later matches the result
        // to that request through this same intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, request.intent).setup().get();
        ListView rows = picker.findViewById(listId);
        // The list fills asynchronously, so the wait needs an adapter with more than position
        // rows; position 1 needs at least two.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        rows.performItemClick(null, position, 0);
        // A picker finishes itself when a row is handled, so this proves the click was taken.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the caller's onActivityResult, as the
        // system would when the picker closes.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Builds a fresh row view with no recycled view, so tests can reach widgets inside a row as
     * the adapter binds it now.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void carIsAddedEditedMadeDefaultAndDeleted() {
        UserCenterActivity centre = openUserCenter().get();
        tap(centre.findViewById(R.id.rl_car));
        ActivityController<MyCarListActivity> listController = next(centre, MyCarListActivity.class);
        MyCarListActivity list = listController.get();
        // The test server starts this user with one car.
        waitFor(() -> list.mCarList.size() == 1);

        tap(list.findViewById(R.id.rightTextView));
        CarInfoActivity add = next(list, CarInfoActivity.class).get();
        ((EditText) add.findViewById(R.id.car_plate_edit)).setText("京B54321");
        ((EditText) add.findViewById(R.id.car_style_edit)).setText("A4L");
        tap(add.findViewById(R.id.car_brand_layout));
        // Brand row 0 and, below, colour row 1 are picked. Each following assertion checks the
        // text the picker returned into the form.
        pick(add, CarBrandActivity.class, R.id.brand_listview, 0);
        assertEquals("奥迪", ((TextView) add.findViewById(R.id.car_brand_text)).getText().toString());
        tap(add.findViewById(R.id.car_color_layout));
        pick(add, CarColorActivity.class, R.id.color_listview, 1);
        assertEquals("黑色", ((TextView) add.findViewById(R.id.car_color_view)).getText().toString());
        // The title bar's right button saves, and a successful save finishes the add screen.
        tap(add.findViewById(R.id.rightTextView));
        waitFor(add::isFinishing);

        // Pause and resume make the list reload, and the new car now comes second.
        listController.pause().resume();
        waitFor(() -> list.mCarList.size() == 2);
        ModelCar added = list.mCarList.get(1);
        // The last field is the default flag, and a newly added car is not the default.
        assertEquals(Arrays.asList("京B54321", "奥迪", "A4L", "黑色", "0"),
                Arrays.asList(added.getPlate(), added.getBrand_name(), added.getModel(), added.getColor(), added.get_default()));

        // Clicking a row opens CarInfoActivity again in edit mode, told apart by its title.
        list.mCarListView.performItemClick(null, 1, 0);
        CarInfoActivity edit = next(list, CarInfoActivity.class).get();
        assertEquals("修改车辆信息", ((TextView) edit.findViewById(R.id.title_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.car_plate_edit)).setText("京B99999");
        tap(edit.findViewById(R.id.rightTextView));
        waitFor(edit::isFinishing);
        listController.pause().resume();
        waitFor(() -> list.mCarList.size() == 2 && "京B99999".equals(list.mCarList.get(1).getPlate()));

        // The second row's default button is reached through row. Afterwards that car's flag is 1
        // and the first car's is 0, so one car stays default.
        tap(row(list.mCarListView, 1).findViewById(R.id.default_car));
        waitFor(() -> "1".equals(list.mCarList.get(1).get_default()));
        assertEquals("0", list.mCarList.get(0).get_default());

        // The first row's right-hand control deletes that car, leaving only the edited one.
        tap(row(list.mCarListView, 0).findViewById(R.id.item_right));
        waitFor(() -> list.mCarList.size() == 1);
        assertEquals("京B99999", list.mCarList.get(0).getPlate());
    }

    @Test
    public void couponCodeIsExchangedOnceOnly() {
        UserCenterActivity centre = openUserCenter().get();
        tap(centre.findViewById(R.id.rl_coupon));
        MyCouponActivity coupons = next(centre, MyCouponActivity.class).get();
        // The user starts with one coupon before any code is exchanged.
        waitFor(() -> coupons.mCouponList.size() == 1);
        ((EditText) coupons.findViewById(R.id.discount_code)).setText("guomao20");
        tap(coupons.findViewById(R.id.submit));
        waitFor(() -> coupons.mCouponList.size() == 2);
        List<String> names = new ArrayList<>();
        for (ModelCoupon coupon : coupons.mCouponList) {
            names.add(coupon.getName());
        }
        // Names are sorted first so the check does not depend on the order the server returns them
        // in.
        Collections.sort(names);
        assertEquals(Arrays.asList("国贸站专享券", "新用户立减券"), names);

        // Submitting the same code again is refused with a toast, and the list stays at two.
        tap(coupons.findViewById(R.id.submit));
        waitFor(() -> "兑换码已经被使用过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, coupons.mCouponList.size());
    }

    @Test
    public void voucherRaisesTheBalance() {
        UserCenterActivity centre = openUserCenter().get();
        tap(centre.findViewById(R.id.rl_charge));
        ActivityController<ChargeActivity> chargeController = next(centre, ChargeActivity.class);
        ChargeActivity charge = chargeController.get();
        TextView balance = charge.findViewById(R.id.tv_balance);
        // contentEquals compares against the CharSequence the TextView holds, so no string copy is
        // needed; the start is 100.00.
        waitFor(() -> "您的余额 100.00元".contentEquals(balance.getText()));
        tap(charge.findViewById(R.id.giftcard));
        VoucherActivity voucher = next(charge, VoucherActivity.class).get();
        ((EditText) voucher.findViewById(R.id.goupon_number)).setText("CHARGE50");
        tap(voucher.findViewById(R.id.btn_ok));
        waitFor(voucher::isFinishing);
        chargeController.pause().resume();
        waitFor(() -> "您的余额 150.00元".contentEquals(balance.getText()));
    }

    @Test
    public void openedMessageIsRead() {
        UserCenterActivity centre = openUserCenter().get();
        // In the centre, the right icon opens the message list.
        tap(centre.findViewById(R.id.rightIcon));
        MessageActivity messages = next(centre, MessageActivity.class).get();
        // The pull-to-refresh wrapper holds the real ListView. Clicks and row views go through
        // getRefreshableView.
        ListView rows = ((PullToRefreshListView) messages.findViewById(R.id.messaage_listview)).getRefreshableView();
        waitFor(() -> messages.mMsgList.size() == 2);
        // Rows sit one position after their mMsgList index. The second screen shows this: the
        // opened message is mMsgList index 0 yet is drawn at row 1.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.indicator).getVisibility());
        rows.performItemClick(null, 1, 0);
        // Opening the unread message at row 1 shows a page titled with its subject.
        BaseWebActivity page = next(messages, BaseWebActivity.class).get();
        waitFor(() -> "优惠券到账".contentEquals(((TextView) page.findViewById(R.id.title_text)).getText()));

        // A fresh screen reloads from the server. The opened message comes first with its
        // indicator hidden, and the other message stays marked unread.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView rowsAgain = ((PullToRefreshListView) again.findViewById(R.id.messaage_listview)).getRefreshableView();
        waitFor(() -> again.mMsgList.size() == 2);
        assertEquals("优惠券到账", again.mMsgList.get(0).getSubject());
        assertEquals(View.INVISIBLE, row(rowsAgain, 1).findViewById(R.id.indicator).getVisibility());
        assertEquals(View.VISIBLE, row(rowsAgain, 2).findViewById(R.id.indicator).getVisibility());
    }

    /** Parks the default car at the airport and lets the drivers finish the task, as the server would. */
    private String finishedParking() throws Exception {
        // Posts straight to the server's park endpoint with the user id and ssid 1, bypassing the
        // UI.
        FormBody form = new FormBody.Builder().add("user_id", server.userIdOf(MOBILE)).add("ssid", "1").build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.rootUrl() + "park_imme_diately")
                .post(form).build()).execute().body().string();
        // The reply's data field carries the new task id.
        String taskId = JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
        // Each advanceTask call steps the task on the server. The loop stops once the returned
        // status is 800, the state the order test treats as a finished parking.
        while (!"800".equals(server.advanceTask(taskId))) {
        }
        return taskId;
    }

    @Test
    public void orderIsCommented() throws Exception {
        // The parking must finish before the centre opens, so its count of orders awaiting a
        // comment reads 1.
        finishedParking();
        ActivityController<UserCenterActivity> centreController = openUserCenter();
        UserCenterActivity centre = centreController.get();
        TextView notCommented = centre.findViewById(R.id.tv_history_order_count);
        waitFor(() -> "1".contentEquals(notCommented.getText()));
        tap(centre.findViewById(R.id.rl_history));
        MyOrderListActivity orders = next(centre, MyOrderListActivity.class).get();
        waitFor(() -> orders.mOrderList.size() == 1);
        ((PullToRefreshListView) orders.findViewById(R.id.order_listview)).getRefreshableView().performItemClick(null, 1, 0);
        ActivityController<OrderInfoActivity> infoController = next(orders, OrderInfoActivity.class);
        OrderInfoActivity info = infoController.get();
        // The bottom bar holding the comment button appears once the order details have loaded.
        waitFor(() -> info.findViewById(R.id.ll_buttom).getVisibility() == View.VISIBLE);
        assertEquals("首都机场T3服务站", ((TextView) info.findViewById(R.id.service_site)).getText().toString());
        tap(info.findViewById(R.id.to_comment));

        CommentOrderActivity comment = next(info, CommentOrderActivity.class).get();
        TextView parkDriver = comment.findViewById(R.id.park_driver_remark);
        // The park-driver remark showing means the comment screen has its driver data.
        waitFor(() -> parkDriver.getText().toString().startsWith("为您停车的"));
        // Gives four stars to the driver who parked the car and two to the driver who brought it
        // back.
        tap(comment.findViewById(R.id.park_driver_ratingview).findViewById(R.id.star4));
        tap(comment.findViewById(R.id.getcar_driver_ratingview).findViewById(R.id.star2));
        GridView tags = comment.findViewById(R.id.comment_signs);
        waitFor(() -> tags.getAdapter() != null);
        // Each tag picked is appended to the comment box in order, which the next assertion checks
        // for the first three tags.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 0);
        tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 0);
        assertEquals("司机很专业停车很快服务态度好",
                ((EditText) comment.findViewById(R.id.comment_content_editText)).getText().toString());
        ((EditText) comment.findViewById(R.id.comment_content_editText)).append("，下次还来。");
        tap(comment.findViewById(R.id.btn_comment));
        waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Both screens reload after the comment. The order hides its bottom bar, and the centre's
        // uncommented count drops to 0.
        infoController.pause().resume();
        waitFor(() -> info.findViewById(R.id.ll_buttom).getVisibility() == View.GONE);
        centreController.pause().resume();
        waitFor(() -> "0".contentEquals(notCommented.getText()));
    }

    @Test
    public void settingIsKept() {
        UserCenterActivity centre = openUserCenter().get();
        tap(centre.findViewById(R.id.rl_setting));
        MsgSettingActivity setting = next(centre, MsgSettingActivity.class).get();
        Switch sms = setting.findViewById(R.id.sms_switch);
        // The SMS switch loads as on from the server, and one tap turns it off and saves straight
        // away.
        waitFor(sms::isChecked);
        tap(sms);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen reads the saved state back. Waiting for push to be on shows the load
        // finished, and SMS is now off.
        MsgSettingActivity again = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        Switch push = again.findViewById(R.id.push_switch);
        waitFor(push::isChecked);
        assertEquals(false, ((Switch) again.findViewById(R.id.sms_switch)).isChecked());
    }

    @Test
    public void feedbackIsSentAndEmptyOneRefused() {
        UserCenterActivity centre = openUserCenter().get();
        tap(centre.findViewById(R.id.rl_feedback));
        FeedbackActivity feedback = next(centre, FeedbackActivity.class).get();
        // An empty send is refused locally with a toast, and nothing reaches the server.
        tap(feedback.findViewById(R.id.send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), server.feedbackOf(server.userIdOf(MOBILE)));

        ((EditText) feedback.findViewById(R.id.content)).setText("取车时司机很准时。");
        tap(feedback.findViewById(R.id.send));
        waitFor(feedback::isFinishing);
        assertEquals(Collections.singletonList("取车时司机很准时。"), server.feedbackOf(server.userIdOf(MOBILE)));
    }

    @Test
    public void carRefusedOnceIsAddedOnTheNextSave() {
        logIn(MOBILE);
        CarInfoActivity add = Robolectric.buildActivity(CarInfoActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.car_plate_edit)).setText("京B54321");
        // Under maintenance the first save fails with that message. The screen stays open, so the
        // second save, after maintenance ends, adds the car.
        server.setMaintenance("系统维护中");
        tap(add.findViewById(R.id.rightTextView));
        waitFor(() -> ShadowToast.showedToast("系统维护中"));
        server.setMaintenance(null);
        tap(add.findViewById(R.id.rightTextView));
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
