/*
 * Shows one rental station on an AMap map and plans driving routes to it from the user's current
 * position. The station comes in the launching intent and its coordinates are converted into
 * mEndPoint. The start point arrives later through location updates, once the location permission
 * is granted. Pressing the route button chains three asynchronous drive searches (shortest
 * distance, no expressways, avoid congestion) through onDriveRouteSearched, keeps the first path
 * of each, and then fills the grid; picking a grid item redraws that path. The navigation button
 * hands both points, the chosen strategy and the station to NavigatorActivity.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.RouteLineSelectAdapter;
import com.solberel.Uboche4Client.map.DriveRouteColorfulOverLay;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 租车点位置，路线展示等
 */
public class StationLocationActivity extends BaseActivity implements
		RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener,
		LocationManager.UboLocationListener {
	@Bind(R.id.bmapView)
	MapView mMapView;
	@Bind(R.id.station_location_text)
	TextView mStationLocationText;
	@Bind(R.id.route_line_gridview)
	GridView mRouteLineGridView;
	RouteLineSelectAdapter mRouteLineSelectAdapter;
	/**
	 * Parcelable station read from the "data" extra; onCreate and initView use it without a null
	 * check, so the launching intent must carry it.
	 */
	ModelStation mCurrentModelStation;

	AMap mAMap;
	// 路线搜索
	RouteSearch mRouteSearch;
	LatLonPoint mStartPoint;
	LatLonPoint mEndPoint;
	/**
	 * Set once the three route searches have produced paths; after that the route button does
	 * nothing.
	 */
	boolean mRouteLinesIsShow = false;
	// 驾车路线规划模式
	int mDriverSearchMode = 0;
	// 规划出的路线
	List<DrivePath> mDrivePathList = new ArrayList<DrivePath>();

	// 进行权限请求时的请求码
	final int PERMISSION_REQUEST_CODE = 1;
	String[] permissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_location);
		mCurrentModelStation = getIntent().getParcelableExtra("data");
		// initView must run before initMap, because setUpMap centres the camera on mEndPoint,
		// which initView fills.
		initView();
		// 此方法必须重写
		mMapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 此方法必须重写
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 此方法必须重写
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		// 销毁地图
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 停止定位
		LocationManager.destroyLocationClient();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(mCurrentModelStation.getName());
		mStationLocationText.setText(mCurrentModelStation.getAddress());
		mRouteLineSelectAdapter = new RouteLineSelectAdapter(this);
		mRouteLineGridView.setAdapter(mRouteLineSelectAdapter);
		// 租车点地址,转为高德经纬度
		String[] coord = mCurrentModelStation.getCenter_coords().split(",");
		LatLng stationLatLng = MapUtil.converterCoordinate(this,
				new LatLng(Double.parseDouble(coord[1]), Double
						.parseDouble(coord[0])), CoordinateConverter.CoordType.BAIDU);
		mEndPoint = new LatLonPoint(stationLatLng.latitude,
				stationLatLng.longitude);
	}

	@OnClick(R.id.btn_routeline)
	public void onRoutelineClick() {
		if (mRouteLinesIsShow) {
			return;
		}
		// mStartPoint stays null until a location update with error code 0 arrives, so planning
		// waits for the first fix.
		if (mStartPoint == null) {
			CommonUtil.getToastor().showToast("定位中，稍后再试...");
			return;
		}
		if (mEndPoint == null) {
			CommonUtil.getToastor().showToast("站点位置异常...");
			return;
		}
		// The loading indicator stays up through all three chained searches and is closed only
		// when the avoid-congestion result is handled.
		CommonUtil.showLoading(this, "正在规划线路...");
		// 规划驾车路线
		routePlan(RouteSearch.DrivingShortDistance);
	}

	@OnClick(R.id.btn_nav)
	public void onNavBtnClick() {
		if (mStartPoint == null) {
			CommonUtil.getToastor().showToast("定位中，稍后再试...");
			return;
		}
		NaviLatLng startLatlng = new NaviLatLng(mStartPoint.getLatitude(),
				mStartPoint.getLongitude());
		NaviLatLng endLatlng = new NaviLatLng(mEndPoint.getLatitude(),
				mEndPoint.getLongitude());
		// 跳转到导航页面
		Intent intent = new Intent(StationLocationActivity.this,
				NavigatorActivity.class);
		intent.putExtra("startLatlng", startLatlng);
		intent.putExtra("endLatlng", endLatlng);
		// 传递路线参数
		intent.putExtra("strategy", mDriverSearchMode);
		// need_create_parking_order is forwarded from this activity's own intent, defaulting to
		// false.
		intent.putExtra("need_create_parking_order", getIntent()
				.getBooleanExtra("need_create_parking_order", false));
		intent.putExtra("station", mCurrentModelStation);
		startActivity(intent);
	}

	@OnItemClick(R.id.route_line_gridview)
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Tapping the item that is already selected is ignored. Positions 0, 1 and 2 map to the
		// modes in the same order the searches ran, so position i draws the i-th collected path;
		// any other position keeps the current mode.
		if (mRouteLineSelectAdapter.getSelectedPositon() == i) {
			return;
		}
		if (i == 0) {
			mDriverSearchMode = RouteSearch.DrivingShortDistance;
		} else if (i == 1) {
			mDriverSearchMode = RouteSearch.DrivingNoExpressways;
		} else if (i == 2) {
			mDriverSearchMode = RouteSearch.DrivingAvoidCongestion;
		}
		mRouteLineSelectAdapter.setSelectedPositon(i);
		DrivePath curDrivePath = mDrivePathList.get(i);
		drawRouteLine(curDrivePath);
	}

	// ----------------- 地图
	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Guarded so the map is fetched and configured only once.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 配置地图属性
	 */
	private void setUpMap() {
		mAMap.getUiSettings().setZoomControlsEnabled(false);
		mAMap.getUiSettings().setRotateGesturesEnabled(false);
		mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				mEndPoint.getLatitude(), mEndPoint.getLongitude()), 14));
		mAMap.setTrafficEnabled(true);
		// Location permission is requested here; permissionSuccess then starts the location
		// updates that set mStartPoint.
		requestPermission(permissions, PERMISSION_REQUEST_CODE);
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		mAMap.setOnMarkerClickListener(this);
		addStationMarker();
	}

	/**
	 * 添加车站标注点
	 */
	private void addStationMarker() {
		if (mCurrentModelStation != null) {
			MarkerOptions markerOption = MapUtil
					.createMarkerOptionsByStationInfo(mCurrentModelStation,
							this);
			if (markerOption != null) {
				mAMap.addMarker(markerOption);
			}
		}
	}

	// ----------------------------------- 计算并绘制路线
	/**
	 * 绘制路线
	 */
	private void drawRouteLine(DrivePath curDrivePath) {
		// The map is cleared before each draw so switching grid items does not stack overlays.
		mAMap.clear();
		DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
				mAMap, curDrivePath, mStartPoint, mEndPoint, null);
		drivingRouteOverlay.setNodeIconVisibility(false);
		drivingRouteOverlay.setIsColorfulline(true);
		drivingRouteOverlay.removeFromMap();
		drivingRouteOverlay.addToMap();
		drivingRouteOverlay.zoomToSpan();
	}

	// --------------------- 重载计算路线回调
	/**
	 * 开始搜索路径规划方案
	 */
	public void routePlan(int mode) {
		// The mode is stored before the query because onDriveRouteSearched reads mDriverSearchMode
		// to know which search in the chain answered.
		mDriverSearchMode = mode;
		RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
		RouteSearch.DriveRouteQuery mQuery = new RouteSearch.DriveRouteQuery(mFromAndTo,
				mDriverSearchMode, null, null, "");
		mRouteSearch.calculateDriveRouteAsyn(mQuery);
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// A new chain starts with the shortest-distance search, so its result clears the paths
		// left from an earlier run.
		if (mDriverSearchMode == RouteSearch.DrivingShortDistance) {
			mDrivePathList.clear();
		}
		// Only the first path of a successful result is kept; a failed or empty search adds
		// nothing, but the chain still moves on, so the list may hold fewer than three paths.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null
				&& result.getPaths() != null) {
			if (result.getPaths().size() > 0) {
				DrivePath curDrivePath = result.getPaths().get(0);
				mDrivePathList.add(curDrivePath);
			}
		}

		// 三种模式依次规划完成后展示
		if (mDriverSearchMode == RouteSearch.DrivingAvoidCongestion && mDrivePathList.isEmpty()) {
			mDriverSearchMode = RouteSearch.DrivingShortDistance;
			CommonUtil.finishLoading();
			CommonUtil.getToastor().showToast("路线规划失败，请稍后再试");
		} else if (mDriverSearchMode == RouteSearch.DrivingAvoidCongestion) {
			mRouteLineSelectAdapter.setData(mDrivePathList);
			mRouteLineSelectAdapter.setSelectedPositon(0);
			drawRouteLine(mDrivePathList.get(0));
			findViewById(R.id.routeline_layout).setVisibility(View.VISIBLE);
			mRouteLinesIsShow = true;
			// 重置
			mDriverSearchMode = RouteSearch.DrivingShortDistance;
			CommonUtil.finishLoading();
		} else if (mDriverSearchMode == RouteSearch.DrivingShortDistance) {
			// Each earlier result starts the next search, in the order shortest distance, no
			// expressways, avoid congestion.
			routePlan(RouteSearch.DrivingNoExpressways);
		} else if (mDriverSearchMode == RouteSearch.DrivingNoExpressways) {
			routePlan(RouteSearch.DrivingAvoidCongestion);
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the marker click unconsumed.
		return false;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Locations with a non-zero error code are ignored, so mStartPoint keeps its last good
		// value.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				mStartPoint = new LatLonPoint(amapLocation.getLatitude(),
						amapLocation.getLongitude());
			}
		}
	}

	@Override
	public void permissionSuccess(int requestCode) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// Location updates come back to onLocationChanged on this activity.
			LocationManager.getIntance(this).getLocation(2000L, this);
		}
	}

	@Override
	public void permissionFail(int requestCode) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			showTipsDialog();
		}
	}
}
