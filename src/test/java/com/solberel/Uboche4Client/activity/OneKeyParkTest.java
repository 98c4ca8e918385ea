/*
 * Runs one-key parking from the main screen's tile, through the station list and station detail,
 * to the car status screen. The user's position is fed in by hand through
 * LocationManager.onLocationChanged. openDetail always locates the list at Guomao. submitAt then
 * supplies the fix the detail screen asks for when ordering, and the tests vary that fix to put
 * the user at the station, at another one or on the way there. Orders are checked on the server
 * through activeTaskId, and on the status screen through the task's station id: 3 for Guomao and 4
 * for Sanlitun.
 */
package com.solberel.Uboche4Client.activity;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.fix;
import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.activity.onekeypark.OneKeyParkStationListActivity;
import com.solberel.Uboche4Client.fragment.onekeypark.NotInRegionFragment;
import com.solberel.Uboche4Client.map.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One-key parking from the main screen's tile: the list of stations, the station detail's submit
 * and the car status it opens.
 */
public class OneKeyParkTest extends ServerTest {

    /**
     * Package-visible so GetCarTest hands over a car as this same user.
     */
    static final String MOBILE = "13800138000";

    /** Guomao station's centre (BD-09), a one-key park station open all day. */
    static final double LNG = 116.4675, LAT = 39.9149;

    /** Sanlitun station's centre (BD-09), about 3 km north of Guomao. */
    static final double SANLITUN_LNG = 116.4608, SANLITUN_LAT = 39.9406;


