/*
 * Shows the user's reservations, taken from the record held by VpSingleton each time the screen
 * resumes, in a list backed by ReservationOrderAdapter. A click uses the adapter's split position
 * to find which order was tapped. It then looks up that order's station and opens
 * ReservationAirportOrderActivity with both.
 */
package com.solberel.Uboche4Client.controllers.userinfo.history;

import com.solberel.Uboche4Client.adapter.ReservationOrderAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.controllers.reservation.ReservationAirportOrderActivity;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

public class MyRevervationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	ListView					mReservationListView;
	ReservationOrderAdapter		mAdapter;
	ModelReservationOrderRecord	mReservationOrderRecord;
	/**
	 * The adapter and its data are rebuilt from the current record on every resume, so changes to
	 * the stored record show up when the user returns.
	 */
	private void setupViews() {
		setTitle("我的预约");
		mReservationListView = (ListView) findViewById(R.id.list_reservation);
		mAdapter = new ReservationOrderAdapter(MyRevervationActivity.this);
		mAdapter.setData(mReservationOrderRecord);
		mReservationListView.setAdapter(mAdapter);
		mReservationListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_revervation_order);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ModelAirPortOrder order = null;
		ModelStation station=null;
		switch (parent.getId()) {
			case R.id.list_reservation :
				// This mirrors the adapter's own position mapping so the tapped row and the chosen
				// order stay the same.
				int splitPosition = mAdapter.getSplitPosition();
				if( splitPosition == -1 ) {
					order = mReservationOrderRecord.getNotcompletList().get(position);
				} else if( position < splitPosition ) {
					order = mReservationOrderRecord.getNotcompletList().get(position);
				}else if( position > splitPosition ) {
					// Rows after the header skip all pending rows plus the header row. A tap on
					// the header matches no branch, so order stays null and nothing opens.
					order = mReservationOrderRecord.getCompletedList().get(position - splitPosition -1);
				}
				if (order!=null) {
					// The station is found by the order's ssid. If no station is known, the tap
					// does nothing.
					station=VpSingleton.getInstance().getStationInfo(order.getSsid());
				}
				if (order!=null&&station!=null) {
					Intent intent=new Intent(this, ReservationAirportOrderActivity.class);
					intent.putExtra("AirPortOrder", order);
					intent.putExtra("station", station);
					startActivity(intent);
				}
	    		break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mReservationOrderRecord = VpSingleton.getInstance().getMyReservationOrderRecord();
		setupViews();
	}
}
