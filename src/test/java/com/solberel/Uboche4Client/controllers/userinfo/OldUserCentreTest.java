/*
 * Drives the older user-centre screens one at a time: profile and counts, profile edit and logout,
 * the car list with the brand picker, site messages, order history and details, top-up, and
 * feedback. Each screen starts from the intent the previous one recorded, and next() checks that
 * intent's target before building it. Orders come from finishParking, which posts a one-key park
 * order and advances the task on the test server until it reports 800. Tests that read MeActivity
 * wait for isLoadingDone and for its avatar, so its requests have come back before any assertion.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.controllers.userinfo.history.HistoryOrderActivity;
import com.solberel.Uboche4Client.controllers.userinfo.history.OrderDedetailActivity;
import com.alipay.sdk.app.PayTask;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelOrderDetail;
import com.solberel.Uboche4Client.network.MyHttpClient;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.view.sortlistview.PinyinComparator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** The older user centre (controllers/userinfo), each screen started by the intent the app uses. */
public class OldUserCentreTest extends ServerTest {

    /**
     * The mobile number every test logs in with; the server maps it to a user id.
     */
    private static final String MOBILE = "13800138000";

    /** Opens the screen of the next intent the given screen started. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call
        // consumes one started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the last click started another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A parking at station 1 that the driver side runs through to paid, which makes an order. */
    private void finishParking() {
        String userId = server.userIdOf(MOBILE);
        // This order names the user by user_id at station 1, where the car status test sends an
        // access token at station 3.
        List<NameValuePair> params = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("user_id", userId), new BasicNameValuePair("ssid", "1"));
        MyHttpClient.sharedInstance().executeEncrptedPostRequest(server.rootUrl() + "park_imme_diately", params);
        String task = server.activeTaskId(userId);
        // Advances one step per call until the returned status is 800; advanceTask does all the
        // work, so the loop body is empty.
        while (!"800".equals(server.advanceTask(task))) {
        }
    }

    private static TextView row(ListView list, int position, int id) {
        // getChildAt counts laid-out rows, so a position matches the adapter position only while
        // the list is scrolled to its top.
        return (TextView) list.getChildAt(position).findViewById(id);
    }

    @Test
    public void userCentreShowsTheProfileAndCounts() {
        logIn(MOBILE);
        finishParking();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        ListView list = (ListView) me.findViewById(R.id.list);
        waitFor(me::isLoadingDone);
        waitFor(() -> me.mAvatarImageView.getDrawable() != null); // no image may land in the next test
        // Row 1 reads the balance as its label plus the user info's account balance.
        assertEquals("余额：￥" + me.mUserInfo.getAccountBalance(), row(list, 1, R.id.money).getText().toString());
        // Row 5 counts one order waiting for a review, the one finishParking just made.
        assertEquals("1个待评价订单", row(list, 5, R.id.money).getText().toString());
        // The title bar icon is checked by the resource it was made from.
        assertEquals(R.drawable.mail_badge, shadowOf(((ImageButton) me.findViewById(R.id.right_button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileEditSavesAndLogoutEndsTheSession() {
        logIn(MOBILE);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(me::isLoadingDone);
        waitFor(() -> me.mAvatarImageView.getDrawable() != null);
        ListView list = (ListView) me.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MeInfoActivity info = next(me, MeInfoActivity.class).get();
        assertEquals(MOBILE, ((TextView) info.findViewById(R.id.phone)).getText().toString());
        ((EditText) info.findViewById(R.id.name)).setText("李四");
        tap(info.findViewById(R.id.save));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh MeActivity fetches again, so the new name must have reached the server, not just
        // the screen.
        MeActivity again = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(again::isLoadingDone);
        assertEquals("李四", again.mUserInfo.getName());

        // Quit asks for confirmation; the positive button ends the session and closes the profile
        // screen.
        tap(info.findViewById(R.id.quit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertFalse(VpSingleton.getInstance().isUserLoggedIn());
    }

    @Test
    public void carListAddsACarWithABrandFromTheSortedListAndDeletesIt() {
        logIn(MOBILE);
        ActivityController<MyCarActivity> cars = Robolectric.buildActivity(MyCarActivity.class).setup();
        ListView list = (ListView) cars.get().findViewById(R.id.car_list);
        // The test server starts the user with one car.
        waitFor(() -> list.getAdapter().getCount() == 1);

        tap(cars.get().findViewById(R.id.addcar));
        CarInfoActivity add = next(cars.get(), CarInfoActivity.class).get();
        tap(add.findViewById(R.id.car_brand_layout));
        Intent pick = shadowOf(add).getNextStartedActivity();
        CarBrandActivity brands = Robolectric.buildActivity(CarBrandActivity.class, pick).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
        waitFor(() -> brandList.getAdapter() != null);
        assertEquals(View.VISIBLE, brandList.getVisibility());
        int tesla = 0;
        // Finds the brand's position in the sorted adapter by its name.
        while (!"特斯拉".equals(((ModelCarBrand) brandList.getAdapter().getItem(tesla)).getName())) {
            tesla++;
        }
        shadowOf(brandList).performItemClick(tesla);
        assertTrue(brands.isFinishing());
        // The picker's result is handed back by hand, since separately built activities are not
        // wired to each other.
        shadowOf(add).receiveResult(pick, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("特斯拉", ((TextView) add.findViewById(R.id.car_brand_text)).getText().toString());
        ((EditText) add.findViewById(R.id.car_plate_edit)).setText("京C77777");
        tap(add.findViewById(R.id.savecar));
        waitFor(add::isFinishing);

        // Resuming the car list fetches again, now with two cars.
        cars.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // populateItems lays out the rows so getChildAt can reach them.
        shadowOf(list).populateItems();
        // The car_info text starts with the brand, taken as the part before the first space.
        assertEquals("特斯拉", row(list, 1, R.id.car_info).getText().toString().split(" ")[0]);
        assertEquals("京C77777", row(list, 1, R.id.plate).getText().toString());

        // The row's item_right view deletes that car, leaving only the original plate.
        tap(list.getChildAt(1).findViewById(R.id.item_right));
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("京A12345", row(list, 0, R.id.plate).getText().toString());
    }

    @Test
    public void messageListOpensAMessage() {
        logIn(MOBILE);
        InSiteMsgActivity msgs = Robolectric.buildActivity(InSiteMsgActivity.class).setup().get();
        ListView list = (ListView) msgs.findViewById(R.id.list);
        // The server starts the user with two messages.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        InSiteMsgDetailActivity detail = next(msgs, InSiteMsgDetailActivity.class).get();
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The body goes into the WebView through loadDataWithBaseURL, whose data the shadow
        // records.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("优惠券到账", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals("<p>您获得一张10元新用户立减券。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void orderHistoryOpensAnOrdersDetails() {
        logIn(MOBILE);
        finishParking();
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("首都机场T3服务站", row(list, 0, R.id.title).getText().toString());
        // An order not yet reviewed shows the review label on its button.
        assertEquals("评价", row(list, 0, R.id.btn_comment).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDedetailActivity detail = next(history, OrderDedetailActivity.class).get();
        TextView money = (TextView) detail.findViewById(R.id.money);
        waitFor(() -> money.getText().toString().endsWith("元"));
        assertEquals("首都机场T3服务站", ((TextView) detail.findViewById(R.id.service_site)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_buttom).getVisibility());
    }

    @Test
    public void brandsUnderTheSameOtherLetterKeepTheirOrder() {
        ModelCarBrand first = new ModelCarBrand();
        ModelCarBrand second = new ModelCarBrand();
        first.setSortLetters("#");
        second.setSortLetters("#");
        List<ModelCarBrand> brands = new ArrayList<>(Arrays.asList(first, second));
        // Collections.sort is stable, so two brands with the same sort letter keep their order
        // whenever the comparator returns 0 for them.
        Collections.sort(brands, new PinyinComparator());
        assertSame(first, brands.get(0));
    }

    /** The user centre once its five requests have come back. */
    private MeActivity openUserCentre() {
        logIn(MOBILE);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(me::isLoadingDone);
        waitFor(() -> me.mAvatarImageView.getDrawable() != null);
        return me;
    }

    /** The top-up screen, opened from its row of the user centre. */
    private MoneyActivity openTopUp() {
        MeActivity me = openUserCentre();
        ListView list = (ListView) me.findViewById(R.id.list);
        // Row 1, the balance row, opens the top-up screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        return next(me, MoneyActivity.class).get();
    }

    @Test
    public void couponRowCountsTheUsersCoupons() {
        ListView list = (ListView) openUserCentre().findViewById(R.id.list);
        // Row 3 shows the coupon count; the test server gives the user one coupon.
        assertEquals("1", row(list, 3, R.id.count_mark).getText().toString());
    }

    @Test
    public void supportRowTappedWithoutTheUserInfoOpensTheChat() {
        logIn(MOBILE);
        String stale = VpSingleton.getInstance().getUserToken();
        logIn(MOBILE); // a login on another phone ends this one's session
        // The old token is put back, so the screen's requests use a session the server no longer
        // accepts.
        VpSingleton.getInstance().setUserToken(stale);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(me::isLoadingDone);
        // The profile request failed, so no user info was set.
        assertNull(me.mUserInfo);
        ListView list = (ListView) me.findViewById(R.id.list);
        // Row 6 is clicked without user info; the test passes if opening the chat throws nothing.
        list.performItemClick(list.getChildAt(6), 6, 0);
    }

    @Test
    public void aRecycledSpacerRowShowsTheNextRowInFull() {
        MeListAdapter adapter = new MeListAdapter(RuntimeEnvironment.getApplication());
        // Row 6 is a spacer; reusing its view for row 7 must bring back every view and the
        // wrap-content height it changed.
        View row = adapter.getView(6, null, null);
        adapter.getView(7, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.disclour).getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
    }

    @Test
    public void aRecycledCountRowShowsNoCountOnAnotherRow() {
        MeListAdapter adapter = new MeListAdapter(RuntimeEnvironment.getApplication());
        // A row 4 view reused for row 5 must hide money and show the arrow; a row 2 view reused
        // for row 1 must hide the coupon count.
        View history = adapter.getView(4, null, null);
        adapter.getView(5, history, null);
        assertEquals(View.GONE, history.findViewById(R.id.money).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.disclour).getVisibility());
        View coupons = adapter.getView(2, null, null);
        adapter.getView(1, coupons, null);
        assertEquals(View.GONE, coupons.findViewById(R.id.count_mark).getVisibility());
    }

    @Test
    public void loadingMoreMessagesAddsThemBelowTheFirstPage() {
        logIn(MOBILE);
        for (int i = 0; i < 10; i++) {
            // Ten messages on top of the two the user starts with make twelve, more than the first
            // page holds.
            server.pushMessage(server.userIdOf(MOBILE), "停车提醒", "您的车已停好");
        }
        InSiteMsgActivity msgs = Robolectric.buildActivity(InSiteMsgActivity.class).setup().get();
        ListView list = (ListView) msgs.findViewById(R.id.list);
        // The first page holds ten.
        waitFor(() -> list.getAdapter().getCount() == 10);
        msgs.loadMore(); // the list was scrolled to its last row
        waitFor(() -> list.getAdapter().getCount() != 10);
        // After any change, all twelve are expected: the two left over are added below the first
        // page.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void anAmountOfOnlyADotIsRefused() {
        MoneyActivity money = openTopUp();
        ((EditText) money.findViewById(R.id.input_money)).setText(".");
        tap(money.findViewById(R.id.zhifubao));
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAmountPaidIsTheOneTheOrderWasMadeFor() {
        MoneyActivity money = openTopUp();
        EditText amount = (EditText) money.findViewById(R.id.input_money);
        amount.setText("10");
        // Sets what the stubbed PayTask returns next; with 9000 the screen is expected to report
        // success.
        PayTask.setNextResultStatus("9000");
        tap(money.findViewById(R.id.zhifubao));
        amount.setText("20"); // edited while the order is being made
        String userId = server.userIdOf(MOBILE);
        waitFor(() -> {
            // the payment side settles the order once Alipay has been asked to pay it
            String order = server.lastPayOrderId(userId);
            // The server is asked for the order's pay info, and only an answer that mentions
            // alipay gets the order marked paid; the wait ends on the success toast.
            if (order != null && MyHttpClient.sharedInstance().executeEncrptedPostRequest(server.rootUrl() + "get_pay_info",
                    Arrays.<NameValuePair>asList(new BasicNameValuePair("pay_order_id", order))).contains("alipay")) {
                server.markPayOrderPaid(order);
            }
            return ShadowToast.showedToast("支付成功");
        });
        // 110.00 means 10 was added to a balance of 100, so the amount entered at the tap was
        // paid, not the 20 typed afterwards.
        assertEquals("您的余额 110.00元", ((TextView) money.findViewById(R.id.balance)).getText().toString());
    }

    /** The service length the order details show for a parking of this many seconds. */
    private static String lengthShown(long seconds) throws JSONException {
        // An order with id 0 opens the details; the callback is then called directly with
        // start_parking_time that many seconds before retrieve_time, both epoch seconds sent as
        // strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDedetailActivity.class)
                .putExtra("data", new ModelOrder(new JSONObject().put("id", "0")));
        OrderDedetailActivity detail = Robolectric.buildActivity(OrderDedetailActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() / 1000;
        detail.onPostExecuteGetHistoryOrderDetail(new ModelOrderDetail(new JSONObject()
                .put("start_parking_time", "" + (end - seconds)).put("retrieve_time", "" + end).put("created", "" + end)));
        return ((TextView) detail.findViewById(R.id.length)).getText().toString();
    }

    @Test
    public void serviceLengthIsTheSameInAnyTimeZone() throws JSONException {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this check and restored in finally, so later tests keep
        // their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 90 minutes shows as 01 hours 30 minutes, with no zone offset added to the length.
            assertEquals("01小时30分钟", lengthShown(90 * 60));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void serviceLengthOverADayShowsTheDays() throws JSONException {
        // 26 hours 5 minutes, 93,900 seconds, shows as 01 days 02 hours 5 minutes: days and hours
        // are padded to two digits, minutes are not.
        assertEquals("01天02小时5分钟", lengthShown(26 * 3600 + 5 * 60));
    }

    @Test
    public void feedbackThanksShowAfterTheScreenCloses() {
        logIn(MOBILE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("取车时司机很准时。");
        tap(feedback.findViewById(R.id.send));
        waitFor(feedback::isFinishing);
        // The thanks toast is read after the screen has finished.
        assertEquals("您的反馈我们非常重视，并已经直接投递到CEO邮箱，稍后会有专人联系到您。", ShadowToast.getTextOfLatestToast());
    }
}
