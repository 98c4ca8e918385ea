/*
 * Shows an AMap map and reloads nearby service stations each time the camera settles on a new
 * centre. Stations go onto the map as markers, circles and polygons, and into a list below it. The
 * user moves the centre by dragging, by tapping the my-location icon or by picking a POI from the
 * search fragment; the last two first clear any selection. Tapping a station marker opens its info
 * window, drops a pin at the queried centre and stops camera listening until the map is tapped. A
 * list item either launches a WeChat mini program or opens a station detail screen, depending on
 * the station's redirect id.
 */
package com.solberel.Uboche4Client.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.Interface.IGetStationList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.RevervationStationDetailActivity;
import com.solberel.Uboche4Client.adapter.StationInfoWindowAdapter;
import com.solberel.Uboche4Client.adapter.StationSelectionListAdapter;
import com.solberel.Uboche4Client.fragment.SearchStaticFragment;
import com.solberel.Uboche4Client.map.LocationUtil;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StaticUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.sahildave.widget.SearchViewLayout;

/**
 * The activity is its own listener for station results, map camera, marker and map clicks,
 * location updates, list clicks and POI selection.
 */
public class SearchStationInMapActivity extends BaseActivity implements IGetStationList,
        AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener,
        AMap.OnMyLocationChangeListener,
        AdapterView.OnItemClickListener,
        SearchStaticFragment.OnSelectedPoiCallBack {
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.focus_location_icon)
    ImageView focusLocationIconView;
    @Bind(R.id.station_listview)
    ListView mStationListView;
    @Bind(R.id.search_view_container)
    SearchViewLayout mSearchViewLayout;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.empty_view_text)
    TextView mEmptyTextView;

    AMap mAMap;

    /**
     * These three lists hold every overlay added for the last result, so removeStationViewInMap
     * can remove them before the next result is drawn.
     */
    List<Marker> stationMarkers = new ArrayList<>();
    List<Polygon> stationPolygons = new ArrayList<>();
    List<Circle> stationCircles = new ArrayList<>();
    /**
     * This field is set and cleared together with selectedLocationMarker (in onMarkerClick and
     * onMapClick). onMapClick relies on that pairing.
     */
    Marker selectedStationMarker;
    Marker selectedLocationMarker;
    StationSelectionListAdapter mStationListAdapter;
    /**
     * This stays null until the first location fix. That null state is what makes
     * onMyLocationChange centre the camera only once.
     */
    Location myLocation;

    SearchStaticFragment mSearchStaticFragment;

    /**
     * This is the centre of the last station query. It is also where the selection pin is placed.
     */
    CameraPosition selectedCameraPosition;
    final int ZOOM_LEVEL = 14;
    /**
     * A value of 0 means the radius has not been derived yet. It is computed on the first query
     * with a current city and then reused.
     */
    int searchDistance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_station_in_map);
        initView();
        // The MapView needs the activity lifecycle forwarded to it. Its onCreate runs before
        // initMap reads the map.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("服务站搜索");
        mStationListAdapter = new StationSelectionListAdapter(this);
        mStationListView.setAdapter(mStationListAdapter);
        mStationListView.setOnItemClickListener(this);

        mSearchStaticFragment = new SearchStaticFragment();
        mSearchStaticFragment.setOnSelectedPoiCallBack(this);
        mSearchViewLayout.setExpandedContentFragment(this, mSearchStaticFragment);
        mSearchViewLayout.setHint("搜索");
        // The collapsed search bar is transparent so the map shows through. The expanded state
        // uses a solid colour.
        ColorDrawable collapsedDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.qmui_config_color_transparent));
        ColorDrawable expandedDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.default_color_expanded));
        mSearchViewLayout.setTransitionDrawables(collapsedDrawable, expandedDrawable);
        mSearchViewLayout.setSearchBoxListener(new SearchViewLayout.SearchBoxListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a POI search in the fragment. A picked result comes back
                // through OnSelectedPoi.
                String keyword = s.toString();
                mSearchStaticFragment.searchPoi(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchViewLayout.setSearchListener(new SearchViewLayout.SearchListener() {
            @Override
            public void onFinished(String searchKeyword) {
            }
        });
    }

    private void initMap() {
        mAMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_FOLLOW_NO_CENTER together with the listener registered below reports position
        // updates to onMyLocationChange.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setOnMyLocationChangeListener(this);
        // Enabling my-location starts the fixes that reach onMyLocationChange.
        mAMap.setMyLocationEnabled(true);
        mAMap.setTrafficEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        // Pinch zoom scales about the map centre, so the target stays the same and
        // onCameraChangeFinish skips a new query.
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);
        mAMap.setInfoWindowAdapter(new StationInfoWindowAdapter(this));
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnMapClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter data directly, because the list has no header rows.
        ModelStation stationInfo = mStationListAdapter.getData().get(position);
        String wxAppId = stationInfo.getRedirect_wxxcx_origin_id();
        String wxAppPageUrl = stationInfo.getRedirect_wxxcx_page_url();
        // A non-blank mini-program id takes precedence over the detail screens. For example, "  "
        // trims to empty, so that station opens a detail screen instead.
        if (wxAppId != null && wxAppId.trim().length() > 0) {
            // The WeChat app id is read from stored preferences under "wxpay_app_id".
            String appId = CommonUtil.getPreferences().getValue("wxpay_app_id");
            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxAppId; // 小程序原始id
            req.path = wxAppPageUrl; // 拉起小程序页面的路径
            req.extData = stationInfo.getRedirect_extra_data();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版
            api.sendReq(req);
        } else {
            // 进入服务站详情
            Intent intent = new Intent();
            intent.putExtra("data", stationInfo);
            // Only the flag "0" opens the one-key detail; any other flag opens the reservation
            // detail, as the older station screens do.
            if ("0".equals(stationInfo.getReservation())) {
                intent.setClass(this, GeneralStationDetailActivity.class);
            } else {
                intent.setClass(this, RevervationStationDetailActivity.class);
            }
            startActivity(intent);
        }

    }

    /**
     * 当有新位置时回调
     */
    @Override
    public void onMyLocationChange(Location location) {
        // The camera centres only on the first fix, so later fixes do not pull the map away from
        // where the user dragged it.
        if (myLocation == null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), ZOOM_LEVEL));
        }
        // 记录当前位置
        this.myLocation = location;
    }

    @OnClick(R.id.my_location_icon)
    public void onMyLocationIconClick() {
        // Before the first fix, tapping the icon does nothing.
        if (this.myLocation != null) {
            // Clearing the selection first restores the camera listener, so the move below
            // triggers a station query for the user's position.
            onMapClick(null);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude()), ZOOM_LEVEL));
        }
    }

    /**
     * 地图移动结束
     * 按中心目标点查询服务站
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The centres are compared by exact double equality. Zoom-only changes keep the same
        // target, so they return here without a query.
        if (selectedCameraPosition != null &&
                selectedCameraPosition.target.latitude == position.target.latitude
                && selectedCameraPosition.target.longitude == position.target.longitude
        ) {
            // 中心点未变化时不重复查询
            return;
        }
        // The centre is stored before the city check. If that check fails, returning to the same
        // centre will not retry the query.
        selectedCameraPosition = position;
        LatLng latLng = selectedCameraPosition.target;
        // 转换为百度坐标
        latLng = LocationUtil.converterCoordinateToBaudu(latLng);
        // The request string is ordered longitude then latitude. For example, lng 116.4 and lat
        // 39.9 become "116.4,39.9".
        String locationBaiduStr = String.valueOf(latLng.longitude) + "," + String.valueOf(latLng.latitude);
        if (StaticUtil.getCurrentCity() != null) {
            if (0 == searchDistance) {
                // 比例尺为 米/每像素，乘以屏幕宽度的一半得到搜索距离
                int scalePerPixel = (int) mAMap.getScalePerPixel();
                searchDistance = scalePerPixel * CommonUtil.getScreenWidth() / 2;
            }
            // The result arrives through onGetStationListSuccess on this activity.
            mUboPresenter.getStationList(locationBaiduStr, searchDistance, this);
        } else {
            CommonUtil.getToastor().showToast("数据异常");
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only station markers carry an object (set in refreshOverlayByStationList), so clicks on
        // the pin are ignored. Returning true consumes every marker click, so the map's default
        // click handling never runs.
        if (marker.getObject() != null) {
            this.selectedStationMarker = marker;
            marker.showInfoWindow();
            // Camera listening stops while a station is selected, so panning does not replace the
            // list and overlays under the open info window.
            mAMap.setOnCameraChangeListener(null);
            // 展示添加的定位标记
            if (selectedLocationMarker == null) {
                // If a pin already exists from an earlier selection, it is kept; only the selected
                // station marker changes.
                selectedLocationMarker = buildSelectedLocationMarker();
            }
            // The pin takes the place of the centre focus icon while a station is selected.
            focusLocationIconView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // With no selection there is nothing to undo. This lets other methods call
        // onMapClick(null) at any time.
        if (selectedLocationMarker == null) {
            return;
        }
        // 移除选中位置标记
        selectedLocationMarker.remove();
        selectedLocationMarker = null;
        // 恢复定位图标
        focusLocationIconView.setVisibility(View.VISIBLE);
        mAMap.setOnCameraChangeListener(this);
        // 隐藏服务站标记信息提示框
        selectedStationMarker.hideInfoWindow();
        selectedStationMarker = null;
    }

    @Override
    public void OnSelectedPoi(Tip tipItem) {
        mSearchViewLayout.collapse();
        // Clearing the selection re-enables camera listening, so moving to the POI triggers a
        // query at its position.
        onMapClick(null);
        LatLonPoint latLonPoint = tipItem.getPoint();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude()), ZOOM_LEVEL));
    }

    /**
     * 展示服务站标记，并展示服务站列表
     */
    @Override
    public void onGetStationListSuccess(UboResponse response, List<ModelStation> list) {
        // Only OK and HAS_NO_DATA responses update the screen; any other message leaves the list
        // and overlays unchanged.
        if (ResponseCodeMapper.OK.equals(response.getMsg())
                || ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            if (mStationListAdapter != null) {
                mStationListAdapter.setData(list);
                mStationListAdapter.notifyDataSetChanged();
            }
            // Only a null list shows the empty view. A non-null empty list keeps the (empty) list
            // view visible.
            if (list == null) {
                mStationListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyTextView.setText("附近没有服务站，可选择其它位置查看。");
            } else {
                mStationListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            // Overlays are refreshed even for a null list, which simply clears the old ones.
            refreshOverlayByStationList(list);
        }
    }

    private void refreshOverlayByStationList(List<ModelStation> stationList) {
        // The previous result's overlays are removed first, so stations never pile up across
        // queries.
        removeStationViewInMap();
        if (stationList != null && stationList.size() > 0) {
            for (ModelStation station : stationList) {
                // 添加服务站标记
                Marker stationMarker = null;
                // A station may produce any subset of marker, circle and polygon, because each
                // builder can return null.
                MarkerOptions markerOptions = MapUtil.createMarkerOptionsByStationInfo(station,
                        this);
                if (markerOptions != null) {
                    stationMarker = mAMap.addMarker(markerOptions);
                    // Attaching the station is what onMarkerClick uses to tell station markers
                    // apart from the pin.
                    stationMarker.setObject(station);
                    stationMarkers.add(stationMarker);
                }
                // 添加可停区域圆
                Circle circle = null;
                CircleOptions circleOptions = MapUtil.createCircleOptionsByStationInfo(station, this);
                if (circleOptions != null) {
                    circle = mAMap.addCircle(circleOptions);
                    stationCircles.add(circle);
                }
                // 添加多边形区域
                Polygon polygon = null;
                PolygonOptions polygonOptions = MapUtil.createPolygonOptionsByStationInfo(station, this);
                if (polygonOptions != null) {
                    polygon = mAMap.addPolygon(polygonOptions);
                    stationPolygons.add(polygon);

                }
            }
        }
        // This resets the zoom while keeping the centre, so the camera change it causes is skipped
        // by the same-target check in onCameraChangeFinish.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
    }

    private void removeStationViewInMap() {
        for (Marker existMarker : stationMarkers) {
            existMarker.remove();
        }
        for (Circle existCircle : stationCircles) {
            existCircle.remove();
        }
        for (Polygon existPolygon : stationPolygons) {
            existPolygon.remove();
        }
        // The lists are emptied after removal so they never hold overlays that are already off the
        // map.
        stationMarkers.clear();
        stationCircles.clear();
        stationPolygons.clear();
    }

    /**
     * 在选中的地图中心点添加定位标记
     */
    private Marker buildSelectedLocationMarker() {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_pin);
        // selectedCameraPosition is non-null here, since station markers exist only after a query
        // has set it.
        MarkerOptions markerOptions = new MarkerOptions().position(selectedCameraPosition.target).icon(bitmapDescriptor);
        return mAMap.addMarker(markerOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map's resume and pause follow the activity's.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        // The map reference is dropped after the map is destroyed and before the base class tears
        // down.
        mMapView = null;
        super.onDestroy();
    }
}
