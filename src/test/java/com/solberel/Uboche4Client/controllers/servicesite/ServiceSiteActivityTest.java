/*
 * Checks the service-site map: once the stations load, the map holds one marker for each station
 * in the asserted order, and clicking a marker shows the station panel. The panel's fee terms link
 * starts StationDetails as a one-key park station, and its service count, title and button label
 * are then checked.
 */
package com.solberel.Uboche4Client.controllers.servicesite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.controllers.park.StationDetails;
import com.solberel.Uboche4Client.model.ModelStation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The old service-site map, started by intent.
 */
public class ServiceSiteActivityTest extends ServerTest {

    @Test
    public void mapListsTheCityStationsAndOpensAStationsDetails() {
        logIn("13800138000");
        ServiceSiteActivity site = Robolectric.buildActivity(ServiceSiteActivity.class).setup().get();
        ViewGroup container = site.findViewById(R.id.map_container);
        BaiduMap map = ((MapView) container.getChildAt(0)).getMap();
        // Markers are added after the station request answers, so the overlay list is polled.
        waitFor(() -> !map.getOverlays().isEmpty());
        List<String> titles = new ArrayList<>();
        Marker guomao = null;
        // Collects every marker title in overlay order and keeps the marker clicked next.
        for (Overlay overlay : map.getOverlays()) {
            Marker marker = (Marker) overlay;
            titles.add(marker.getTitle());
            if (marker.getTitle().equals("国贸服务站")) {
                guomao = marker;
            }
        }
        assertEquals(List.of("首都机场T3服务站", "北京南站服务站", "国贸服务站", "三里屯服务站", "西单服务站"), titles);

        map.clickMarker(guomao);
        assertEquals(View.VISIBLE, site.findViewById(R.id.service_station_panel).getVisibility());
        assertEquals("国贸服务站", ((TextView) site.findViewById(R.id.station_name)).getText().toString());
        tap(site.findViewById(R.id.fee_terms));
        Intent intent = shadowOf(site).getNextStartedActivity();
        // The onekeypark stationtype is what makes the details button read one-key park.
        assertEquals("onekeypark", intent.getStringExtra("stationtype"));
        StationDetails details = Robolectric.buildActivity(StationDetails.class, intent).setup().get();
        TextView count = details.findViewById(R.id.station_details_servicecount);
        // The service count arrives off the main thread, so its text is polled.
        waitFor(() -> count.getText().toString().equals("本站已累积服务4321次"));
        assertEquals("国贸服务站", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals("一键停车", ((TextView) details.findViewById(R.id.btn_park)).getText().toString());
    }
}
