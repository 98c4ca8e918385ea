/*
 * Shows a driving route read from the launching intent and, when asked to place a parking order,
 * turns location fixes into a one-key park request. onCreate reads the extras and calls initView
 * to render the route; in parking mode it then asks for location permission, and permissionSuccess
 * starts location updates that arrive in onLocationChanged. The mParking flag is shared between
 * onLocationChanged and onParkImmediatelySuccess so that at most one park request is pending at a
 * time.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.route.RouteSearch;
import com.baidu.navisdk.BaiduNaviManager;
import com.solberel.Uboche4Client.Interface.IParkImmediately;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.LocationUtil;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

/**
 * Navigation to a station. The AMap navigation SDK is device-bound and not part of the build, so
 * the screen shows the route it was given (start, end, strategy). Started to create a parking
 * order ("need_create_parking_order" with a "station"), it follows the location and places a
 * one-key park order once the user is within the configured distance of the end point, then
 * shows the car status.
 */
public class NavigatorActivity extends BaseActivity implements LocationManager.UboLocationListener, IParkImmediately {

    /**
     * Matched in permissionSuccess and permissionFail so that only this request starts location or
     * shows the tips dialog.
     */
    final int PERMISSION_REQUEST_CODE = 1;
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    NaviLatLng mStartLatlng;
    NaviLatLng mEndLatlng;
    int mStrategy;
    /**
     * Gates the state text, the permission request, location tracking and the location client
     * teardown in onDestroy.
     */
    boolean mNeedCreateParkingOrder;
    ModelStation mStation;
    /**
     * Set before the request is sent so that fixes arriving before the answer do not send a second
     * order; only the 10053 answer clears it again.
     */
    boolean mParking = false;
    TextView mStateTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator);
        Intent intent = getIntent();
        mStartLatlng = intent.getParcelableExtra("startLatlng");
        mEndLatlng = intent.getParcelableExtra("endLatlng");
        // Used when no "startLatlng" extra was passed; any missing double extra defaults to 0,
        // giving the point (0, 0).
        if (mStartLatlng == null) {
            // The older screens come through the Baidu navi stand-in, with its bundle keys.
            mStartLatlng = new NaviLatLng(intent.getDoubleExtra(BaiduNaviManager.KEY_START_LATITUDE, 0),
                    intent.getDoubleExtra(BaiduNaviManager.KEY_START_LONGITUDE, 0));
            mEndLatlng = new NaviLatLng(intent.getDoubleExtra(BaiduNaviManager.KEY_END_LATITUDE, 0),
                    intent.getDoubleExtra(BaiduNaviManager.KEY_END_LONGITUDE, 0));
        }
        mStrategy = intent.getIntExtra("strategy", 0);
        // Requiring the "station" extra as well keeps the station-dependent code below from
        // running for a plain navigation.
        mNeedCreateParkingOrder = intent.getBooleanExtra("need_create_parking_order", false) && intent.hasExtra("station");
        mStation = intent.getParcelableExtra("station");
        initView();
        if (mNeedCreateParkingOrder) {
            // If the permission is already granted, requestPermission calls permissionSuccess at
            // once without showing a dialog.
            requestPermission(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("导航");
        ((TextView) findViewById(R.id.navi_route_text)).setText("起点：" + format(mStartLatlng)
                + "\n终点：" + format(mEndLatlng) + "\n路线：" + getStrategyName(mStrategy));
        mStateTextView = (TextView) findViewById(R.id.navi_state_text);
        if (mNeedCreateParkingOrder) {
            mStateTextView.setText("到达" + mStation.getName() + "服务站后将自动为您下单");
        }
    }

    /**
     * Six decimals, e.g. latitude 31.2304 prints as "31.230400".
     */
    private String format(NaviLatLng latLng) {
        return String.format("%.6f, %.6f", latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * The drive modes StationLocationActivity plans with; any other value is AMap's default mode.
     */
    private String getStrategyName(int strategy) {
        switch (strategy) {
            case RouteSearch.DrivingShortDistance:
                return "距离最短";
            case RouteSearch.DrivingNoExpressways:
                return "不走高速";
            case RouteSearch.DrivingAvoidCongestion:
                return "躲避拥堵";
            default:
                return "速度优先";
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Passing this activity as the listener routes each fix to onLocationChanged.
            LocationManager.getIntance(this).getLocation(3000, this);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            showTipsDialog();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are ignored, as is every fix while a park request is
        // pending.
        if (location == null || location.getErrorCode() != 0 || mParking) {
            return;
        }
        // Straight-line distance in metres from the current fix to the route's end point, not the
        // driving distance.
        float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(mEndLatlng.getLatitude(), mEndLatlng.getLongitude()));
        mStateTextView.setText(String.format("距%s服务站%.0f米，到达后将自动为您下单", mStation.getName(), distance));
        // The same margin as NotInRegionFragment: 90% of the configured order distance.
        String orderDistance = CommonUtil.getPreferences().getValue("service_station_order_distance");
        // Expects a numeric preference. For example, with "500" the threshold is 450 m, so a fix
        // at 460 m only updates the text, while a fix at 440 m sends the order.
        if (distance < Double.parseDouble(orderDistance) * 0.9) {
            mParking = true;
            // The fix is converted to Baidu coordinates and then sent as "longitude,latitude", in
            // that order.
            LatLng latLng = LocationUtil.converterCoordinateToBaudu(location);
            String userID = CommonUtil.getPreferences().getValue("user_id");
            mUboPresenter.parkImmediately(userID, latLng.longitude + "," + latLng.latitude, mStation.getId(), this);
        }
    }

    @Override
    public void onParkImmediatelySuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            startActivity(new Intent(this, CarStatusActivity.class));
            finish();
        } else if (ResponseCodeMapper.RESPONSE_CODE_10052.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast("您已有一键停车订单");
            startActivity(new Intent(this, CarStatusActivity.class));
            finish();
        } else if (ResponseCodeMapper.RESPONSE_CODE_10053.equals(response.getMsg())) {
            // Not inside the station yet: the next fix tries again.
            mParking = false;
        } else {
            // Any other code leaves mParking true, so no further automatic attempt is made from
            // this screen.
            mStateTextView.setText("自动下单失败：" + response.getErrorMessage());
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is torn down only in parking mode, the only mode in which it was
        // started.
        if (mNeedCreateParkingOrder) {
            LocationManager.destroyLocationClient();
        }
    }
}
