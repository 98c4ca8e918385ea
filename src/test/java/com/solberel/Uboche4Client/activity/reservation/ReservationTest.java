/*
 * Tests the reservation flow: the main screen's reservation tile, a station's detail, the form for
 * the station's type, the extra-services screen, the order and the user's list of orders.
 * Robolectric only records started activities, so next builds each following screen from the
 * intent its predecessor started. This lets openStation, openForm, save and bookAtAirport chain,
 * each handing its screen to the next. Dialogs and wheel pickers are driven through the view tree
 * by text and touch events. Between steps the tests change the server's balance, station fields
 * and maintenance state, or the stored token, to reach the refusal and logout cases.
 */
package com.solberel.Uboche4Client.activity.reservation;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.fix;
import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.activity.NotSufficientFundsActivity;
import com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForGeneralStationActivity;
import com.solberel.Uboche4Client.activity.usercenter.CarInfoActivity;
import com.solberel.Uboche4Client.activity.usercenter.MyReservationsActivity;
import com.solberel.Uboche4Client.activity.usercenter.UserCenterActivity;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reservations: the reservation tile's station list, the station's detail, the form for its type,
 * the extra services, the order and the user's list of orders.
 */
public class ReservationTest extends ServerTest {

    private static final String MOBILE = "13800138000";

