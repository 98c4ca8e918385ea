/*
 * Drives the service-area flow end to end under Robolectric against the test server. openMain
 * brings up the main screen with a fix in Beijing, openMap follows the service-area tile to the
 * map, and viewDetail opens a station's detail from its marker panel. The tests chain these
 * helpers, then check the markers, which detail class each station opens, city switching, the
 * location marker, comment paging and the route screen. openMain and fix are static so the other
 * activity test classes reuse them. The remaining tests build SDK results or station models by
 * hand and pass them straight to the activity callbacks.
 */
package com.solberel.Uboche4Client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.launchAd.LaunchAdActivity;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.RevervationStationDetailActivity;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.util.StaticUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service-area map, the station detail it opens, and the route screen the detail opens.
 */
public class ServiceAreaActivityTest extends ServerTest {

    /** A fix of the AMap location SDK (GCJ-02) at a point given in the server's BD-09 "lng,lat". */
    public static AMapLocation fix(double lng, double lat) {
        // Station coordinates come from the server in BD-09, so the point is converted to the AMap
        // system before it becomes a fix. LatLng takes latitude first, the reverse of this
        // method's parameters: fix(116.40, 39.91) builds LatLng(39.91, 116.40).
        LatLng at = MapUtil.converterCoordinate(RuntimeEnvironment.getApplication(), new LatLng(lat, lng),
                CoordinateConverter.CoordType.BAIDU);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        // Every fix reports Beijing as its city, whatever point it is given.
        location.setCity("北京市");
        return location;
    }

    /** The main screen of a guest located in Beijing. */
    public static MainActivity openMain() {
        // Coarse location is granted before the activity is built, so no permission prompt stands
        // between start-up and the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clearing the current city first means the later wait on getCurrentCity only passes once
        // this run has set it again.
        StaticUtil.setCurrentCity((ModelCity) null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek leaves the intent queued, so it is only taken off when it really is the launch ad;
        // any other started activity stays for the caller.
        Intent ad = shadowOf(main).peekNextStartedActivity();
        if (ad != null && LaunchAdActivity.class.getName().equals(ad.getComponent().getClassName())) {
            shadowOf(main).getNextStartedActivity(); // the splash ad an earlier start cached
        }
        // The fix is delivered only after the city list has arrived, and the next wait holds until
        // a current city has been set.
        waitFor(() -> main.mCityList != null);
        LocationManager.getIntance(main).onLocationChanged(fix(116.40, 39.91));
        waitFor(() -> StaticUtil.getCurrentCity() != null);
        return main;
    }

    private ServiceAreaActivity openMap() {
        MainActivity main = openMain();
        // Under Robolectric the click only records the started intent, so the map activity is
        // built from that intent by hand.
        main.findViewById(R.id.service_area_layout).performClick();
        ServiceAreaActivity map = Robolectric.buildActivity(ServiceAreaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Both the station markers and the city popup must exist before the tests click markers or
        // the title.
        waitFor(() -> !map.markerlist.isEmpty() && map.mCityPopuwindow != null);
        return map;
    }

    /**
     * Each marker carries its ModelStation as its object; names come back in the markers' list
     * order, which the tests compare against.
     */
    private static List<String> names(List<Marker> markers) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers) {
            names.add(((ModelStation) marker.getObject()).getName());
        }
        return names;
    }

    /**
     * Markers are matched on their title, not on the attached station; an unknown name fails the
     * test at once with an AssertionError.
     */
    private static Marker marker(ServiceAreaActivity map, String name) {
        for (Marker marker : map.markerlist) {
            if (name.equals(marker.getTitle())) return marker;
        }
        throw new AssertionError("no marker " + name);
    }

