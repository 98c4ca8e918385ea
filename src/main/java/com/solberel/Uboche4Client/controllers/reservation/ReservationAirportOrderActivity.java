/*
 * Shows one parking reservation for an airport, railway or general station, received as a
 * parcelable extra, and lets the user edit it, cancel it, call the hotline, open the station
 * location or read the service notes. onCreate and onNewIntent both load the order, look up its
 * station in the singleton cache by ssid, then call setupViews. setupViews fills the rows and,
 * when a return time is known, starts a cost-estimate request whose callback fills the price.
 * Cancelling is a chain: confirm dialog, then cancel request, then a reservation-list reload on
 * success, then result code 4 and finish when that reload succeeds.
 */
package com.solberel.Uboche4Client.controllers.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.reservation.ReservationBaseInfoForGeneralStationActivity;
import com.solberel.Uboche4Client.activity.StationLocationActivity;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.google.gson.Gson;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.network.CancelAirportOrderNetworkTask;
import com.solberel.Uboche4Client.network.ExtimatedCostNetworkTask;
import com.solberel.Uboche4Client.network.GetMyRevervationOrderNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as the listener for three network tasks, each answering through its onPostExecute method
 * below. mAirPortOrder and mCurrentStation must both be set before setupViews runs, because it
 * reads the station's address whenever an order is present.
 */