    /** Clicks the first view under the root that shows this text. */
    private static boolean clickFirstShowing(View view, String text) {
        // contentEquals compares the text whatever CharSequence type the view holds, so styled
        // text matches too; the search is depth-first and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirstShowing(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The dialog may not exist yet and its text may appear later, so both are retried inside one
     * wait until a click succeeds.
     */
    private static void clickInDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && clickFirstShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        // Waits for the start, then removes it from the queue so the next call sees the following
        // one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name, so the caller's expected type
            // is only checked when the result is assigned; a name that does not load fails as an
            // AssertionError.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The station's detail, chosen from the reservation tile's list at Xidan. */
    private RevervationStationDetailActivity openStation(String name) {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.reservation_layout));
        ReversionStationListActivity list = next(main);
        LocationManager.getIntance(list).onLocationChanged(fix(116.3800, 39.9130));
        // The pull-to-refresh wrapper holds the real ListView, which carries the rows and their
        // positions.
        ListView stations = ((PullToRefreshListView) list.findViewById(R.id.station_listview)).getRefreshableView();
        waitFor(() -> stations.getCount() > 3);
        // Position 0 is skipped and each item is checked as a ModelStation, so rows that are not
        // stations are passed over.
        for (int i = 1; i < stations.getCount(); i++) {
            if (stations.getItemAtPosition(i) instanceof ModelStation
                    && name.equals(((ModelStation) stations.getItemAtPosition(i)).getName())) {
                stations.performItemClick(null, i, 0);
                break;
            }
        }
        RevervationStationDetailActivity detail = next(list);
        // The callers use the detail's buttons only after its data has finished loading.
        waitFor(detail::isFinishLoadData);
        return detail;
    }

    /** Drags the wheel up until it shows this item, as a finger would. */
    private static void turn(View wheel, int item) {
        long now = SystemClock.uptimeMillis();
        // The drag starts at the wheel's vertical centre and moves up 4 pixels per event, checking
        // the current item after each, so it stops at the first event where the wheel reaches the
        // item.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (((WheelView) wheel).getCurrentItem() < item) {
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Picks in the time picker the option at these wheel positions. */
    private static void pickTime(View formView, int day, int hour) {
        // Tapping the field's input opens the picker dialog, which is then the latest dialog.
        tap(formView.findViewById(R.id.inputView));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // options1 is the day wheel and options2 the hour wheel: pickTime(view, 1, 8) is the day
        // after the first offered, at 08:00.
        turn(picker.findViewById(R.id.options1), day);
        turn(picker.findViewById(R.id.options2), hour);
        tap(picker.findViewById(R.id.btnSubmit));
    }

    private static String value(Activity screen, int formView) {
        // Each form row is an included view with its own inputView, so the row id picks the row
        // and inputView its value.
        return ((TextView) screen.findViewById(formView).findViewById(R.id.inputView)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the station's form after its reminder, for the logged-in user. */
    private Activity openForm(String station) {
        RevervationStationDetailActivity detail = openStation(station);
        // The park button shows a reminder first; its acknowledging button must be pressed before
        // the form starts.
        tap(detail.findViewById(R.id.btn_park));
        clickInDialog("我知道了");
        Activity form = next(detail);
        // The form fills in the user's name and a car by itself; later steps run only after both
        // are set.
        waitFor(() -> value(form, R.id.user_name_view).equals("张三") && !value(form, R.id.car_info_view).isEmpty());
        return form;
    }

    /** Goes on from a filled form through the extra services to the order. */
    private ReservationOrderActivity save(Activity form, String service) {
        tap(form.findViewById(R.id.next_view));
        ReservationOtherServiceActivity services = next(form);
        // The service list loads after start; a service is looked up by its full label, price
        // included, and a missing label fails the assertion.
        waitFor(() -> ((ListView) services.findViewById(R.id.useServiceListview)).getCount() > 0);
        if (service != null) {
            assertTrue(clickFirstShowing(services.findViewById(R.id.useServiceListview), service));
        }
        tap(services.findViewById(R.id.reservation_save));
        ReservationOrderActivity order = next(services);
        // The order screen is read only once its price ends in the currency sign and the services
        // line is filled; even with no service chosen that line has text.
        waitFor(() -> text(order, R.id.order_price).endsWith("元") && !text(order, R.id.text_otherservice).isEmpty());
        return order;
    }

    /** Books at the airport with a flight, from the day after the first offered at 08:00 for 47 hours. */
    private ReservationOrderActivity bookAtAirport(String service) {
        Activity form = openForm("首都机场T3服务站");
        // The car is picked in the car dialog by its label; the airport form also needs a flight
        // number, typed straight into the input.
        tap(form.findViewById(R.id.car_info_view).findViewById(R.id.inputView));
        clickInDialog("京A12345 白色3系");
        ((TextView) form.findViewById(R.id.departure_data_view).findViewById(R.id.inputView)).setText("CA1234");
        // Drop-off at wheel positions (1, 8), the day after the first offered at 08:00, and pickup
        // at (2, 7), the next day at 07:00: 47 hours, which the form prices at 100.00.
        pickTime(form.findViewById(R.id.parking_time_view), 1, 8);
        pickTime(form.findViewById(R.id.retrieve_time_view), 2, 7);
        waitFor(() -> form.findViewById(R.id.money_view).getVisibility() == View.VISIBLE);
        // The estimate appears only when both times are set, so the wait is on its visibility.
        assertEquals("100.00", text(form, R.id.money_view));
        return save(form, service);
    }

    @Test
    public void airportBookingWithFlightCarAndServiceShowsTheOrderAndItsEstimate() {
        logIn(MOBILE);
        ReservationOrderActivity order = bookAtAirport("洗车(30.00元)");
        assertEquals("首都机场T3服务站", text(order, R.id.station_name));
        assertEquals("CA1234", text(order, R.id.order_leaveflight));
        assertEquals("洗车", text(order, R.id.text_otherservice));
        // The order price stays at 100.00 with the 30.00 car wash chosen, so the service is not
        // added into this figure.
        assertEquals("100.00元", text(order, R.id.order_price));
        String id = order.mReservationOrder.getId();
        // The reservation stored on the server, read back by order id, records car 1 and gender 1.
        assertEquals("1", server.reservationField(id, "car_id"));
        assertEquals("1", server.reservationField(id, "gender"));
    }

    @Test
    public void railwayBookingWithoutTrainNumberIsRefused() {
        logIn(MOBILE);
        Activity form = openForm("北京南站服务站");
        // No train number is entered, so going on must be refused with a toast and no screen
        // started.
        pickTime(form.findViewById(R.id.parking_time_view), 1, 8);
        tap(form.findViewById(R.id.next_view));
        assertEquals("请输入出发车次", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void editingAnOrderChangesItsTimes() {
        logIn(MOBILE);
        ReservationOrderActivity order = bookAtAirport(null);
        // The times are kept to compare after the edit.
        String leave = text(order, R.id.order_leavetime);
        String back = text(order, R.id.order_returntime);
        tap(order.findViewById(R.id.order_edit));
        Activity form = next(order);
        assertEquals("CA1234", value(form, R.id.departure_data_view));
        // Pickup moves one wheel day later to (3, 7), giving 71 hours, and the estimate rises to
        // 150.00.
        pickTime(form.findViewById(R.id.retrieve_time_view), 3, 7);
        waitFor(() -> "150.00".equals(text(form, R.id.money_view)));
        ReservationOrderActivity edited = save(form, "代加油(10.00元)");
        assertEquals(leave, text(edited, R.id.order_leavetime));
        // Drop-off is left untouched while pickup changes.
        assertNotEquals(back, text(edited, R.id.order_returntime));
        assertEquals("150.00元", text(edited, R.id.order_price));
        // The edited order lists the service chosen during the edit, and its price again leaves
        // the service out.
        assertEquals("代加油", text(edited, R.id.text_otherservice));
    }

    @Test
    public void cancellingAPendingOrderRemovesItFromTheList() {
        logIn(MOBILE);
        bookAtAirport(null);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.rl_reservations));
        // The controller is kept so the list can be paused, stopped and restarted around the order
        // screen, like an activity that is covered and uncovered.
        ActivityController<MyReservationsActivity> list = Robolectric.buildActivity(MyReservationsActivity.class,
                shadowOf(center).getNextStartedActivity()).setup();
        ListView rows = ((PullToRefreshListView) list.get().findViewById(R.id.reservation_listview)).getRefreshableView();
        // The adapter wraps header views, so the real count is read from the wrapped adapter and
        // position 1 is the first order row.
        waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1);
        rows.performItemClick(null, 1, 0);
        // The list is stopped as it would be under the order screen; restarting it later must
        // reload it and show the order gone.
        list.pause().stop();
        ReservationOrderActivity order = next(list.get());
        assertEquals("首都机场T3服务站", text(order, R.id.station_name));
        tap(order.findViewById(R.id.order_cancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(order::isFinishing);
        list.restart().start().resume();
        waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 0);
    }

    @Test
    public void negativeBalanceOpensTheLowBalanceScreen() {
        logIn(MOBILE);
        // With a balance below zero, the park button opens the low-balance screen.
        server.setBalance(server.userIdOf(MOBILE), "-5.00");
        RevervationStationDetailActivity detail = openStation("西单服务站");
        tap(detail.findViewById(R.id.btn_park));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(NotSufficientFundsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Goes on from a filled form to the extra services and saves them while the server is down for maintenance. */
    private void saveDuringMaintenance(Activity form) {
        tap(form.findViewById(R.id.next_view));
        ReservationOtherServiceActivity services = next(form);
        waitFor(() -> ((ListView) services.findViewById(R.id.useServiceListview)).getCount() > 0);
        // Maintenance is switched on only after the service list has loaded, so only the save
        // request is refused.
        server.setMaintenance("系统维护中");
        tap(services.findViewById(R.id.reservation_save));
        waitFor(() -> ShadowToast.showedToast("系统维护中"));
        // The loading dialog shown for the save must be closed once the refusal message appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedBookingClosesTheLoadingAndSaysWhy() {
        logIn(MOBILE);
        Activity form = openForm("西单服务站");
        // Position (1, 10) is the day after the first offered at 10:00; the Xidan form needs only
        // this time before it can go on.
        pickTime(form.findViewById(R.id.parking_time_view), 1, 10);
        saveDuringMaintenance(form);
    }

    @Test
    public void refusedOrderUpdateClosesTheLoadingAndSaysWhy() {
        logIn(MOBILE);
        ReservationOrderActivity order = bookAtAirport(null);
        tap(order.findViewById(R.id.order_edit));
        Activity form = next(order);
        // The edit form is ready once its car is filled; the same maintenance save is then tried
        // from the edit form of an existing order.
        waitFor(() -> !value(form, R.id.car_info_view).isEmpty());
        saveDuringMaintenance(form);
    }

    /** The account logs in on another device; this one keeps its old token. */
    private void logInElsewhere() {
        // The second logIn stores a new token; writing the old one back leaves this device with a
        // token issued before the latest login.
        String oldToken = CommonUtil.getPreferences().getValue("access_token");
        logIn(MOBILE);
        CommonUtil.getPreferences().putValue("access_token", oldToken);
    }

    @Test
    public void carListAskedWithAStaleTokenLogsOut() {
        logIn(MOBILE);
        Activity form = openForm("西单服务站");
        logInElsewhere();
        // Opening the car list sends a request with the stale token, and the user must end up
        // logged out.
        tap(form.findViewById(R.id.car_info_view).findViewById(R.id.inputView));
        waitFor(() -> !CommonUtil.getPreferences().isUserLogin());
    }

    @Test
    public void carAddedFromTheFormWithAStaleTokenLogsOut() {
        logIn(MOBILE);
        Activity form = openForm("西单服务站");
        tap(form.findViewById(R.id.car_info_view).findViewById(R.id.inputView));
        clickInDialog("添加新车辆");
        // The add-car screen is started for a result; the test builds it from that intent and
        // later hands its result back by hand.
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        CarInfoActivity car = Robolectric.buildActivity(CarInfoActivity.class, add.intent).setup().get();
        ((EditText) car.findViewById(R.id.car_plate_edit)).setText("京B54321");
        tap(car.findViewById(R.id.rightTextView));
        // The car is saved while the token is still fresh, and only then is it made stale, so the
        // logout has to come from what the form does with the result.
        waitFor(car::isFinishing);
        logInElsewhere();
        shadowOf(form).receiveResult(add.intent, shadowOf(car).getResultCode(), shadowOf(car).getResultIntent());
        waitFor(() -> !CommonUtil.getPreferences().isUserLogin());
    }

    @Test
    public void editingAnOrderOfAStationWithoutTypeOpensTheGeneralForm() throws Exception {
        logIn(MOBILE);
        // The JSON has no service_station_type, so the station has no type, and editing must still
        // open the general form.
        ModelStation station = new ModelStation(new JSONObject(
                "{\"id\": \"5\", \"name\": \"西单服务站\", \"address\": \"北京市西城区西单北大街131号\"}"));
        ModelReservationOrder reservation = new ModelReservationOrder();
        reservation.setStation_name("西单服务站");
        ReservationOrderActivity order = Robolectric.buildActivity(ReservationOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationOrderActivity.class)
                        .putExtra("reservation_order", reservation).putExtra("station", station)).setup().get();
        tap(order.findViewById(R.id.order_edit));
        assertEquals(ReservationBaseInfoForGeneralStationActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carPickedTwiceBeforeTheListClosesIsTaken() throws Exception {
        logIn(MOBILE);
        ModelStation station = new ModelStation(new JSONObject(
                "{\"id\": \"5\", \"name\": \"西单服务站\", \"address\": \"北京市西城区西单北大街131号\", \"reservation_time_limit\": \"60\"}"));
        ReservationBaseInfoActivity form = Robolectric.buildActivity(ReservationBaseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationBaseInfoActivity.class)
                        .putExtra("station", station)).setup().get();
        TextView car = form.findViewById(R.id.car_info);
        // The form fills in the car by itself; the picker is opened only after that.
        waitFor(() -> car.getText().length() > 0);
        tap(car);
        ListView cars = form.mCarlistDialog.findViewById(R.id.carList_view);
        // Two clicks on the same row before the dialog has closed must still leave that car chosen
        // and let the dialog close.
        cars.performItemClick(null, 0, 0);
        cars.performItemClick(null, 0, 0);
        assertEquals("京A12345 宝马 白色", car.getText().toString());
        waitFor(() -> !form.mCarlistDialog.isShowing());
    }
}
