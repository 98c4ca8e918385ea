/*
 * Shows a map of service stations for the selected city and lets the user open a station's detail,
 * navigate to it or switch cities. onCreate sets up the map and geocoder, requests the city list
 * and, when a current city is stored, its station list and geocoded position; the answers come
 * back through the listener callbacks below. A station list redraws all overlays, with each marker
 * carrying its station, so a marker tap sets targetStation and fills the panel that the detail and
 * navigation buttons act on. Location fixes start only after the permission is granted and move a
 * separate own-position marker.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.Interface.IGetCityList;
import com.solberel.Uboche4Client.Interface.IGetStationList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.RevervationStationDetailActivity;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StaticUtil;
import com.solberel.Uboche4Client.view.CityPopuwindow.CityPopuwindow;

import java.util.ArrayList;
import java.util.List;

public class ServiceAreaActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, LocationManager.UboLocationListener,

        IGetStationList, IGetCityList, CityPopuwindow.onCityChangedListener {
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.station_name)
    TextView mStationNameTextView;
    @Bind(R.id.service_time)
    TextView mServiceTimeTextView;
    @Bind(R.id.service_station_panel)
    LinearLayout mStationView;
    @Bind(R.id.title_text)
    TextView mTitleTextView;
    /**
     * Obtained once in initMap; every overlay and camera call goes through it.
     */
    public AMap mAMap;
    UiSettings mUiSettings;
    /**
     * Last fix with error code 0. It stays null until the first successful fix, and the locate and
     * navigate buttons refuse to act while it is null.
     */
    AMapLocation mCurrentLocation;
    /**
     * Created only after a non-empty city list arrives, so a title tap before that does nothing.
     */
    CityPopuwindow mCityPopuwindow;
    /**
     * Marker for the user's own position. It is reset to null whenever the map is cleared, so the
     * next fix adds a new marker instead of moving a removed one.
     */
    Marker mLocationMarker;
    private GeocodeSearch geocoderSearch;

    /**
     * Passed to requestPermission and checked in permissionSuccess and permissionFail to recognise
     * this activity's own request.
     */
    final int PERMISSION_REQUEST_CODE = 1;
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    public ArrayList<ModelStation> mStationList = new ArrayList<>();

    ModelCity currentCity;

    /**
     * Holds one marker per station whose marker options were not null, and is rebuilt together
     * with the overlays.
     */
    public List<Marker> markerlist = new ArrayList<Marker>();

    /**
     * Station picked by the last marker tap; the detail button does nothing while it is null.
     */
    ModelStation targetStation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area);
        initView();

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        initMap();
        // The city list and station list are requested independently, so either callback may
        // arrive first.
        mUboPresenter.getCityList(this);

        currentCity = StaticUtil.getCurrentCity();
        if (currentCity != null) {

            setTitle(currentCity.getName());
            mUboPresenter.getStationList(currentCity.getPinyin(), this);
            // getLatlon needs geocoderSearch, which initMap has already created above.
            getLatlon(currentCity.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void initView() {
        super.initView();

    }

    private void initMap() {
        // The guard makes setup run once, so listeners and the geocoder are not registered twice.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            setUpMap();
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mAMap.setOnMarkerClickListener(this);
        // Location updates begin only in permissionSuccess, so no fix arrives until this request
        // is granted.
        requestPermission(permissions, PERMISSION_REQUEST_CODE);
    }

    @OnClick(R.id.title_text)
    public void onTitleClick() {
        // Does nothing before the city list has loaded or while the popup is already open; the
        // finishing check avoids showing a window on an activity that is closing.
        if (mCityPopuwindow != null && !mCityPopuwindow.isShowing()) {
            if (isFinishing()) return;
            mCityPopuwindow.show(findViewById(R.id.content_layout));
        }
    }

    @OnClick(R.id.showlocation)
    public void onShowlocationClick() {
        if (mCurrentLocation != null) {
            // Zoom 19 is far closer than the city-level zoom 12 used after geocoding.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new
                    LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()),19));
        } else {
            CommonUtil.getToastor().showToast("正在定位，请稍后重试");
        }
    }

    @OnClick(R.id.view_detail)
    public void onDetailViewClick() {
        if (targetStation == null) {
            return;
        }
        String redirect_wxxcx_origin_id = targetStation.getRedirect_wxxcx_origin_id();
        String redirect_wxxcx_page_url = targetStation.getRedirect_wxxcx_page_url();
        // A non-blank mini program id takes precedence: the station opens in WeChat with the
        // stored app id, page path and extra data, and no screen of this app starts.
        if (redirect_wxxcx_origin_id != null && redirect_wxxcx_origin_id.trim().length() > 0) {
            String wechatAppid = CommonUtil.getPreferences().getValue("wxpay_app_id");
            IWXAPI wechatApi = WXAPIFactory.createWXAPI(getApplicationContext(), wechatAppid);
            WXLaunchMiniProgram.Req wxlp = new WXLaunchMiniProgram.Req();
            wxlp.userName = redirect_wxxcx_origin_id;
            wxlp.path = redirect_wxxcx_page_url;
            wxlp.extData = targetStation.getRedirect_extra_data();
            wxlp.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            wechatApi.sendReq(wxlp);
        } else {
            Intent intent = new Intent();
            // Only the value "0" opens the one-key detail; any other value opens the reservation
            // detail, as the older station screens do.
            if ("0".equals(targetStation.getReservation())) {
                intent.setClass(this, GeneralStationDetailActivity.class);

            } else {
                intent.setClass(this, RevervationStationDetailActivity.class);

            }
            // The whole station object goes to the detail screen under the key "data".
            intent.putExtra("data", targetStation);
            startActivity(intent);
        }
    }

    @OnClick(R.id.nav)
    public void onNavClick() {
        if (mCurrentLocation == null) {
            CommonUtil.getToastor().showToast("正在定位，请稍后重试");
            return;
        }
        // center_coords holds "longitude,latitude" in Baidu coordinates. For "116.40,39.91",
        // centers[1] = 39.91 becomes the latitude and centers[0] = 116.40 the longitude before
        // conversion to the map's coordinate system.
        String[] centers = targetStation.getCenter_coords().split(",");
        com.amap.api.maps.model.LatLng loc = MapUtil.converterCoordinate(this,
                new com.amap.api.maps.model.LatLng(Double.parseDouble(centers[1]), Double.parseDouble(centers[0])), CoordinateConverter.CoordType.BAIDU);

        // The start point is the last successful fix, and both points travel as NaviLatLng extras.
        final NaviLatLng fromPoint = new NaviLatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        final NaviLatLng toPoint = new NaviLatLng(loc.latitude, loc.longitude);
        Intent intent = new Intent(this, NavigatorActivity.class);
        intent.putExtra("startLatlng", fromPoint);
        intent.putExtra("endLatlng", toPoint);
        startActivity(intent);
    }

    public void getLatlon(String city) {
        // The result arrives asynchronously in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(city, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode,
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    private void refreshOverlayByStationList(List<ModelStation> stationlist) {
        // clear removes every overlay, including the own-position marker, so that reference and
        // the marker list are reset to match.
        mAMap.clear();
        mLocationMarker = null;
        markerlist.clear();
        if (stationlist != null && stationlist.size() > 0) {
            for (ModelStation station : stationlist) {
                MarkerOptions markerOptions = MapUtil.createMarkerOptionsByStationInfo(station, this);
                if (markerOptions != null) {
                    Marker marker = mAMap.addMarker(markerOptions);
                    // Attaching the station lets onMarkerClick recover it directly from the
                    // marker.
                    marker.setObject(station);
                    markerlist.add(marker);
                }
                // Circle and polygon are added independently of the marker, each only when MapUtil
                // returns options for this station.
                CircleOptions circleOptions = MapUtil.createCircleOptionsByStationInfo(station, this);
                if (circleOptions != null) {
                    mAMap.addCircle(circleOptions);
                }
                PolygonOptions polygonOptions = MapUtil.createPolygonOptionsByStationInfo(station, this);
                if (polygonOptions != null) {
                    mAMap.addPolygon(polygonOptions);
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // The camera moves only on a success code with at least one address; otherwise the view
        // stays where it was.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&

                    geocodeResult.getGeocodeAddressList().size() > 0) {

                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new

                        LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint()

                        .getLongitude()), 12));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers with an attached station update the panel; the own-position marker has no
        // object and is ignored.
        if (marker.getObject() != null) {
            targetStation = (ModelStation) marker.getObject();
            showStationInfo(targetStation);
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    void showStationInfo(ModelStation station) {
        // The text is the prefix followed by start and end joined by a dash; start "08:00" and end
        // "20:00" end the text with "08:00-20:00".
        mServiceTimeTextView.setText("服务时间:工作日" + station.getService_start_datetime() + "-" +

                station.getService_end_datetime());
        mStationNameTextView.setText(station.getName());
        if (mStationView.getVisibility() != View.VISIBLE) {
            mStationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetStationListSuccess(UboResponse response, List<ModelStation> stationlist) {
        // An OK response with a null or empty list keeps the current overlays, and other messages
        // change nothing.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (stationlist != null && stationlist.size() > 0) {
                refreshOverlayByStationList(stationlist);
            }
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // clear() also removes the location marker, so its reference is dropped as well.
            mAMap.clear();
            mLocationMarker = null;
            markerlist.clear();
        }
    }

    @Override
    public void onGetCityListSuccess(UboResponse response, List<ModelCity> cityList) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (cityList != null && cityList.size() > 0) {
                mCityPopuwindow = new CityPopuwindow(this);
                mCityPopuwindow.setOnCityChangedListener(this);
                mCityPopuwindow.setData(cityList);
            }
        }
    }

    @Override
    public void onCityChanged(ModelCity city) {
        // Choosing the city already shown, matched by pinyin, skips the reload.
        if (currentCity != null && city.getPinyin().equals(currentCity.getPinyin())) {
            return;
        }
        // The panel still shows a station of the previous city, so it is hidden before the new
        // stations are requested.
        mStationView.setVisibility(View.GONE);
        currentCity = city;
        setTitle(currentCity.getName());

        mUboPresenter.getStationList(currentCity.getPinyin(), this);

        getLatlon(currentCity.getName());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Fixes with a nonzero error code are ignored, keeping the previous location and
            // marker.
            if (aMapLocation.getErrorCode() == 0) {
                mCurrentLocation = aMapLocation;
                // The own-position marker is created once and then only moved; after a map clear
                // it is created again.
                if (mLocationMarker == null) {
                    MarkerOptions markerOptions = MapUtil.createMyLocationMarker(aMapLocation);
                    if (markerOptions != null) {
                        mLocationMarker = mAMap.addMarker(markerOptions);
                    }
                } else {
                    mLocationMarker.setPosition(new LatLng(aMapLocation.getLatitude(),

                            aMapLocation.getLongitude()));
                }
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LocationManager.getIntance(this).getLocation(3000, this);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Without the permission no location requests start, so mCurrentLocation stays null
            // and the locate and navigate buttons keep showing their waiting toast.
            CommonUtil.getToastor().showToast("请开启使用位置权限，以正常使用定位功能");
        }
    }

    @Override
    public void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        LocationManager.destroyLocationClient();

    }

}