public class ReservationAirportOrderActivity extends BaseActivity implements View.OnClickListener,
		GetMyRevervationOrderNetworkTask.OnGetMyRevervationOrderNetworkTaskListner,
		CancelAirportOrderNetworkTask.OnCancelAirportOrderNetworkTaskListner,
		ExtimatedCostNetworkTask.OnExtimatedCostNetworkTaskListner {
	TextView mAirportNameTextView;
	TextView mAirportOrderLeaveTimeTextView;
	TextView mAirportOrderLeaveFlightTextView;
	TextView mAirportOrderReturnTimeTextView;
	TextView mAirportOrderReturnFlightTextView;
	TextView mAirportOrderPriceTextView;

	TextView mLeaveRemarkTextView;
	TextView mBackRemarkTextView;
	TextView mAddressTextView;

	TextView mOtherserviceTextView;
	TextView mOrderStatusTextView;

	Button mCallButton;

	/**
	 * The order on screen. onNewIntent replaces it, and it supplies every displayed value and the
	 * parameters for the cancel and edit actions.
	 */
	ModelAirPortOrder mAirPortOrder;
	/**
	 * Created on the first tap that needs a dialog and kept afterwards; the isShowing checks stop
	 * a repeated tap from showing it twice.
	 */
	AlertDialog mAlertDialog;
	/**
	 * Station found in the singleton cache by the order's ssid; handed to the edit and location
	 * screens.
	 */
	ModelStation mCurrentStation;

	/**
	 * Shows the loading indicator before the request. onPostExecuteCancelAirportOrder hides it on
	 * failure, and onPostExecuteGetMyRevervationOrder hides it after the follow-up reload.
	 */
	private void cancelAirportOrder() {
		UIUtils.showLoading(this, "");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_id", mAirPortOrder.getOrderId());
		map.put("access_token", VpSingleton.getInstance(this).getUserToken());
		map.put("v", "1.3");
		CancelAirportOrderNetworkTask task = new CancelAirportOrderNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(map);
		task.execute(map);
	}

	/**
	 * Sends the order's departure and comeback times as the raw epoch-second strings, not the
	 * formatted text. No loading indicator is shown, so the callback has nothing to hide.
	 */
	private void getExtimatedCost(String ssid, String leaveTime, String returnTime) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ssid", ssid);
		map.put("parking_in_time", leaveTime);
		map.put("retrieve_time", returnTime);
		ExtimatedCostNetworkTask extimatedCostNetWorkTask = new ExtimatedCostNetworkTask(this);
		extimatedCostNetWorkTask.setTaskListner(this);
		extimatedCostNetWorkTask.setParams(map);
		extimatedCostNetWorkTask.execute(map);
	}

	/**
	 * Runs only after a successful cancel; its callback is what closes this screen.
	 */
	private void getReservationOrderList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", VpSingleton.getInstance(this).getUserid());
		GetMyRevervationOrderNetworkTask task = new GetMyRevervationOrderNetworkTask(this);
		task.setParams(map);
		task.setTaskListner(this);
		task.execute(map);
	}

	/**
	 * Called from both onCreate and onNewIntent, so every row value and visibility is assigned
	 * again for the current order. With a null order only the view bindings, click listeners and
	 * hotline button are set.
	 */
	private void setupViews() {
		mAirportNameTextView = (TextView) this.findViewById(R.id.airportname);
		mAirportOrderLeaveTimeTextView = (TextView) this
				.findViewById(R.id.airportorder_leavetime);
		mAirportOrderLeaveFlightTextView = (TextView) this
				.findViewById(R.id.airportorder_leaveflight);
		mAirportOrderReturnTimeTextView = (TextView) this
				.findViewById(R.id.airportorder_returntime);
		mAirportOrderReturnFlightTextView = (TextView) this
				.findViewById(R.id.airportorder_returnflight);
		mAirportOrderPriceTextView = (TextView) this.findViewById(R.id.airportorder_price);

		mLeaveRemarkTextView = (TextView) findViewById(R.id.leaveRemark);
		mBackRemarkTextView = (TextView) findViewById(R.id.backRemark);

		mOrderStatusTextView = (TextView) findViewById(R.id.orderStatus_text);
		mAddressTextView = (TextView) findViewById(R.id.address);
		mAddressTextView.setOnClickListener(this);

		mOtherserviceTextView = (TextView) findViewById(R.id.text_otherservice);
		findViewById(R.id.airportorder_edit).setOnClickListener(this);
		findViewById(R.id.airportorder_cancel).setOnClickListener(this);

		mCallButton = (Button) findViewById(R.id.order_call);

		String phoneStr = VpSingleton.getInstance().getValueForKey("service_telphone");
		mCallButton.setText("服务热线：" + phoneStr);
		mCallButton.setOnClickListener(this);

		if (mAirPortOrder != null) {
			// Confirm status "0" shows the awaiting-confirmation text and "1" the confirmed text;
			// any other value leaves the text view as it was.
			if ("0".equals(mAirPortOrder.getConfirmstatus())) {
				mOrderStatusTextView.setText("预约已发送，我们将尽快为您确认，请留意短信提醒。");
			} else if ("1".equals(mAirPortOrder.getConfirmstatus())) {
				mOrderStatusTextView.setText("服务已确认，祝您旅途愉快！");
			}
			// Each row is set both ways: a reused screen may have hidden it for an earlier order.
			if ("done".equals(mAirPortOrder.getStatus())) {
				findViewById(R.id.top_remark).setVisibility(View.GONE);
				findViewById(R.id.bottom_btns).setVisibility(View.GONE);
			} else {
				findViewById(R.id.top_remark).setVisibility(View.VISIBLE);
				findViewById(R.id.bottom_btns).setVisibility(View.VISIBLE);
			}
			// The "default" type is a general station: it shows the address row instead of the two
			// flight rows.
			if ("default".equals(mAirPortOrder.getStationType())) {
				findViewById(R.id.ll_leaveflight).setVisibility(View.GONE);
				findViewById(R.id.ll_returnflight).setVisibility(View.GONE);
				findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.ll_address).setVisibility(View.GONE);
				findViewById(R.id.ll_leaveflight).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_returnflight).setVisibility(View.VISIBLE);
			}
			mAddressTextView.setText(mCurrentStation.getAddress());

			// Builds the extra-services line. For example, refuel "0", carwash "1" and remark "x"
			// give "，代洗车，x", and the leading comma is then stripped to "代洗车，x"; with none of the
			// three the line shows "无".
			boolean refuel = "1".equals(mAirPortOrder.getRefuel());
			boolean carwash = "1".equals(mAirPortOrder.getCarwash());
			boolean remark = !TextUtils.isEmpty(mAirPortOrder.getUserremark());
			String otherService = "";

			if (refuel)
				otherService += "代加油";
			if (carwash)
				otherService += "，代洗车";
			if (remark)
				otherService += "，" + mAirPortOrder.getUserremark();
			// The separator is one full-width character, so substring(1) removes exactly that
			// character.
			if (otherService.startsWith("，"))
				otherService = otherService.substring(1);
			if ("".equals(otherService))
				otherService = "无";
			mOtherserviceTextView.setText(otherService);
			mAirportOrderLeaveTimeTextView.setText(timeFormat(mAirPortOrder.getDepartureTime()));
			mAirportOrderLeaveFlightTextView.setText(mAirPortOrder.getDepartureFlights());
			mAirportOrderReturnTimeTextView.setText(timeFormat(mAirPortOrder.getComebackTime()));
			mAirportOrderReturnFlightTextView.setText(mAirPortOrder.getComebackFlights());

			// Labels switch between train-number and flight-number wording, matched
			// case-insensitively. Any other type keeps the labels the views already have.
			if ("railway_station".equalsIgnoreCase(mAirPortOrder.getStationType())) {
				mLeaveRemarkTextView.setText("出发车次：");
				mBackRemarkTextView.setText("回程车次：");
			} else if ("airport".equalsIgnoreCase(mAirPortOrder.getStationType())) {
				mLeaveRemarkTextView.setText("出发航班号：");
				mBackRemarkTextView.setText("返回航班号：");
			}

			// The server may send the literal string "null". It is treated like an empty value and
			// shown as the pending placeholder.
			if (TextUtils.isEmpty(mAirPortOrder.getComebackFlights())
					|| "null".equals(mAirPortOrder.getComebackFlights())) {
				mAirportOrderReturnFlightTextView.setText("待定");
			}

			mAirportNameTextView.setText(mAirPortOrder.getStationName());

			// The estimate needs both times. Without a return time the price view is not updated,
			// and the return time row shows the placeholder.
			if (!TextUtils.isEmpty(mAirPortOrder.getComebackTime())
					&& !"null".equals(mAirPortOrder.getComebackTime())) {
				getExtimatedCost(mAirPortOrder.getSsid(), mAirPortOrder.getDepartureTime(),
						mAirPortOrder.getComebackTime());
			} else {
				mAirportOrderReturnTimeTextView.setText("待定");
			}
		}
	}

	/**
	 * Used when the order is not "pending" and so cannot be cancelled here. The positive button
	 * dials the hotline with ACTION_CALL.
	 */
	private void showRemind() {
		final String hotline = VpSingleton.getInstance().getValueForKey("service_telphone");
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(this)
					.setTitle("提醒")
					.setMessage("您的订单正在处理中，不能取消预约！点击  确认  拨打客服电话。")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// hotline was read once, when this method ran; a later change
									// to the stored value does not reach this listener.
									String uri = "tel:" + hotline;
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
									startActivity(intent);
								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

								}
							}).setIcon(R.drawable.ic_launcher).create();
		}
		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
		}
	}

	// the value is given in seconds since the epoch
	private String timeFormat(String sinceEpochString) {

		if (TextUtils.isEmpty(sinceEpochString) || "null".equals(sinceEpochString)) {
			return "";
		}
		// Empty and "null" are handled above; any other non-numeric string makes Long.valueOf
		// throw NumberFormatException.
		long startTime = Long.valueOf(sinceEpochString);
		// Seconds times 1000 gives the milliseconds Date expects; for example, "60" becomes 60000
		// ms.
		Date date = new Date(startTime * 1000);

		// Formats in the device's default locale and time zone: month-day, the short weekday name
		// in parentheses, then 24-hour time.
		SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd(EE)HH:mm");
		return dateformat1.format(date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airport_order);
		Intent intent = this.getIntent();
		// The intent must carry extras with an "AirPortOrder" parcelable; the next lines
		// dereference it without a null check.
		mAirPortOrder = intent.getExtras().getParcelable("AirPortOrder");
		// The service-notes link is enabled only here, so onNewIntent does not repeat it.
		findViewById(R.id.train_reservation_info).setVisibility(View.VISIBLE);
		findViewById(R.id.train_reservation_info).setOnClickListener(this);
		// Must be looked up before setupViews, which reads the station's address.
		mCurrentStation = VpSingleton.getInstance().getStationInfo(mAirPortOrder.getSsid());
		setupViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reused instance: replaces the order and station and re-runs setupViews, which sets each
		// row's visibility for the new order.
		mAirPortOrder = intent.getExtras().getParcelable("AirPortOrder");
		mCurrentStation = VpSingleton.getInstance().getStationInfo(mAirPortOrder.getSsid());
		setupViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.airportorder_cancel:
			// Only "pending" orders get the cancel confirmation; every other status gets the
			// call-the-hotline reminder instead.
			if ("pending".equals(mAirPortOrder.getStatus())) {
				if (mAlertDialog == null) {
					mAlertDialog = new AlertDialog.Builder(this)
							.setTitle("提醒")
							.setMessage(
									"是否取消您在“" + mAirPortOrder.getStationName() + "”"
											+ "的停车服务预约？")
							.setPositiveButton("确认取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Starts the cancel chain; the screen stays open until
											// the reload that follows succeeds.
											cancelAirportOrder();
										}
									})
							.setNegativeButton("暂不取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

										}
									}).setIcon(R.drawable.ic_launcher).create();
				}
				if (!mAlertDialog.isShowing()) {
					mAlertDialog.show();
				}
			} else {
				showRemind();
			}
			break;

		case R.id.airportorder_edit:
			Intent intent = new Intent();
			intent.putExtra("AirPortOrder", mAirPortOrder);
			intent.putExtra("station", mCurrentStation);
			// A general station is edited through a ModelReservationOrder. Gson serializes the
			// order and parses it back, so only fields whose JSON names match carry over. Other
			// station types get just the parcelable order and the station.
			if ("default".equals(mAirPortOrder.getStationType())) {
				intent.putExtra("reservation_order", new Gson().fromJson(new Gson().toJson(mAirPortOrder), ModelReservationOrder.class));
				intent.setClass(this, ReservationBaseInfoForGeneralStationActivity.class);
			} else {
				intent.setClass(this, ReservationAirportActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.order_call:
			callService();
			break;

		case R.id.address:
			Intent intent2 = new Intent();
			// The location screen receives the station under the "data" key.
			intent2.putExtra("data", mCurrentStation);
			intent2.setClass(this, StationLocationActivity.class);
			startActivity(intent2);
			break;

		case R.id.train_reservation_info:
			Intent intentService = new Intent(this, BaseWebActivity.class);
			// The web screen takes its title and url from a bundle stored under "data".
			Bundle b = new Bundle();
			b.putString("title", "服务说明");
			b.putString("url", "http://s.parking-service.example/home/article/view/airport-valet-parking-intro");
			intentService.putExtra("data", b);
			startActivity(intentService);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPreExecuteGetMyRevervationOrder() {

	}

	/**
	 * Finishes only on OK or HAS_NO_DATA, with result code 4 for the launching screen. Any other
	 * result hides the loading indicator and leaves the screen open with no message.
	 */
	@Override
	public void onPostExecuteGetMyRevervationOrder(String result,
			ModelReservationOrderRecord orderRecord) {
		UIUtils.hideLoading();
		if (ResponseCodeMapper.OK.equalsIgnoreCase(result) || ResponseCodeMapper.HAS_NO_DATA.equalsIgnoreCase(result)) {
			setResult(4);
			finish();
		}
	}

	@Override
	public void onPreExecuteCancelAirportOrder() {

	}

	@Override
	public void onPostExecuteCancelAirportOrder(String resault) {
		// On success the loading indicator stays visible until the reload's callback hides it.
		if (ResponseCodeMapper.OK.equalsIgnoreCase(resault)) {
			// 取消成功
			getReservationOrderList();

		} else {
			UIUtils.hideLoading();
			// Shows the raw result string to the user.
			Toast.makeText(this, "error:msg  " + resault, Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onPreExecuteExtimatedCost() {

	}

	@Override
	public void onPostExecuteExtimatedCost(String result, String feeEstimate) {
		// For example, feeEstimate "35" shows "约35元". A failed or null estimate leaves the price
		// view unchanged.
		if (ResponseCodeMapper.OK.equals(result) && (feeEstimate != null)) {
			mAirportOrderPriceTextView.setText("约" + feeEstimate + "元");
		}
	}

}