    /** The user, located at Guomao, opens the one-key park tile and picks the named station. */
    private GeneralStationDetailActivity openDetail(String name) {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.one_key_park_layout));
        StationListActivity list = Robolectric.buildActivity(OneKeyParkStationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LocationManager.getIntance(list).onLocationChanged(fix(LNG, LAT));
        waitFor(() -> list.mStationListAdapter.getCount() > 0);
        // Guomao comes first because the fix is at its centre. The loop below then finds the named
        // row, and List.get throws IndexOutOfBoundsException if no row has that name.
        assertEquals("国贸服务站", list.mStationListAdapter.getData().get(0).getName());
        int row = 0;
        while (!name.equals(list.mStationListAdapter.getData().get(row).getName())) {
            row++;
        }
        // row + 1 skips the list's header view.
        list.mStationListView.getRefreshableView().performItemClick(null, row + 1, 0);
        GeneralStationDetailActivity detail = Robolectric.buildActivity(GeneralStationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Polled because the detail loads its station data after setup.
        waitFor(() -> detail.isFinishLoadData());
        return detail;
    }

    private GeneralStationDetailActivity openDetail() {
        return openDetail("国贸服务站");
    }

    /** Orders Sanlitun while standing at Guomao: the screen shows the distance and no task is made. */
    private GeneralStationDetailActivity notInRegionAtSanlitun() {
        GeneralStationDetailActivity detail = openDetail("三里屯服务站");
        submitAt(detail, LNG, LAT);
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotInRegionFragment);
        // The fix is Guomao's centre, about 2.9 km from Sanlitun's: 0.0257° of latitude is about
        // 2.86 km and 0.0067° of longitude about 0.57 km here. The label therefore matches 2.x km.
        String distance = ((TextView) region(detail).findViewById(R.id.distanceLabel)).getText().toString();
        assertTrue(distance, distance.matches("2\\.\\d km"));
        // Being out of region creates no task.
        assertNull(server.activeTaskId(server.userIdOf(MOBILE)));
        return detail;
    }

    private static View region(GeneralStationDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Submits the order from where the user is. */
    private static void submitAt(GeneralStationDetailActivity detail, double lng, double lat) {
        tap(detail.findViewById(R.id.btn_park));
        waitForLocating();
        // The fix is delivered only once the screen shows it is locating, so it is not sent before
        // the screen asked for one.
        LocationManager.getIntance(detail).onLocationChanged(fix(lng, lat));
    }

    /** Waits until the screen says it is locating, which means it has asked for a fix. */
    private static void waitForLocating() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && "正在定位...".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
    }

    private static Intent waitForNext(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private CarStatusActivity openCarStatus(Intent intent) {
        assertEquals(CarStatusActivity.class.getName(), intent.getComponent().getClassName());
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class, intent).setup().get();
        waitFor(() -> status.mCarStatusAdapter.getCount() > 0);
        return status;
    }

    @Test
    public void userAtTheStationOrdersAndSeesTheTaskInCarStatus() {
        logIn(MOBILE);
        GeneralStationDetailActivity detail = openDetail();
        submitAt(detail, LNG, LAT);
        CarStatusActivity status = openCarStatus(waitForNext(detail));
        // 80 is a fresh task's first status and station 3 is Guomao. The cancel control is still
        // shown.
        assertEquals("80", status.mCarStatusAdapter.getData().get(0).getStatus());
        assertEquals("3", status.mCurrentParkingTask.getService_station_id());
        assertEquals(server.activeTaskId(server.userIdOf(MOBILE)), status.mCurrentParkingTask.getId());
        assertEquals(View.VISIBLE, status.mCancelParkingTextView.getVisibility());
    }

    @Test
    public void userAtAnotherStationSeesTheDistanceAndOrdersOnlyOnceNear() {
        logIn(MOBILE);
        GeneralStationDetailActivity detail = notInRegionAtSanlitun();
        View region = region(detail);

        // Walking to the station, the refreshed fix offers the order.
        tap(region.findViewById(R.id.refresh_location));
        // The refreshed fix at Sanlitun puts the user in region, and the screen offers the order
        // in a dialog.
        LocationManager.getIntance(detail).onLocationChanged(fix(SANLITUN_LNG, SANLITUN_LAT));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一键停车"));
        // Confirming asks for a new fix, so the same position is delivered a second time.
        waitForLocating();
        LocationManager.getIntance(detail).onLocationChanged(fix(SANLITUN_LNG, SANLITUN_LAT));
        assertEquals("4", openCarStatus(waitForNext(detail)).mCurrentParkingTask.getService_station_id());
    }

    @Test
    public void navigatorOrdersAtTheChosenStationOnArrival() {
        logIn(MOBILE);
        GeneralStationDetailActivity detail = notInRegionAtSanlitun();
        tap(region(detail).findViewById(R.id.navigate));
        StationLocationActivity location = Robolectric.buildActivity(StationLocationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The start point comes from this Guomao fix, and onNavBtnClick then opens the navigator.
        LocationManager.getIntance(location).onLocationChanged(fix(LNG, LAT));
        waitFor(() -> location.mStartPoint != null);
        location.onNavBtnClick();
        NavigatorActivity navigator = Robolectric.buildActivity(NavigatorActivity.class,
                shadowOf(location).getNextStartedActivity()).setup().get();
        // A fix at Sanlitun while navigating places the order, and the status opened shows a
        // station 4 task.
        LocationManager.getIntance(navigator).onLocationChanged(fix(SANLITUN_LNG, SANLITUN_LAT));
        assertEquals("4", openCarStatus(waitForNext(navigator)).mCurrentParkingTask.getService_station_id());
    }

    @Test
    public void secondOrderWhileOneRunsShowsTheServersMessage() {
        logIn(MOBILE);
        GeneralStationDetailActivity detail = openDetail();
        submitAt(detail, LNG, LAT);
        openCarStatus(waitForNext(detail));
        String first = server.activeTaskId(server.userIdOf(MOBILE));

        // Same intent as the first detail, so the same station is ordered again while the first
        // task runs.
        GeneralStationDetailActivity again = Robolectric.buildActivity(GeneralStationDetailActivity.class,
                detail.getIntent()).setup().get();
        submitAt(again, LNG, LAT);
        CarStatusActivity status = openCarStatus(waitForNext(again));
        // The server refuses with this message, yet car status still opens, showing the first
        // task.
        assertEquals("一键停车时，该用户的id已经有一键停车记录", ShadowToast.getTextOfLatestToast());
        assertEquals(first, status.mCurrentParkingTask.getId());
    }

    @Test
    public void guestsLogInFirstAndANegativeBalanceGoesToTopUp() {
        GeneralStationDetailActivity guest = openDetail();
        // A guest's tap starts LoginActivity at once, with no wait or fix.
        tap(guest.findViewById(R.id.btn_park));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        logIn(MOBILE);
        // A balance of -5 sends the logged-in user to NotSufficientFundsActivity without any fix
        // being fed.
        server.setBalance(server.userIdOf(MOBILE), "-5");
        GeneralStationDetailActivity owing = openDetail();
        tap(owing.findViewById(R.id.btn_park));
        assertEquals(NotSufficientFundsActivity.class.getName(), waitForNext(owing).getComponent().getClassName());
        assertNull(server.activeTaskId(server.userIdOf(MOBILE)));
    }

    @Test
    public void leavingBeforeTheRefreshedFixArrivesIsNoCrash() {
        logIn(MOBILE);
        GeneralStationDetailActivity detail = notInRegionAtSanlitun();
        tap(region(detail).findViewById(R.id.refresh_location));
        FragmentManager fragments = detail.getSupportFragmentManager();
        // The fragment is removed while the refresh is pending. commitNow applies the removal
        // before the fix arrives.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.container)).commitNow();
        LocationManager.getIntance(detail).onLocationChanged(fix(SANLITUN_LNG, SANLITUN_LAT));
        // Runs everything posted to the main looper, and the test passes if none of it throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
