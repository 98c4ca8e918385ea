/*
 * Shows the driver assigned to the current parking stage on a map and keeps the driver's marker up
 * to date. onCreate reads the stage, driver and task from the intent and requests the driver's
 * coordinates once. The first non-null position zooms and centres the map, creates the marker and
 * starts a Timer that runs mTask every FREQUENCY ms; each run calls getCoords again. Later
 * positions are posted through mHandler, which moves the shared marker options and redraws.
 * onDestroy cancels the task and timer, and results that arrive after destruction are ignored.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.loopj.android.image.SmartImageView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.controllers.home.BaseMapActivity;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.network.GetCoordNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CarStatusDriverArrivedActivity extends BaseMapActivity implements View.OnClickListener, GetCoordNetworkTask.OnGetCoordNetworkTaskListner {
	/**
	 * The stage passed by the list screen (300, 600 or 700), or 0 if the extra is missing.
	 */
	private int mStatus;
	ModelDriver mDriverInfo;
	ModelParkingTask mParkingTask;
	TextView mDrivernameTextView, mDriverNumberTextView;
	SmartImageView mDriverAvator;
	private Timer mTimer;
	/**
	 * Polling period in milliseconds; the first scheduled poll runs 1000 ms after the map is first
	 * set up.
	 */
	private final long FREQUENCY = 2000;// 调用网络API频率
	private final int NEWLOCATION = 1;
	/**
	 * Null until the first position arrives, so it also marks whether the map has been set up and
	 * polling started.
	 */
	private MarkerOptions option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStatus = getIntent().getIntExtra("status", 0);
		mDriverInfo = getIntent().getParcelableExtra("driverInfo");
		mParkingTask = getIntent().getParcelableExtra("park");
		getCoords();
		setupViews();

	}

	@Override
	public void onDestroy() {
		// mTask is cancelled even if it was never scheduled, which is harmless for a TimerTask.
		// mTimer stays null when no position ever arrived.
		mTask.cancel();
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	void setupViews() {
		findViewById(R.id.lost_card).setOnClickListener(this);
		// The lost-card button appears only at stages 600 and 700, and is hidden again below when
		// the task has already reached 800 or 900.
		if (mStatus == 700 || mStatus == 600) {
			findViewById(R.id.lost_card).setVisibility(View.VISIBLE);
		}
		String title = "";
		switch (mStatus) {
		case 300:
			title = "已派司机为您服务";
			break;
		case 600:
			title = "正在为您送车";
			break;
		case 700:
			title = "司机已就位";
			break;
		default:
			break;
		}
		setTitle(title);
		mInfoActivityTextView.setVisibility(View.GONE);
		findViewById(R.id.address).setVisibility(View.GONE);
		findViewById(R.id.map_center).setVisibility(View.GONE);
		findViewById(R.id.driver_pannel).setVisibility(View.VISIBLE);
		findViewById(R.id.info_pannel).setVisibility(View.GONE);
		findViewById(R.id.call_driver).setOnClickListener(this);
		mDrivernameTextView = (TextView) findViewById(R.id.driver_name);
		mDriverNumberTextView = (TextView) findViewById(R.id.driver_number);
		mDriverAvator = (SmartImageView) findViewById(R.id.driver_avatar);
		mDriverAvator.setImageUrl(mDriverInfo.getPhoto());
		mDrivernameTextView.setText(mDriverInfo.getName() + "师傅");
		String mystatus = "";
		switch (mStatus) {
		case 300:
			mystatus = "为您泊车";
			break;
		case 600:
			mystatus = "为您送车";
			break;
		case 700:
			mystatus = "已就位";
			break;
		default:
			break;
		}
		mDriverNumberTextView.setText(mystatus);

		if ("800".equalsIgnoreCase(mParkingTask.getStatus()) || "900".equalsIgnoreCase(mParkingTask.getStatus())) {
			findViewById(R.id.lost_card).setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Sends the driver's id as user_id with coords_type driver. Without driver info no request is
	 * made, so polling never starts.
	 */
	void getCoords() {
		if (mDriverInfo != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", mDriverInfo.getDriverId());
			params.put("coords_type", "driver");
			GetCoordNetworkTask task = new GetCoordNetworkTask(this);
			task.setTaskListner(this);
			task.setParams(params);
			task.execute(params);
		}
	}

	public void callDriver(final String num) {
		new AlertDialog.Builder(this).setTitle("拨打司机电话？").setMessage("师傅可能正在开车，请不要着急，我们会在保证安全的情况下接听。").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String uri = "tel:" + num;
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				startActivity(intent);
			}
		}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setIcon(R.drawable.ic_launcher).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_driver:
			callDriver(mDriverInfo.getPhone());
			break;
		case R.id.lost_card:
			Intent intent = new Intent(this, CardLostActivity.class);
			intent.putExtra("data", mParkingTask.getTaskId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecuteGetCoord() {

	}

	@Override
	public void onPostExecuteGetCoord(LatLng latLng) {
		if (isDestroyed()) {
			// a late result: onDestroy has cancelled the polling task
			return;
		}
		if (latLng != null) {
			// Only the first position sets up the map and schedules mTask, because initMap sets
			// option. A TimerTask can be scheduled only once.
			if (option == null) {
				initMap(latLng);
				mTimer = new Timer();
				mTimer.schedule(mTask, 1000, FREQUENCY);
			} else {
				Message msg = Message.obtain();
				msg.obj = latLng;
				msg.what = NEWLOCATION;
				mHandler.sendMessage(msg);
			}
		} else {
			// Clearing removes the marker until the next position arrives. Since option stays set,
			// that position goes through the handler and re-adds it.
			if (mBaiduMap != null) {
				mBaiduMap.clear();
			}
			UIUtils.showToast(this, "未能获取司机位置，可能是地库信号不畅，请稍后重试。", Gravity.BOTTOM);
		}
	}

	/**
	 * Zoom depends on the distance between the user's current location and the driver. For
	 * example, 350 m gives 18; 2000 m or more falls back to 17.
	 */
	void initMap(LatLng location) {
		BDLocation curLocation = VpSingleton.getInstance().getCurrentLocation();
		LatLng start = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
		double distance = DistanceUtil.getDistance(start, location);

		MapStatusUpdate mapZoom;
		float zoomLevel = 17;
		if (distance < 200) {
			zoomLevel = 19;

		} else if (distance < 500) {
			zoomLevel = 18;

		} else if (distance < 1000) {
			zoomLevel = 17;

		} else if (distance < 1500) {
			zoomLevel = 16;

		} else if (distance < 2000) {
			zoomLevel = 15;
		} else {
			zoomLevel = 17;
		}
		mapZoom = MapStatusUpdateFactory.zoomTo(zoomLevel);
		// Zoom is applied at once, then the centre is animated to the driver's position.
		mBaiduMap.setMapStatus(mapZoom);
		MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLng(location);
		mBaiduMap.animateMapStatus(mapUpdate);
		BitmapDescriptor bm = BitmapDescriptorFactory.fromResource(R.drawable.car_annotation);
		if (option == null) {
			option = new MarkerOptions().position(location).icon(bm).title("");
		}
		mBaiduMap.clear();
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and
	 * redraws the marker with the newest position.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEWLOCATION:
				LatLng latL = (LatLng) msg.obj;
				option.position(latL);
				if (mBaiduMap != null) {
					try {
						mBaiduMap.clear();
					} catch (NullPointerException npe) {
						// If clearing fails, this position is skipped and the next poll tries
						// again.
						break;
					}
					mBaiduMap.addOverlay(option);
				}
				break;
			}
		}

	};

	/**
	 * Runs on the Timer's own thread every FREQUENCY ms, starting a new coordinate request each
	 * time.
	 */
	TimerTask mTask = new TimerTask() {

		@Override
		public void run() {
			getCoords();
		}
	};
}
