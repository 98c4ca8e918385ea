/*
 * Books an airport parking from the details of the airport station and then cancels it, checking
 * that the details button moves from booking, to viewing the booking, and back. The details are
 * reached through the service-site map by clicking the station's marker. The booking is filled in
 * through the time wheel dialog and the flight field, and ReservationOtherServiceActivity saves
 * it. The same details controller is paused and resumed after each change so the button label is
 * fetched again.
 */
package com.solberel.Uboche4Client.controllers.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.contrarywind.view.WheelView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.reservation.ReservationOtherServiceActivity;
import com.solberel.Uboche4Client.controllers.park.StationDetails;
import com.solberel.Uboche4Client.controllers.servicesite.ServiceSiteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old airport reservation, from the old station details of an airport station.
 */
public class ReservationAirportActivityTest extends ServerTest {

    /** The old details of a station, opened from its marker on the old service-site map. */
    private ActivityController<StationDetails> openDetails(String name) {
        // Each marker on the map is expected to be a Marker, and every one whose title equals the
        // name is clicked.
        ServiceSiteActivity site = Robolectric.buildActivity(ServiceSiteActivity.class).setup().get();
        BaiduMap map = ((MapView) ((ViewGroup) site.findViewById(R.id.map_container)).getChildAt(0)).getMap();
        waitFor(() -> !map.getOverlays().isEmpty());
        for (Overlay overlay : map.getOverlays()) {
            if (((Marker) overlay).getTitle().equals(name)) {
                map.clickMarker((Marker) overlay);
            }
        }
        // The fee terms link on the station panel starts StationDetails for the clicked station.
        tap(site.findViewById(R.id.fee_terms));
        return Robolectric.buildActivity(StationDetails.class, shadowOf(site).getNextStartedActivity()).setup();
    }

    /** Touches a time field and saves the wheels, the year wheel moved on by the given years. */
    private static void pickTime(EditText field, int yearsLater) {
        // Only an ACTION_UP event is dispatched; the picker it opens is read back as the latest
        // dialog.
        field.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first wheel is set by index: 0 picks its first entry, 1 the next.
        ViewGroup wheels = dialog.findViewById(R.id.timePicker1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(yearsLater);
        tap(dialog.findViewById(R.id.save_timeselect));
    }

    @Test
    public void airportReservationIsCreatedAndCancelled() {
        logIn("13800138000");
        ActivityController<StationDetails> controller = openDetails("首都机场T3服务站");
        StationDetails details = controller.get();
        TextView button = details.findViewById(R.id.btn_park);
        waitFor(() -> "立即预约".equals(button.getText().toString()));
        tap(button);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        ReservationAirportActivity reservation = Robolectric.buildActivity(ReservationAirportActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Leave time on the first year and return time one year on, so the return falls after the
        // leave.
        pickTime(reservation.findViewById(R.id.leave_time), 0);
        pickTime(reservation.findViewById(R.id.return_time), 1);
        ((EditText) reservation.findViewById(R.id.leave_flight)).setText("CA1234");
        // The price is fetched for the chosen times; its text ends in 元 once it has come back.
        waitFor(() -> ((TextView) reservation.findViewById(R.id.price)).getText().toString().endsWith("元"));
        tap(reservation.findViewById(R.id.btn_next));

        ReservationOtherServiceActivity services = Robolectric.buildActivity(ReservationOtherServiceActivity.class,
                shadowOf(reservation).getNextStartedActivity()).setup().get();
        tap(services.findViewById(R.id.reservation_save));
        // Saving finishes the services screen once the server has stored the booking.
        waitFor(services::isFinishing);

        // Resuming the details screen fetches again, and the button now offers to view the
        // booking.
        controller.pause().resume();
        waitFor(() -> "查看我的预约".equals(button.getText().toString()));
        tap(button);
        Intent intent = shadowOf(details).getNextStartedActivity();
        ReservationAirportOrderActivity order = Robolectric.buildActivity(ReservationAirportOrderActivity.class,
                intent).setup().get();
        // The order screen shows the flight number entered before the booking was saved.
        assertEquals("CA1234", ((TextView) order.findViewById(R.id.airportorder_leaveflight)).getText().toString());
        tap(order.findViewById(R.id.airportorder_cancel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cancel asks for confirmation first; the positive button sends it and closes the
        // order screen.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(order::isFinishing);

        controller.pause().resume();
        // With the booking gone, the button returns to its booking label.
        waitFor(() -> "立即预约".equals(button.getText().toString()));
    }
}
