/*
 * Tests the reservation tile's nearby station list and the map search it leads to, reusing
 * openMain and fix from the service-area tests. openNearbyList opens the list and feeds it a fix
 * at Xidan. searchAtGuomao goes on from that list to the map search, picks an input tip at Guomao,
 * settles the camera there, and leaves the tests to read the resulting adapter. Fixes carrying an
 * error code, a scripted pull gesture and a hand-built adapter cover the failure, refresh and
 * row-recycling cases.
 */
package com.solberel.Uboche4Client.activity;

import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.fix;
import static com.solberel.Uboche4Client.activity.ServiceAreaActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.RevervationStationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.ReversionStationListActivity;
import com.solberel.Uboche4Client.adapter.StationSelectionListAdapter;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.model.ModelStation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The nearby station list and the station search on the map that it opens.
 */
public class StationListActivityTest extends ServerTest {

    /**
     * Keeps the adapter's order, which is what the ordering test compares.
     */
    private static List<String> names(List<ModelStation> stations) {
        List<String> names = new ArrayList<>();
        for (ModelStation station : stations) {
            names.add(station.getName());
        }
        return names;
    }

    /** Pulls the list down with a finger and lets go. */
    private static void pullDown(PullToRefreshBase<?> list) {
        // All events share one timestamp, so the gesture is defined by positions only.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves from y=10 to y=580 in 30-pixel steps, 20 move events, then lifts at 600, a
        // 590-pixel pull downward.
        for (int y = 10; y <= 600; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** The reservation tile's nearby list, located at Xidan. */
    private StationListActivity openNearbyList() {
        MainActivity main = openMain();
        main.findViewById(R.id.reservation_layout).performClick();
        // The reservation tile starts ReversionStationListActivity, used here through its
        // StationListActivity type.
        StationListActivity list = Robolectric.buildActivity(ReversionStationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Like every point given to fix(), this one is converted from BD-09; the list fills only
        // after the fix, so the wait is on a non-empty adapter.
        LocationManager.getIntance(list).onLocationChanged(fix(116.3800, 39.9130));
        waitFor(() -> list.mStationListAdapter.getCount() > 0);
        return list;
    }

    @Test
    public void nearbyListOrdersTheCityStationsByDistanceFromTheFix() {
        StationListActivity list = openNearbyList();
        // Only three stations are listed at Xidan, nearest first, and the first is under 50 in the
        // distance field's own unit.
        assertEquals(Arrays.asList("西单服务站", "北京南站服务站", "首都机场T3服务站"), names(list.mStationListAdapter.getData()));
        assertTrue(Double.parseDouble(list.mStationListAdapter.getData().get(0).getDistance()) < 50);

        com.amap.api.location.AMapLocation failed = fix(116.38, 39.91);
        // A nonzero error code makes the fix a failure, which is expected to end in the
        // location-failure toast checked below.
        failed.setErrorCode(12);
        LocationManager.getIntance(list).onLocationChanged(failed);
        waitFor(() -> true);
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullWithAFailedFixStopsTheSpinner() {
        StationListActivity list = openNearbyList();
        // The pull must leave the list refreshing before the failed fix arrives, or the later
        // isRefreshing check would prove nothing.
        pullDown(list.mStationListView);
        assertTrue(list.mStationListView.isRefreshing());
        com.amap.api.location.AMapLocation failed = fix(116.38, 39.91);
        failed.setErrorCode(12);
        LocationManager.getIntance(list).onLocationChanged(failed);
        waitFor(() -> true);
        assertFalse(list.mStationListView.isRefreshing());
    }

    /** The map search from the nearby list, its camera come to rest at Guomao. */
    private SearchStationInMapActivity searchAtGuomao() {
        StationListActivity list = openNearbyList();
        // The right icon of the list's title opens the map search.
        list.findViewById(R.id.rightIconView).performClick();
        SearchStationInMapActivity search = Robolectric.buildActivity(SearchStationInMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The collapsed box is expanded first; the edit text is set only once the expanded layout
        // is showing.
        search.findViewById(R.id.search_box_collapsed).performClick();
        waitFor(() -> search.mSearchViewLayout.isExpanded());
        ((EditText) search.findViewById(R.id.search_expanded_edit_text)).setText("国贸");

        // The input tips the SDK would answer with, at Guomao (AMap coordinates).
        Tip tip = new Tip();
        tip.setName("国贸");
        // LatLonPoint takes latitude first, so this is 39.9089 N, 116.4610 E, given in AMap
        // coordinates and not in BD-09 like the points passed to fix().
        tip.setPostion(new LatLonPoint(39.9089, 116.4610));
        // The single tip is handed to the search fragment with code 1000, as the SDK callback
        // would deliver it.
        search.mSearchStaticFragment.onGetInputtips(new ArrayList<>(Arrays.asList(tip)), 1000);
        ListView tips = search.findViewById(R.id.poi_listview);
        // Picking the tip collapses the search view, and this is checked before the camera moves.
        tips.performItemClick(null, 0, 0);
        assertFalse(search.mSearchViewLayout.isExpanded());
        // The map's camera comes to rest at the tip.
        search.onCameraChangeFinish(new CameraPosition(new LatLng(39.9089, 116.4610), 14, 0, 0));
        waitFor(() -> search.mStationListAdapter.getCount() > 0);
        return search;
    }

    @Test
    public void searchingTheMapListsStationsNearTheChosenPoint() {
        SearchStationInMapActivity search = searchAtGuomao();
        List<ModelStation> found = search.mStationListAdapter.getData();
        assertEquals("国贸服务站", found.get(0).getName());
        for (ModelStation station : found) {
            // Every listed station is within searchDistance of the chosen point, and fewer than
            // five means not all of the city's stations came back.
            assertTrue(Double.parseDouble(station.getDistance()) <= search.searchDistance);
        }
        assertTrue(found.size() < 5);
        search.mStationListView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GeneralStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the picked station under "data"; id 3 is the Guomao station.
        assertEquals("3", ((ModelStation) detail.getParcelableExtra("data")).getId());
    }

    @Test
    public void foundStationWithAnotherReservationFlagOpensTheReservationDetail() {
        // The same flag change as in the map test: station 3 with an empty reservation flag opens
        // the reservation detail from the search list too.
        server.setStationField("3", "reservation", "");
        SearchStationInMapActivity search = searchAtGuomao();
        search.mStationListView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(RevervationStationDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void recycledRowOfAStationWithoutHourlyPriceShowsNoPrice() throws Exception {
        StationSelectionListAdapter adapter = new StationSelectionListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(
                new ModelStation(new JSONObject("{\"name\": \"西单服务站\", \"service_station_type\": \"default\", \"hour_price\": \"2.00\"}")),
                new ModelStation(new JSONObject("{\"name\": \"三里屯服务站\", \"service_station_type\": \"default\"}")))));
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 0 is inflated fresh; passing it back for position 1 makes the adapter reuse the same
        // view, as a ListView does while scrolling.
        View row = adapter.getView(0, null, list);
        // The row whose hour_price is "2.00" shows "8.0" in its price view.
        assertEquals("8.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
        adapter.getView(1, row, list);
        // The second station has no hour_price, so both price and time unit must be cleared on the
        // reused row rather than keep row 0's text.
        assertEquals("", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.timeunit)).getText().toString());
    }
}
