/*
 * Loads the lists from onCreate, which reads both show flags once. With the city flag it fetches
 * cities and chains the station list from that callback; otherwise it fetches stations directly.
 * The location client runs from onCreate to onDestroy and updates both mCurrentLocation and the
 * location shared through VpSingleton. Every station marker is recorded in mStationMarkers, which
 * the click listener reads to find the station. The MapView is resumed, paused and destroyed along
 * with the activity.
 */
package com.solberel.Uboche4Client.controllers.home;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.network.GetCitylistNetworkTask;
import com.solberel.Uboche4Client.network.GetStationListNetworkTask;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the map screens: a Baidu map, the user's location and, when asked for before onCreate,
 * the service stations as markers (after the city list, if that is asked for too). A tap on a
 * station marker goes to {@link #onStationMarkerClicked(ModelStation)}.
 */
public class BaseMapActivity extends BaseActivity implements BDLocationListener,
		GetCitylistNetworkTask.OnGetCitylistNetworkTaskListner,
		GetStationListNetworkTask.OnGetStationListNetworkTaskListner {

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	/**
	 * Negative until the first location fix.
	 */
	protected LatLng mCurrentLocation = new LatLng(-1, -1);
	protected TextView mInfoActivityTextView;

	private boolean mShowStationList;
	private boolean mShowCityList;
	private LocationClient mLocationClient;
	/**
	 * Keyed by the overlay returned from addOverlay, which is the Marker the click listener later
	 * receives. Entries are only ever added.
	 */
	private HashMap<Overlay, ModelStation> mStationMarkers = new HashMap<Overlay, ModelStation>();

	public void setShowStationList(boolean showStationList) {
		mShowStationList = showStationList;
	}

	public void setShowCityList(boolean showCityList) {
		mShowCityList = showCityList;
	}

	/**
	 * Empty by default; subclasses override it to act on a tapped station.
	 */
	public void onStationMarkerClicked(ModelStation station) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_map);
		mInfoActivityTextView = (TextView) findViewById(R.id.info_activity);

		mMapView = new MapView(this);
		((ViewGroup) findViewById(R.id.map_container)).addView(mMapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returns true only for station markers, telling the map the tap was handled; taps
				// on other markers are left to the map.
				ModelStation station = mStationMarkers.get(marker);
				if (station != null) {
					onStationMarkerClicked(station);
				}
				return station != null;
			}
		});

		// Starts from the last fix shared through VpSingleton, so a location is known before this
		// client reports its first one.
		BDLocation location = VpSingleton.getInstance(this).getCurrentLocation();
		if (location != null) {
			mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		// Fixes arrive in onReceiveLocation; the client is stopped in onDestroy.
		mLocationClient.start();

		if (mShowCityList) {
			getCityList();
		} else if (mShowStationList) {
			getStationList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		// The map view is paused before the base class, the reverse of the order in onResume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mLocationClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
			// The fix is shared so the next map screen can start from it in onCreate.
			VpSingleton.getInstance(this).setCurrentLocation(location);
		}
	}

	void getCityList() {
		HashMap<String, String> params = new HashMap<String, String>();
		GetCitylistNetworkTask task = new GetCitylistNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		// The same empty parameter map goes to both setParams and execute.
		task.execute(params);
	}

	void getStationList() {
		HashMap<String, String> params = new HashMap<String, String>();
		GetStationListNetworkTask task = new GetStationListNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	@Override
	public void onPreExecuteGetCitylist() {

	}

	@Override
	public void onPostExecuteGetCitylist(String msgCode, ArrayList<ModelCity> result) {
		VpSingleton singleton = VpSingleton.getInstance(this);
		// A loaded list with no current city makes the singleton's default the current city; an
		// existing choice is kept.
		if (result != null && singleton.getCurrentCity() == null) {
			singleton.setCurrentCity(singleton.getDefault());
		}
		// With both flags set, stations are requested only after the city list has answered.
		if (mShowStationList) {
			getStationList();
		}
	}

	@Override
	public void onPreExecuteGetStationList() {

	}

	@Override
	public void onPostExecuteGetStationList(String msgCode, ArrayList<ModelStation> stationList) {
		// A null result adds no markers and leaves the map where it is.
		if (stationList == null) {
			return;
		}
		// One icon is shared by every station marker.
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.service_station_annotation2);
		LatLng first = null;
		for (ModelStation station : stationList) {
			// centre coordinates come as "lng,lat"
			String[] lnglat = station.getCenterCoords().split(",");
			// Example: "116.4,39.9" becomes latitude 39.9 and longitude 116.4.
			LatLng position = new LatLng(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));
			if (first == null) {
				first = position;
			}
			Overlay marker = mBaiduMap.addOverlay(new MarkerOptions().position(position).icon(icon)
					.title(station.getName()));
			mStationMarkers.put(marker, station);
		}
		// Before any fix, mCurrentLocation is still (-1, -1), so the map centres on the first
		// station; with no stations either, it does not move.
		LatLng center = mCurrentLocation.latitude >= 0 ? mCurrentLocation : first;
		if (center != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		}
	}
}