    /** Opens the detail of a station from its marker's panel. */
    private Intent viewDetail(ServiceAreaActivity map, String name) {
        // The click fills the station panel, and the name check proves the panel shows this
        // station before its detail button is pressed.
        map.onMarkerClick(marker(map, name));
        assertEquals(name, map.mStationNameTextView.getText().toString());
        map.findViewById(R.id.view_detail).performClick();
        waitFor(() -> true);
        // Takes the intent off the queue, so a second call sees only the activity started after
        // it.
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void mapShowsTheCityStationsAndSwitchingCityReloadsThem() {
        ServiceAreaActivity map = openMap();
        // The five Beijing stations in marker order; 国贸 opens the general detail and 西单 the
        // reservation detail, so the detail class is chosen per station.
        assertEquals(Arrays.asList("首都机场T3服务站", "北京南站服务站", "国贸服务站", "三里屯服务站", "西单服务站"), names(map.markerlist));
        assertEquals(GeneralStationDetailActivity.class.getName(), viewDetail(map, "国贸服务站").getComponent().getClassName());
        assertEquals(RevervationStationDetailActivity.class.getName(), viewDetail(map, "西单服务站").getComponent().getClassName());

        map.findViewById(R.id.title_text).performClick();
        // The city picker is a PopupWindow, found through the application shadow rather than
        // through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView cities = popup.getContentView().findViewById(R.id.citylist);
        // Position 1 of the city list is Shanghai, whose single station is the one awaited; the
        // title then shows the new city name.
        cities.performItemClick(null, 1, 0);
        waitFor(() -> !map.markerlist.isEmpty() && names(map.markerlist).equals(Arrays.asList("虹桥机场服务站")));
        assertEquals("上海", ((TextView) map.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void stationWithAnotherReservationFlagOpensTheReservationDetail() {
        // Station "3" is 国贸; an empty reservation flag switches it from the general detail to the
        // reservation detail.
        server.setStationField("3", "reservation", "");
        assertEquals(RevervationStationDetailActivity.class.getName(), viewDetail(openMap(), "国贸服务站").getComponent().getClassName());
    }

    @Test
    public void locationMarkerComesBackAfterACityWithoutStations() {
        ServiceAreaActivity map = openMap();
        // A fresh fix on the map screen puts the location marker on the map, so the test waits for
        // it before keeping a reference.
        LocationManager.getIntance(map).onLocationChanged(fix(116.40, 39.91));
        waitFor(() -> map.mLocationMarker != null);
        Marker shown = map.mLocationMarker;
        map.findViewById(R.id.title_text).performClick();
        ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.citylist);
        cities.performItemClick(null, 2, 0); // 广州, no stations yet
        waitFor(() -> map.markerlist.isEmpty()); // the map is cleared, the location marker with it
        // A slightly different point is given after the clear; assertNotSame then requires a new
        // marker object, not the cleared one kept earlier.
        LocationManager.getIntance(map).onLocationChanged(fix(116.41, 39.92));
        waitFor(() -> true);
        assertNotSame(shown, map.mLocationMarker); // put on the map again
    }

    @Test
    public void stationDetailShowsItsCommentsAndPagesToTheEnd() {
        StationDetailActivity detail = Robolectric.buildActivity(GeneralStationDetailActivity.class,
                viewDetail(openMap(), "国贸服务站")).setup().get();
        // isFinishLoadData is awaited after each load, here the first page of comments.
        waitFor(() -> detail.isFinishLoadData());
        assertEquals(5, detail.mCommentListAdapter.getCount());
        assertEquals("很好用的服务。", detail.mCommentList.get(0).getComments());
        assertEquals("本站已累积服务4321次", detail.mServiceCount.getText().toString());

        // Paging worked through: the first load shows 5 comments, this press adds 2 for a total of
        // 7 while the button still offers more, and the next press adds none, keeps the count at 7
        // and changes the label to say there are no more.
        detail.mGetMore.performClick();
        waitFor(() -> detail.isFinishLoadData());
        assertEquals(7, detail.mCommentListAdapter.getCount());
        assertEquals("展开更多评论", detail.mGetMore.getText().toString());

        detail.mGetMore.performClick();
        waitFor(() -> detail.isFinishLoadData());
        assertEquals(7, detail.mCommentListAdapter.getCount());
        assertEquals("没有更多评论了", detail.mGetMore.getText().toString());
    }

    /**
     * A one-path driving result with the given distance and duration and an empty step list, which
     * is enough for the route grid to show one entry.
     */
    private static DriveRouteResult route(float metres, long seconds) {
        DrivePath path = new DrivePath();
        path.setDistance(metres);
        path.setDuration(seconds);
        path.setSteps(new ArrayList<DriveStep>());
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(new ArrayList<>(Arrays.asList(path)));
        return result;
    }

    @Test
    public void routeScreenListsThreeStrategiesAndNavigatesWithTheChosenOne() {
        StationDetailActivity detail = Robolectric.buildActivity(GeneralStationDetailActivity.class,
                viewDetail(openMap(), "国贸服务站")).setup().get();
        detail.findViewById(R.id.ll_address).performClick();
        StationLocationActivity location = Robolectric.buildActivity(StationLocationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LocationManager.getIntance(location).onLocationChanged(fix(116.4000, 39.9100));
        // The route button is only pressed once mStartPoint has been set from the fix.
        waitFor(() -> location.mStartPoint != null);

        // Here the SDK answers every search with a failure.
        location.findViewById(R.id.btn_routeline).performClick();
        waitFor(() -> "路线规划失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // The SDK's own answers wait on the main looper, so these come first; ButterKnife would
        // take a second click before the looper runs for a double tap, so "navigate" is called.
        location.findViewById(R.id.btn_routeline).performClick();
        // Three answers, one per strategy, each with result code 1000: 9000 m in 1500 s, 9500 m in
        // 1800 s and 11000 m in 1400 s, which become the three grid entries.
        location.onDriveRouteSearched(route(9000, 1500), 1000);
        location.onDriveRouteSearched(route(9500, 1800), 1000);
        location.onDriveRouteSearched(route(11000, 1400), 1000);
        GridView grid = location.findViewById(R.id.route_line_gridview);
        assertEquals(3, grid.getAdapter().getCount());

        // Choosing position 2 makes the navigation intent carry strategy 4, and the navigator's
        // route label then ends with the avoid-congestion name, as asserted below.
        grid.performItemClick(null, 2, 2);
        location.onNavBtnClick();
        Intent navigate = shadowOf(location).getNextStartedActivity();
        assertEquals(NavigatorActivity.class.getName(), navigate.getComponent().getClassName());
        assertEquals(4, navigate.getIntExtra("strategy", 0));
        NaviLatLng end = navigate.getParcelableExtra("endLatlng");
        // The end point is passed through unchanged, compared to within 1e-9 degrees.
        assertEquals(location.mEndPoint.getLatitude(), end.getLatitude(), 1e-9);
        NavigatorActivity navigator = Robolectric.buildActivity(NavigatorActivity.class, navigate).setup().get();
        assertTrue(((TextView) navigator.findViewById(R.id.navi_route_text)).getText().toString().endsWith("路线：躲避拥堵"));
        // The condition never holds, so the call only lets its one-second time pass before the
        // test ends.
        waitFor(() -> false, 1000);
    }

    @Test
    public void stationWithADecimalServiceRadiusHasItsCircle() throws JSONException {
        // service_radius arrives as the string "12.5"; the circle keeps the fraction, so the
        // radius is 12.5 and not a whole number.
        ModelStation station = new ModelStation(new JSONObject("{\"center_coords\": \"116.4675,39.9149\", \"service_radius\": \"12.5\"}"));
        assertEquals(12.5, MapUtil.createCircleOptionsByStationInfo(station, RuntimeEnvironment.getApplication()).getRadius(), 1e-9);
    }
}
