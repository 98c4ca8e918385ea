package com.solberel.Uboche4Client.controllers.park;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.fix;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.CarStatusActivity;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.model.ModelStation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The old one-key park hint and station selection, started by intent.
 */
public class StationSelectionActivityTest extends ServerTest {

    @Test
    public void selectedStationOrdersOneKeyParking() {
        logIn("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        OneKeyParkHintActivity hint = Robolectric.buildActivity(OneKeyParkHintActivity.class).setup().get();
        LocationClient.deliverLocation(39.9406, 116.4608);
        tap(hint.findViewById(R.id.park));
        StationSelectionActivity selection = Robolectric.buildActivity(StationSelectionActivity.class,
                shadowOf(hint).getNextStartedActivity()).setup().get();
        ListView list = selection.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("三里屯服务站", ((ModelStation) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        StationDetails details = Robolectric.buildActivity(StationDetails.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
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
            LocationManager.getIntance(order).onLocationChanged(fix(116.4608, 39.9406));
            return server.activeTaskId(userId) != null;
        });
        waitFor(order::isFinishing);
        assertEquals(CarStatusActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
