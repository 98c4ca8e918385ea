/*
 * Shows a map of service stations and, once a station marker is clicked, a panel with that
 * station's free-driver count, weekday service hours and name. showStationInfo stores the clicked
 * station in mStationInfo, and the two click handlers then read it. One opens StationDetails with
 * the station and a type tag; the other starts navigation from the current location to the
 * station's centre.
 */
package com.solberel.Uboche4Client.controllers.servicesite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.controllers.home.BaseMapActivity;
import com.solberel.Uboche4Client.controllers.park.StationDetails;
import com.solberel.Uboche4Client.model.ModelStation;

public class ServiceSiteActivity extends BaseMapActivity implements
		View.OnClickListener {

	TextView mDriverTextView;
	TextView mServiceTimeTextView;

	View mStationView;
	ModelStation mStationInfo;
	TextView mStationNameTextView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fee_terms:
			Intent intent = new Intent();
			intent.setClass(this, StationDetails.class);
			intent.putExtra("data", mStationInfo);
			// Any reservation value other than "0", null included, goes to the else branch and is
			// tagged as a reservation station.
			if ("0".equals(mStationInfo.getReservation())) {
				intent.putExtra("stationtype", "onekeypark"); // onekeypark
																// 一键停车
																// reservation
																// 服务站点
			} else {
				intent.putExtra("stationtype", "reservation");
			}

			this.startActivity(intent);
			break;

		case R.id.nav:
			// A negative latitude is taken as no location fix yet, so navigation is refused with a
			// toast.
			if (mCurrentLocation.latitude < 0) {
				Toast.makeText(this, "定位失败，请稍候重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// The coordinates are stored longitude first: "116.40,39.90" gives lat 39.90 and lng
			// 116.40.
			String[] latlng = mStationInfo.getCenterCoords().split(",");
			double lat = Double.parseDouble(latlng[1]);
			double lng = Double.parseDouble(latlng[0]);
			startNavigation(mCurrentLocation.latitude,
					mCurrentLocation.longitude, lat, lng);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate so they already hold while the base class runs
		// its own onCreate.
		setShowStationList(true);
		setShowCityList(true);
		super.onCreate(savedInstanceState);
		// No station is chosen until the first marker click.
		mStationInfo = null;
		setupViews();
	}

	@Override
	public void onStationMarkerClicked(ModelStation station) {
		showStationInfo(station);
	}

	void setupViews() {
		mInfoActivityTextView.setVisibility(View.GONE);
		this.findViewById(R.id.address).setVisibility(View.GONE);
		this.findViewById(R.id.map_center).setVisibility(View.GONE);

		mStationView = findViewById(R.id.service_station_panel);
		mStationView.setVisibility(View.GONE);

		findViewById(R.id.info_pannel).setVisibility(View.GONE);

		findViewById(R.id.fee_terms).setOnClickListener(this);
		findViewById(R.id.nav).setOnClickListener(this);

		mDriverTextView = (TextView) findViewById(R.id.driver_status);
		mServiceTimeTextView = (TextView) findViewById(R.id.service_time);
		mStationNameTextView = (TextView) findViewById(R.id.station_name);
	}

	void showStationInfo(ModelStation station) {
		// A null station is ignored, leaving the panel and mStationInfo as they were.
		if (station != null) {
			mStationInfo = station;
			updateStationInfo(station);
			if (mStationView.getVisibility() != View.VISIBLE) {
				mStationView.setVisibility(View.VISIBLE);
			}
		}
	}

	void updateStationInfo(ModelStation station) {
		mDriverTextView.setText("空闲司机:" + station.getAppointmentDriverNum()
				+ "人");
		mServiceTimeTextView.setText("服务时间:工作日" + station.getServiceStartTime()
				+ "-" + station.getServiceEndTime());
		mStationNameTextView.setText(station.getName());
	}
}
