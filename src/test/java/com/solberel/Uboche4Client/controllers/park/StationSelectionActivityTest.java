/*
 * Walks the one-key park path from the hint screen through station selection and the station
 * details to GeneralStationDetailActivity, which places the order and then starts
 * CarStatusActivity. At each step a view is clicked, the intent Robolectric recorded is read, and
 * the next screen is built from it. Two more tests check the rest label of a closed station that
 * takes no reservations, and that a recycled station row drops the price of the station it showed
 * before.
 */
package com.solberel.Uboche4Client.controllers.park;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.fix;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.CarStatusActivity;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The old one-key park hint and station selection, started by intent.
 */
public class StationSelectionActivityTest extends ServerTest {

    @Test
    public void selectedStationOrdersOneKeyParking() {
        logIn("13800138000");
        // Coarse location is granted to the app before the hint screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        OneKeyParkHintActivity hint = Robolectric.buildActivity(OneKeyParkHintActivity.class).setup().get();
        LocationClient.deliverLocation(39.9406, 116.4608);
        tap(hint.findViewById(R.id.park));
        StationSelectionActivity selection = Robolectric.buildActivity(StationSelectionActivity.class,
                shadowOf(hint).getNextStartedActivity()).setup().get();
        ListView list = selection.findViewById(R.id.list);
        // The list fills once the station request answers; two stations are expected, with 三里屯服务站
        // first.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("三里屯服务站", ((ModelStation) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        StationDetails details = Robolectric.buildActivity(StationDetails.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        // The details load off the main thread, so the submit label is polled until it reads
        // one-key park.
        waitFor(() -> "一键停车".equals(details.mBtnSubmit.getText().toString()));
        tap(details.mBtnSubmit);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent park = shadowOf(details).getNextStartedActivity();
        assertEquals(GeneralStationDetailActivity.class.getName(), park.getComponent().getClassName());

        GeneralStationDetailActivity order = Robolectric.buildActivity(GeneralStationDetailActivity.class, park).setup().get();
        tap(order.findViewById(R.id.btn_park));
        String userId = server.userIdOf("13800138000");
        // the fix the one-key park waits for, once it asks for one
        waitFor(() -> {
            // A fix is fed on every poll rather than once, so it still arrives whenever the order
            // asks for one after the tap; polling stops when the server holds an active task for
            // the user.
            LocationManager.getIntance(order).onLocationChanged(fix(116.4608, 39.9406));
            return server.activeTaskId(userId) != null;
        });
        // The order screen finishes and starts CarStatusActivity from the activity package, not
        // the controllers one.
        waitFor(order::isFinishing);
        assertEquals(CarStatusActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedStationTakingNoReservationsStaysInRest() throws JSONException {
        logIn("13800138000");
        // The station is closed and takes no reservations, and it is opened with stationtype
        // reservation.
        ModelStation closed = new ModelStation(new JSONObject().put("id", "3").put("name", "国贸服务站")
                .put("closed", "1").put("reservation", "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetails.class)
                .putExtra("data", closed).putExtra("stationtype", "reservation");
        StationDetails details = Robolectric.buildActivity(StationDetails.class, intent).setup().get();
        // ishaveParkingTaskFinish is awaited before the label is read, so the label has reached
        // its final value.
        waitFor(() -> details.ishaveParkingTaskFinish);
        assertEquals("休息中", details.mBtnSubmit.getText().toString());
    }

    @Test
    public void aRecycledRowShowsNoPriceOfTheStationBefore() throws JSONException {
        BDLocation here = new BDLocation();
        here.setLatitude(39.9406);
        here.setLongitude(116.4608);
        // A current location is set before any row is built, alongside each station's
        // center_coords.
        VpSingleton.getInstance().setCurrentLocation(here);
        StationSelectionListAdapter adapter = new StationSelectionListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(List.of(
                new ModelStation(new JSONObject().put("name", "三里屯服务站").put("hour_price", "3.00")
                        .put("center_coords", "116.4550,39.9370").put("closed", "0")),
                new ModelStation(new JSONObject().put("name", "新开服务站")
                        .put("center_coords", "116.4600,39.9400").put("closed", "0")))));
        View row = adapter.getView(0, null, null);
        // An hour_price of 3.00 shows as 12.0 in the first row.
        assertEquals("12.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
        // Reuses the first row's view for a station with no hour_price; both the price and the
        // time unit must then be empty, not left over from the first station.
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.timeunit)).getText().toString());
    }
}
