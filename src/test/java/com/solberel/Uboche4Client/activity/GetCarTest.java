/*
 * Drives the get-car flow and the car status screen against the server object from ServerTest.
 * Each test starts a one-key park task for the logged-in user through handOver, moves it one
 * status at a time with server.advanceTask, and reads what the screens show. As the status-list
 * test shows, a fresh task is at 80 and five advances take it through 300, 400, 500, 600 and 700.
 * Screens are never launched for real: next takes the intent an activity recorded, and open or
 * Robolectric.buildActivity builds the target from it, so each hop between screens is checked and
 * then replayed by hand.
 */
package com.solberel.Uboche4Client.activity;

import static com.solberel.Uboche4Client.activity.OneKeyParkTest.MOBILE;
import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.ImageBrowserActivity;
import com.solberel.Uboche4Client.Interface.IParkImmediately;
import com.solberel.Uboche4Client.Interface.UboPresenter;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.usercenter.DriverInfoActivity;
import com.solberel.Uboche4Client.config.Const;
import com.zhy.http.okhttp.OkHttpUtils;
import com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity;
import com.solberel.Uboche4Client.fragment.getcar.AfterDriverFragment;
import com.solberel.Uboche4Client.fragment.getcar.BeforeDirverFragment;
import com.solberel.Uboche4Client.fragment.getcar.GetCarFragment;
import com.solberel.Uboche4Client.fragment.getcar.NoCarFragment;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Getting the car back and following the task on the car status screen while the driver (the
 * server stand-in's call) moves it on.
 */
public class GetCarTest extends ServerTest {

    /** The logged-in user hands the car over at Guomao (one-key park); returns the task's id. */
    private String handOver() {
        // Logs in only when needed, so the second handOver in the cancel test reuses the same
        // user.
        if (!CommonUtil.getPreferences().isUserLogin()) {
            logIn(MOBILE);
        }
        // A one-element array lets the anonymous callback set a flag that the method reads. Only
        // the success callback sets it, so after a token, request or response error waitFor never
        // sees true.
        boolean[] answered = {false};
        // The coordinate string is Guomao's centre, OneKeyParkTest.LNG then LAT, and the third
        // argument is left empty.
        new UboPresenter(RuntimeEnvironment.getApplication()).parkImmediately(server.userIdOf(MOBILE),
                "116.4675,39.9149", "", new IParkImmediately() {
                    @Override
                    public void onParkImmediatelySuccess(UboResponse response) {
                        answered[0] = true;
                    }

                    @Override
                    public void onTokenError(UboResponse response, int id) {
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponseError(int id) {
                    }
                });
        waitFor(() -> answered[0]);
        // The id is read back from the server, so it is the one advanceTask and activeTaskId work
        // with.
        return server.activeTaskId(server.userIdOf(MOBILE));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the recorded intent targets another screen. setup then runs the lifecycle
        // through resume, so the screen starts its loading as a launch would.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity screen) {
        // peekNextStartedActivity leaves the intent in place while waiting, and
        // getNextStartedActivity then removes it, so a later call sees the following start.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Fragment shown(GetCarActivity screen, Class<? extends Fragment> type) {
        // The fragment in R.id.container can change after the screen opens, so this waits for the
        // wanted type instead of reading the container once.
        waitFor(() -> type.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static CarStatusActivity openCarStatus() {
        // Opened with a bare intent, so the screen finds the user's task itself. It returns only
        // once at least one status row has loaded.
        CarStatusActivity status = open(CarStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarStatusActivity.class));
        waitFor(() -> status.mCarStatusAdapter.getCount() > 0);
        return status;
    }

    private static List<String> statuses(CarStatusActivity screen) {
        List<String> found = new ArrayList<>();
        for (ModelCarStatus row : screen.mCarStatusAdapter.getData()) {
            found.add(row.getStatus());
        }
        return found;
    }

    /** Taps the status row (the list's header is row 0). */
    private static void tapRow(CarStatusActivity screen, int row) {
        ListView list = screen.mCarStatusListView.getRefreshableView();
        // Position is row + 1 because the header takes position 0.
        list.performItemClick(null, row + 1, 0);
    }

    @Test
    public void parkedCarAskedBackWithACouponShowsTheDriver() {
        String task = handOver();
        // Two advances take the task from 80 to 400, the status whose row reads that the car is
        // parked, and the get-car screen then shows GetCarFragment.
        server.advanceTask(task);
        server.advanceTask(task);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.request_car__layout));
        GetCarActivity getCar = open(GetCarActivity.class, next(main));
        View getCarView = shown(getCar, GetCarFragment.class).getView();
        assertEquals("下车位置(北京市朝阳区建国门外大街1号国贸商城B2)",
                ((TextView) getCarView.findViewById(R.id.getcar_location)).getText().toString());
        TextView coupons = getCarView.findViewById(R.id.getcar_couponscount);
        // The coupon count appears later than the fragment, so it is waited for rather than read
        // at once.
        waitFor(() -> "1张可用优惠券".equals(coupons.getText().toString()));

        tap(getCar.findViewById(R.id.getcar_selectcoupons));
        // The coupon list is started for a result. Its intent is taken here and built by open, and
        // the result is handed back below.
        Intent pick = shadowOf(getCar).getNextStartedActivityForResult().intent;
        MyCouponActivity list = open(MyCouponActivity.class, pick);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.coupon_listview))
                .getRefreshableView();
        // The adapter count includes header and footer views, so coupon rows exist only once it
        // exceeds their sum. Position 1 below is the first row after the header.
        waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        rows.performItemClick(null, 1, 0);
        // receiveResult delivers the list's result intent to GetCarActivity as if the list had
        // finished. The label then shows the picked coupon's name.
        shadowOf(getCar).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("新用户立减券", coupons.getText().toString());

        tap(getCar.findViewById(R.id.btn_getcar));
        // Finishing marks a successful get-car request, and the toast is checked only after it.
        waitFor(getCar::isFinishing);
        assertEquals("取车成功", ShadowToast.getTextOfLatestToast());

        // The coupon is spent: the user's own coupon list is empty now.
        MyCouponActivity mine = open(MyCouponActivity.class, new Intent(main, MyCouponActivity.class)
                .setAction(Const.ACTION_GET_MY_COUPON_LIST));
        ListView mineRows = ((PullToRefreshListView) mine.findViewById(R.id.coupon_listview)).getRefreshableView();
        // allAnswered lets the list's request complete first, so a count of zero means no rows
        // came back rather than none having arrived yet.
        allAnswered();
        assertEquals(0, mineRows.getAdapter().getCount() - mineRows.getHeaderViewsCount() - mineRows.getFooterViewsCount());

        // Asking again for the same task now shows BeforeDirverFragment. One more advance switches
        // it to AfterDriverFragment, whose status line and driver label are checked.
        tap(main.findViewById(R.id.request_car__layout));
        shown(open(GetCarActivity.class, next(main)), BeforeDirverFragment.class);
        server.advanceTask(task);
        tap(main.findViewById(R.id.request_car__layout));
        Fragment driver = shown(open(GetCarActivity.class, next(main)), AfterDriverFragment.class);
        assertEquals("司机正在为您送车", ((TextView) driver.getView().findViewById(R.id.getcar_status)).getText().toString());
        assertTrue(((TextView) driver.getView().findViewById(R.id.driver_name)).getText().toString().startsWith("送车司机："));
    }

    @Test
    public void listAnsweredAfterTheUserLeftStillPicksItsScreen() {
        // No car is handed over, so the user has no task and the screen is expected to settle on
        // NoCarFragment.
        logIn(MOBILE);
        ActivityController<GetCarActivity> getCar = Robolectric.buildActivity(GetCarActivity.class)
                .create().start().resume();
        getCar.pause().stop(); // the home button, before the list answers
        // The list answers after stop. The test passes only if NoCarFragment still lands in the
        // container.
        shown(getCar.get(), NoCarFragment.class);
    }

    @Test
    public void statusScreenListsEachStatusAsTheDriverMovesTheTask() {
        String task = handOver();
        MainActivity main = openMain();
        tap(main.findViewById(R.id.car_status__layout));
        CarStatusActivity status = open(CarStatusActivity.class, next(main));
        waitFor(() -> status.mCarStatusAdapter.getCount() > 0);
        assertEquals(List.of("80"), statuses(status));
        // Five advances reach 700 through 300, 400, 500 and 600.
        for (int i = 0; i < 5; i++) {
            server.advanceTask(task);
        }
        // A new screen is opened so that its list is loaded after all five advances.
        CarStatusActivity later = openCarStatus();
        // 500 (the car asked for) is no step of its own on this screen.
        assertEquals(List.of("80", "300", "400", "600", "700"), statuses(later));
        // getView builds row 2, status 400, straight from the adapter, so its title can be read
        // without laying out the list.
        TextView title = later.mCarStatusAdapter.getView(2, null, later.mCarStatusListView.getRefreshableView())
                .findViewById(R.id.title);
        assertEquals("您的车已停好", title.getText().toString());

        // The parked photos open in the image browser; the driver who parked has his page.
        tapRow(later, 2);
        // The row 2 tap above, status 400, starts the image browser, and its pager holds two
        // photos.
        ImageBrowserActivity photos = open(ImageBrowserActivity.class, next(later));
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.image_pager_id)).getAdapter().getCount());
        // Row 1, status 300, opens the driver's page. The phone tap there starts an intent whose
        // data is the tel: URI.
        tapRow(later, 1);
        DriverInfoActivity driver = open(DriverInfoActivity.class, next(later));
        tap(driver.findViewById(R.id.driver_phone));
        assertEquals("tel:13900000001", next(driver).getData().toString());
    }

    @Test
    public void cancelWorksAt300AndIsRefusedOnceParked() {
        String first = handOver();
        // One advance puts the task at 300, where cancelling is accepted.
        server.advanceTask(first);
        CarStatusActivity status = openCarStatus();
        tap(status.findViewById(R.id.cancel_parking));
        // assertTrue makes the test fail if the dialog has no 确定 button to click.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(status::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // After the accepted cancel the user has no active task, so handOver can start a second
        // one.
        assertNull(server.activeTaskId(server.userIdOf(MOBILE)));

        String second = handOver();
        server.advanceTask(second);
        CarStatusActivity open = openCarStatus();
        server.advanceTask(second); // the driver parks before the user confirms
        tap(open.findViewById(R.id.cancel_parking));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The refusal comes from the server, so its message is waited for, and the task stays
        // active afterwards.
        waitFor(() -> "用户取消泊车失败，因为状态已经是已泊车入位以后了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(second, server.activeTaskId(server.userIdOf(MOBILE)));
        // A fresh status screen at 400 hides the cancel control.
        assertEquals(android.view.View.GONE, openCarStatus().mCancelParkingTextView.getVisibility());
    }

    @Test
    public void driverPositionMovesOnTheMapScreen() {
        String task = handOver();
        server.advanceTask(task);
        CarStatusActivity status = openCarStatus();
        // At 300 row 1 is the latest step. Tapping it starts the screen that is built below as
        // DriverLocationActivity, without a class check.
        tapRow(status, 1);
        ActivityController<DriverLocationActivity> controller = Robolectric.buildActivity(DriverLocationActivity.class,
                next(status)).setup();
        DriverLocationActivity map = controller.get();
        // The marker exists only once the driver has loaded, and mDriverInfo supplies the id used
        // to move the driver.
        waitFor(() -> map.mDriverMarker != null);
        ModelDriver driver = map.mDriverInfo;
        // The server takes longitude first, while LatLng below takes latitude first.
        server.setDriverPosition(driver.getId(), 116.4700, 39.9200);
        // The expected point is the same position converted from BAIDU coordinates by MapUtil, so
        // the test does not depend on the conversion's exact offset.
        LatLng expected = MapUtil.converterCoordinate(map, new LatLng(39.9200, 116.4700), CoordinateConverter.CoordType.BAIDU);
        // 1e-5 degrees is about 1.1 m of latitude, which leaves room for rounding after
        // conversion.
        waitFor(() -> Math.abs(map.mDriverMarker.getPosition().latitude - expected.latitude) < 1e-5
                && Math.abs(map.mDriverMarker.getPosition().longitude - expected.longitude) < 1e-5);
        controller.destroy();
    }

    @Test
    public void lostCardRequestIsSentWhileTheCarComesBackAndRefusedAfterwards() {
        String task = handOver();
        for (int i = 0; i < 4; i++) {
            server.advanceTask(task); // 300, 400, 500, 600: the car is on its way back
        }
        CarStatusActivity status = openCarStatus();
        // Four advances reach 600. The list skips 500, so row 3 is status 600, the latest step,
        // and it opens the driver's map.
        tapRow(status, 3);
        ActivityController<DriverLocationActivity> map = Robolectric.buildActivity(DriverLocationActivity.class,
                next(status)).setup();
        // rightIcon on the map leads to the lost-card screen. The map is destroyed once that
        // intent has been taken.
        tap(map.get().findViewById(R.id.rightIcon));
        CardLostActivity lost = open(CardLostActivity.class, next(map.get()));
        map.destroy();
        tap(lost.findViewById(R.id.send_sms));
        // This first send happens at status 600 and is accepted.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        server.advanceTask(task);
        server.advanceTask(task); // handed over and paid
        // The same screen sends again after two more advances. The server now refuses, and its
        // message appears as a toast.
        tap(lost.findViewById(R.id.send_sms));
        waitFor(() -> "发送丢失取车卡验证短信时泊车状态错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponExchangedWhilePickingIsListedOnce() {
        String task = handOver();
        server.advanceTask(task);
        server.advanceTask(task);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.request_car__layout));
        GetCarActivity getCar = open(GetCarActivity.class, next(main));
        TextView coupons = shown(getCar, GetCarFragment.class).getView().findViewById(R.id.getcar_couponscount);
        waitFor(() -> "1张可用优惠券".equals(coupons.getText().toString()));
        tap(getCar.findViewById(R.id.getcar_selectcoupons));
        MyCouponActivity list = open(MyCouponActivity.class, shadowOf(getCar).getNextStartedActivityForResult().intent);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.coupon_listview)).getRefreshableView();
        // frame counts header and footer views, so frame + 1 means exactly one coupon row.
        int frame = rows.getHeaderViewsCount() + rows.getFooterViewsCount();
        waitFor(() -> rows.getAdapter().getCount() == frame + 1);
        ((EditText) list.findViewById(R.id.discount_code)).setText("guomao20");
        tap(list.findViewById(R.id.submit));
        // Besides the new row, the wait requires OkHttp to have no running or queued calls. Any
        // second reload of the list is therefore applied before counting.
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> rows.getAdapter().getCount() > frame + 1
                && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // frame + 2 is the first coupon plus the exchanged one, each listed once.
        assertEquals(frame + 2, rows.getAdapter().getCount());
    }
}
