/*
 * Shows an AMap map with two markers, the assigned driver's car and the user's own location, and
 * keeps both up to date while the screen is open. The driver, car status and parking task arrive
 * with the launching Intent, and the car status sets the title and the caption under the driver's
 * name. A Timer asks the presenter for the driver's coordinates every two seconds, and
 * onGetDriverCoordsSuccess moves the car marker. Location updates from LocationManager move the
 * user's marker, but they start only after the coarse location permission is granted. The camera
 * is fitted to both markers once both exist, and onDestroy stops the timer and the location
 * client.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solberel.Uboche4Client.Interface.IGetDriverCoords;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

import java.util.Timer;
import java.util.TimerTask;

public class DriverLocationActivity extends BaseActivity implements LocationManager.UboLocationListener,IGetDriverCoords {

    @Bind(R.id.rightIcon)
    ImageView mRightIcon;
    @Bind(R.id.driver_name)
    TextView mDrivernameTextView;
    @Bind(R.id.driver_number)
    TextView mDriverNumberTextView;
    @Bind(R.id.driver_avatar)
    SmartImageView mDriverAvator;
    @Bind(R.id.map_view)
    MapView mMapView;

    private Timer mTimer;

    AMap mAMap;
    /**
     * Both markers stay null until the first position for each side arrives, and updateMapStatus
     * does nothing while either one is null.
     */
    Marker mDriverMarker;
    Marker mLocationMarker;

    ModelDriver mDriverInfo;
    ModelCarStatus mCarStatus ;
    ModelParkingTask mParkingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_location);

        // 当前司机的信息
        mDriverInfo = getIntent().getParcelableExtra("driver");
        // 当前车辆的状态
        mCarStatus = getIntent().getParcelableExtra("car_status");
        // 当前泊车任务的信息
        mParkingTask = getIntent().getParcelableExtra("parking_task");

        initView();

        // MapView must receive the saved state before initMap calls getMap; onResume, onPause and
        // onDestroy pass the lifecycle on in the same way.
        mMapView.onCreate(savedInstanceState);
        initMap();

        //每两秒请求一次数据
        mTimer = new Timer();
        // With a delay of 0 and a period of 2000 ms, the first poll runs at once. Every poll runs
        // on the Timer's own thread rather than the UI thread.
        mTimer.schedule(mTask, 0, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void initView() {
        super.initView();

        mRightIcon.setImageResource(R.mipmap.lost_card);

        // getStatus returns a string, so a non-numeric value throws NumberFormatException here.
        // Only 300, 600 and 700 set a title, and only 600 and 700 make the lost-card icon visible;
        // 300 leaves its visibility unchanged.
        int status = Integer.parseInt(mCarStatus.getStatus());
        switch (status){
            case 300:
                setTitle("已派司机为您服务");
                break;

            case 600:
                mRightIcon.setVisibility(View.VISIBLE);
                setTitle("正在为您送车");
                break;

            case 700:
                mRightIcon.setVisibility(View.VISIBLE);
                setTitle("司机已就位");
                break;
        }

        mDrivernameTextView = (TextView) findViewById(R.id.driver_name);
        mDriverNumberTextView = (TextView) findViewById(R.id.driver_number);
        mDriverAvator = (SmartImageView) findViewById(R.id.driver_avatar);

        mDriverAvator.setImageUrl(mDriverInfo.getPhoto());
        mDrivernameTextView.setText(mDriverInfo.getName()+"师傅");

        // The caption starts empty, so any status other than 300, 600 or 700 shows a blank
        // caption.
        String text = "";
        switch (status){
            case 300:
                text = "为您泊车";
                break;

            case 600:
                text = "为您送车";
                break;

            case 700:
                text = "已就位";
                break;
        }

        mDriverNumberTextView.setText(text);
    }

    // 初始化AMap对象
    private void initMap() {
        // The null check means the map is set up only once per activity instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();

            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 禁止旋转
        mAMap.getUiSettings().setRotateGesturesEnabled(false);

        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                updateMapStatus();
            }
        });

        // Location updates start only from permissionSuccess, so without the grant the user's
        // marker never appears and updateMapStatus never fits the camera.
        requestPermission(permissions, PERMISSION_REQUEST_CODE);// 动态权限申请
    }

    private void updateMapStatus(){
        // Fits the camera so that both markers are visible, with 150 pixels of padding. It is
        // called when the map loads and when either marker is first created, so whichever marker
        // is created second triggers the fit; later position changes do not move the camera.
        if(mDriverMarker != null && mLocationMarker != null ){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            LatLngBounds bounds = builder.include(mLocationMarker.getPosition()).include(mDriverMarker.getPosition()).build();

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    private void updateDriverMarker(LatLng mCenter) {

        mCenter = MapUtil.converterCoordinate(this,mCenter, CoordinateConverter.CoordType.BAIDU);// 把百度坐标转成高德坐标系
        // The first fix creates the marker and tries to fit the camera, and later fixes only move
        // it.
        if(mDriverMarker == null){
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.car_annotation);
            MarkerOptions mMarkerOption = new MarkerOptions().position(mCenter)
                    .icon(bitmapDescriptor).title("司机位置");
            mDriverMarker = mAMap.addMarker(mMarkerOption);
            updateMapStatus();
        }else{
            mDriverMarker.setPosition(mCenter);
        }
    }

    private void updateMyLocationMarker(LatLng mCenter) {
        // Unlike the driver's position, the device position is used as it arrives, without any
        // coordinate conversion.
        if(mLocationMarker == null){
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker);
            MarkerOptions mMarkerOption = new MarkerOptions().position(mCenter)
                    .icon(bitmapDescriptor).title("我的位置");
            mLocationMarker = mAMap.addMarker(mMarkerOption);
            updateMapStatus();
        }else{
            mLocationMarker.setPosition(mCenter);
        }
    }

    @OnClick(R.id.rightIcon)
    public void onRightIconClick() {
        Intent intent = new Intent(this,CardLostActivity.class);
        intent.putExtra("data",mParkingTask);
        startActivity(intent);
    }

    // 动态权限申请的部分

    final int PERMISSION_REQUEST_CODE = 1;

    String[] permissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION };


    /**
     * Each run asks for the driver's coordinates through the presenter. onDestroy cancels the task
     * together with mTimer.
     */
    TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            getDriverCoords();
        }
    };


    @OnClick(R.id.call_driver)
    public void callDriver() {
        CommonUtil.startCallIntent(this, mDriverInfo.getPhone());
    }

    private void getDriverCoords(){
        // The presenter answers through this activity's onGetDriverCoordsSuccess.
        mUboPresenter.getDriverCoords(mDriverInfo.getId(),this);
    }

    @Override
    public void onGetDriverCoordsSuccess(UboResponse response, String latitude, String longitude) {
        // Only an OK message moves the marker. The strings are parsed with Double.parseDouble, so
        // a null or non-numeric coordinate throws.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            updateDriverMarker(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a usable fix; failed fixes are ignored and the marker stays
        // where it was.
        if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
            updateMyLocationMarker(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()));
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Code 1 matches the request made in setUpMap. The location updates started here come back
        // through onLocationChanged.
        if(requestCode == PERMISSION_REQUEST_CODE){
            // 定位请求
            LocationManager.getIntance(this).getLocation(2000,this);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        if(requestCode == PERMISSION_REQUEST_CODE){
            // A denial only shows a tips dialog. Polling for the driver goes on, so the car marker
            // still moves, but the camera is never fitted.
            showTipsDialog();
        }
    }

    @Override
    public void onDestroy() {
        // mMapView is set to null after its onDestroy, so nothing after this point may use it.
        mMapView.onDestroy();
        mMapView = null;
        // Cancelling both the task and the Timer stops any further polls.
        mTask.cancel();
        if (mTimer != null){
            mTimer.cancel();
        }
        super.onDestroy();
        //销毁定位器
        LocationManager.destroyLocationClient();

    }
}
