/*
 * Collects parking drop-off and pick-up times and outbound/return flight or train numbers for one
 * station, then hands them on as a reservation order to the next booking step. The station and an
 * optional existing order arrive as intent extras. Each time field keeps its chosen value as a
 * "yyyy-MM-dd HH:mm" string in its view tag, and the field text only shows a formatted copy. A
 * shared wheel-picker dialog writes those tags, checks them against the station's advance-booking
 * limit and each other, and requests a cost estimate once both are set. The Next button reads the
 * same tags to build the order.
 */
package com.solberel.Uboche4Client.controllers.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.reservation.ReservationOtherServiceActivity;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.customdatetimepicker.ScreenInfo;
import com.solberel.Uboche4Client.customdatetimepicker.WheelMain;
import com.google.gson.Gson;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.network.ExtimatedCostNetworkTask;
import com.solberel.Uboche4Client.network.ExtimatedCostNetworkTask.OnExtimatedCostNetworkTaskListner;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Util;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Registered as the click listener for the Next, service-info and price-icon views, and as the
 * touch listener for both time fields. It also receives cost-estimate results.
 */
public class ReservationAirportActivity extends BaseActivity implements OnClickListener,
		OnExtimatedCostNetworkTaskListner, OnTouchListener {

	TextView mPriceTextView;
	EditText mPickupTimeEditText;
	EditText mDeliverTimeEditText;
	EditText mPickupFlightEditText;
	EditText mDeliverFlightEditText;
	ModelStation mCurrentStation;

	AlertDialog mTimeSelector;
	ModelAirPortOrder mAirPortOrder;
	final int TQ_HOURS = 12;

	int days = -1;

	final Calendar mCalendar = Calendar.getInstance();

	/**
	 * Starts an asynchronous estimate request. The result arrives in onPostExecuteExtimatedCost.
	 * The times are passed as given, and both callers pass second timestamps produced by or stored
	 * as Util.getTimeStamp strings.
	 */
	private void getExtimatedCost(String ssid, String parkingInTime, String retrieveTime) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		params.put("parking_in_time", parkingInTime);
		params.put("retrieve_time", retrieveTime);
		ExtimatedCostNetworkTask task = new ExtimatedCostNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	/**
	 * Converts a timestamp string in seconds into display text. The value is multiplied by 1000
	 * because Date expects milliseconds. Input that is empty or the literal "null" returns "", and
	 * non-numeric input throws NumberFormatException from Long.valueOf.
	 */
	private String timeFormat(String str) {
		String string = "";
		if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
			long timestamp = Long.valueOf(str);
			Date date = new Date(timestamp * 1000);
			SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd(EE)HH:mm");
			string = timeFormat.format(date);
		}
		return string;
	}

	/**
	 * Fires for any child activity's result; only the result code is checked, not the request
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 4 or RESULT_OK from a later step closes this screen too, so the whole
		// booking flow unwinds.
		if (4 == resultCode || RESULT_OK == resultCode) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next: {
			String pickupTimeStr = null;
			// Times are read from the tags, not the displayed text, because the text is a
			// "MM-dd(EE)HH:mm" rendering without a year.
			pickupTimeStr = mPickupTimeEditText.getTag() == null ? "" : mPickupTimeEditText.getTag().toString().trim();
			String deliverTimeStr = null;
			deliverTimeStr = mDeliverTimeEditText.getTag() == null ? "" : mDeliverTimeEditText.getTag().toString()
					.trim();

			String pickupFlightStr = mPickupFlightEditText.getText().toString().trim();
			String deliverFlightStr = mDeliverFlightEditText.getText().toString().trim();

			// Only the drop-off time is required here; an empty return time is still passed
			// through Util.getTimeStamp.
			if (TextUtils.isEmpty(pickupTimeStr)) {
				Toast.makeText(ReservationAirportActivity.this, "请填写停车时间", Toast.LENGTH_LONG).show();
				return;
			}
			// Missing flight or train number always blocks the step. The toast text depends on the
			// station type, and other types return with no message.
			if (TextUtils.isEmpty(pickupFlightStr)) {

				if ("airport".equals(mCurrentStation.getStationType())) {
					Toast.makeText(ReservationAirportActivity.this, "请填写出发航班号", Toast.LENGTH_LONG).show();
					return;
				} else if ("railway_station".equals(mCurrentStation.getStationType())) {
					Toast.makeText(ReservationAirportActivity.this, "请填写出发车次", Toast.LENGTH_LONG).show();
					return;
				}
				return;
			}

			Intent intent = new Intent();
			intent.setClass(this, ReservationOtherServiceActivity.class);
			intent.putExtra("AirPortOrder", mAirPortOrder);
			intent.putExtra("station", mCurrentStation);
			intent.putExtra("pickuptime", Util.getTimeStamp(pickupTimeStr));
			intent.putExtra("delivertime", Util.getTimeStamp(deliverTimeStr));

			intent.putExtra("pickupflight", pickupFlightStr);
			intent.putExtra("deliverflight", deliverFlightStr);
			// Gson round-trips the existing order into a ModelReservationOrder, carrying over
			// fields whose JSON names match. The setters below then overwrite the values edited on
			// this screen.
			ModelReservationOrder order = mAirPortOrder == null ? new ModelReservationOrder()
					: new Gson().fromJson(new Gson().toJson(mAirPortOrder), ModelReservationOrder.class);
			order.setUser_id(VpSingleton.getInstance(this).getUserid());
			order.setSsid(mCurrentStation.getStationId());
			order.setDeparture_time(Util.getTimeStamp(pickupTimeStr));
			order.setCome_back_time(Util.getTimeStamp(deliverTimeStr));
			order.setDeparture_flights(pickupFlightStr);
			order.setCome_back_flights(deliverFlightStr);
			intent.putExtra("reservation_order", order);
			// Request code 4 matches the result code that onActivityResult treats as completion.
			startActivityForResult(intent, 4);
			break;
		}
		// Opens the service description page in BaseWebActivity, passing title and url inside a
		// bundle under the "data" extra.
		case R.id.train_reservation_info: {
			Intent intent = new Intent(this, BaseWebActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", "服务说明");
			bundle1.putString("url", "http://s.parking.example/home/article/view/airport-valet-parking-intro");
			intent.putExtra("data", bundle1);
			startActivity(intent);
		}
			break;
		// Shows the station's price description in the app's own dialog class, not the framework
		// AlertDialog.
		case R.id.icon_price:
			com.solberel.Uboche4Client.view.AlertDialog.AlertDialog mDialog = new com.solberel.Uboche4Client.view.AlertDialog.AlertDialog(
					this).builder();
			mDialog.setTitle("收费标准");

			mDialog.setMsg(mCurrentStation.getPricedescription());
			mDialog.show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_airport);

		// The "station" extra is required in practice, because setupViews dereferences
		// mCurrentStation without a null check.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			mAirPortOrder = data.getParcelable("AirPortOrder");
			mCurrentStation = data.getParcelable("station");
		}

		findViewById(R.id.train_reservation_info).setVisibility(View.VISIBLE);
		findViewById(R.id.train_reservation_info).setOnClickListener(this);
		setupViews();
	}

	/**
	 * The price text is updated only on an OK status with a non-null amount; otherwise the
	 * previous value stays.
	 */
	@Override
	public void onPostExecuteExtimatedCost(String status_code, String amount) {
		if (ResponseCodeMapper.OK.equals(status_code) && amount != null) {
			((TextView) findViewById(R.id.price)).setText(amount + "元");
		}
	}

	@Override
	public void onPreExecuteExtimatedCost() {

	}

	/**
	 * A finger lift on either time field opens the picker for that field. Returning false leaves
	 * the event unconsumed, so the view's default handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			showTimeSelector(v);

		}

		return false;
	}

	/**
	 * Time fields are made non-focusable with TYPE_NULL input so no keyboard appears and they can
	 * only be set through the picker.
	 */
	void setupViews() {
		mPriceTextView = (TextView) findViewById(R.id.price);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.icon_price).setOnClickListener(this);

		mPickupTimeEditText = (EditText) findViewById(R.id.leave_time);
		mPickupTimeEditText.setFocusable(false); // 不获取焦点
		mPickupTimeEditText.setInputType(EditorInfo.TYPE_NULL);

		mDeliverTimeEditText = (EditText) findViewById(R.id.return_time);
		mDeliverTimeEditText.setFocusable(false); // 不获取焦点
		mDeliverTimeEditText.setInputType(EditorInfo.TYPE_NULL);

		mPickupFlightEditText = (EditText) findViewById(R.id.leave_flight);
		mDeliverFlightEditText = (EditText) findViewById(R.id.return_flight);
		if ("airport".equals(mCurrentStation.getStationType())) {
			mPickupFlightEditText.setHint("出发航班号");
			mDeliverFlightEditText.setHint("回程航班号");
		} else if ("railway_station".equals(mCurrentStation.getStationType())) {
			mPickupFlightEditText.setHint("出发车次");
			mDeliverFlightEditText.setHint("回程车次");
		}

		((TextView) findViewById(R.id.airport_name)).setText(mCurrentStation.getName());

		mPickupTimeEditText.setOnTouchListener(this);
		mDeliverTimeEditText.setOnTouchListener(this);

		// With an existing order, the departure time and flight are filled in and disabled, so
		// only the return side stays editable.
		if (mAirPortOrder != null) {
			mPickupTimeEditText.setEnabled(false);
			mPickupFlightEditText.setEnabled(false);
			((TextView) findViewById(R.id.airport_name)).setTextColor(getResources().getColor(R.color.general_text_gray));
			String time = timeFormat(mAirPortOrder.getDepartureTime());
			mPickupTimeEditText.setText(time);
			mPickupTimeEditText.setTextColor(getResources().getColor(R.color.general_text_gray));
			// The tag gets the string form of the departure timestamp, which onClick and the
			// picker's save handler read back.
			mPickupTimeEditText.setTag(Util.getStrTime(mAirPortOrder.getDepartureTime()));

			String flight = mAirPortOrder.getDepartureFlights();
			mPickupFlightEditText.setText(flight);
			mPickupFlightEditText.setTextColor(getResources().getColor(R.color.general_text_gray));

			if (!TextUtils.isEmpty(mAirPortOrder.getComebackTime()) && !"null".equals(mAirPortOrder.getComebackTime())) {
				String comebacktime = timeFormat(mAirPortOrder.getComebackTime());
				mDeliverTimeEditText.setText(comebacktime);
				mDeliverTimeEditText.setTag(Util.getStrTime(mAirPortOrder.getComebackTime()));
				// When a return time already exists, the estimate is fetched right away from the
				// stored second timestamps.
				getExtimatedCost(mAirPortOrder.getSsid(), mAirPortOrder.getDepartureTime(),
						mAirPortOrder.getComebackTime());
			}

			if (!TextUtils.isEmpty(mAirPortOrder.getComebackFlights())
					&& !"null".equals(mAirPortOrder.getComebackFlights())) {
				mDeliverFlightEditText.setText(mAirPortOrder.getComebackFlights());
			}

		}

	}

	/**
	 * Built lazily by showRemark and reused on later calls.
	 */
	AlertDialog mAlertDialog;

	/**
	 * Explains the advance-booking limit, in minutes, and offers a button that calls callService.
	 * An empty limit shows as 0, and a non-numeric limit throws from parseInt.
	 */
	void showRemark() {
		if (mAlertDialog == null) {
			String timelimitStr = mCurrentStation.getReservationTimelimit();
			int timelimit = TextUtils.isEmpty(timelimitStr) ? 0 : Integer.parseInt(timelimitStr);
			mAlertDialog = new AlertDialog.Builder(this)
					.setTitle("提醒")
					.setMessage(
							"为了保证服务质量，需要提前" + timelimit + "分钟预约，如果您需要加急安排，请拨打客服电话 "
									+ VpSingleton.getInstance().getValueForKey("service_telphone") + "。谢谢您的体谅和支持。")
					.setPositiveButton("拨打客服电话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callService();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setIcon(R.drawable.ic_launcher).create();
		}
		// The isShowing check avoids calling show again on a dialog that is already open.
		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
		}

	}

	/**
	 * Opens the date-time picker for the time field v, seeded from that field's tag or from a
	 * computed earliest slot.
	 */
	void showTimeSelector(final View v) {
		final ScreenInfo sc = new ScreenInfo(this);
		// The dialog window and its cancel button are set up only once. Its width is set to the
		// screen width so the bottom-anchored sheet spans the display.
		if (mTimeSelector == null) {
			mTimeSelector = UIUtils.createDialogWindow(this, R.layout.dialog_selecttime, Gravity.BOTTOM);
			WindowManager.LayoutParams p = mTimeSelector.getWindow().getAttributes();
			p.width = UIUtils.getScreenWidth(this);

			mTimeSelector.getWindow().setAttributes(p);
			mTimeSelector.findViewById(R.id.cancel_timeselect).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mTimeSelector.dismiss();
				}
			});
		}

		// The save listener is replaced on every call because it captures v, the field being
		// edited. Keeping the first listener would always write to whichever field opened the
		// dialog first.
		mTimeSelector.findViewById(R.id.save_timeselect).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String timelimitStr = mCurrentStation.getReservationTimelimit();
				int timelimit = TextUtils.isEmpty(timelimitStr) ? 0 : Integer.parseInt(timelimitStr);
				// Util.getTimeStamp yields seconds, so the value is scaled to milliseconds to
				// compare with System.currentTimeMillis.
				long time = Long.valueOf(Util.getTimeStamp(wheelMain.getTime())) * 1000;
				long min = timelimit * 60 * 1000L; // 给出缓冲区
				long currentTime = System.currentTimeMillis();

				// Rejects times inside the booking window and leaves the dialog open. With a
				// 60-minute limit at 10:00, choosing 10:30 fails because 11:00 > 10:30.
				if (currentTime + min > time) {
					showRemark();
					return;
				}

				// The tag is set before reading both tags, so the comparison below already
				// includes the new value.
				v.setTag(wheelMain.getTime());
				String pickuptime = null;
				pickuptime = mPickupTimeEditText.getTag() == null ? "" : mPickupTimeEditText.getTag().toString()
						.trim();
				String delivertime = null;
				delivertime = mDeliverTimeEditText.getTag() == null ? "" : mDeliverTimeEditText.getTag().toString()
						.trim();

				// A cost estimate is requested only when both times are present.
				if (!TextUtils.isEmpty(pickuptime) && !TextUtils.isEmpty(delivertime)) {
					long diff = Util.timeCompare(pickuptime, delivertime);
					// A negative difference rejects the pair. Only the field just edited is
					// cleared, the price resets to "0元", and the dialog stays open.
					if (diff < 0) {
						Toast.makeText(getApplicationContext(), "取车时间不能早于停车时间哦", Toast.LENGTH_LONG).show();
						v.setTag(null);
						((EditText) v).setText("");
						((TextView) findViewById(R.id.price)).setText("0元");
						return;
					}
					if (mCurrentStation != null) {
						getExtimatedCost(mCurrentStation.getStationId(), Util.getTimeStamp(pickuptime),
								Util.getTimeStamp(delivertime));
					}
				}

				((EditText) v).setText(timeFormat(Util.getTimeStamp(wheelMain.getTime())));
				// The dialog is dismissed only on success; every rejection path returns earlier.
				mTimeSelector.dismiss();
			}
		});

		// A fresh WheelMain wraps the same picker view on each opening, and the save listener
		// reads this field when clicked.
		wheelMain = new WheelMain(mTimeSelector.findViewById(R.id.timePicker1), true);
		wheelMain.screenheight = sc.getHeight(); // 屏幕高度

		Calendar ca = Calendar.getInstance(); // 当前日期

		String dateStr = "";
		if (v.getTag() != null) {
			dateStr = v.getTag().toString();
		}

		// If the tag fails to parse, the exception is printed and the picker falls back to the
		// current time.
		if (!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat initformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date;
			try {
				date = initformatter.parse(dateStr);
				ca.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			String timelimitStr = mCurrentStation.getReservationTimelimit();
			int timelimit = TextUtils.isEmpty(timelimitStr) ? 0 : Integer.parseInt(timelimitStr);
			// Rounds up to the next ten-minute mark and then adds the booking limit. At 10:07 with
			// a 30-minute limit, space is 3 and the result is 10:40. At 10:10, space is 10, not 0,
			// giving 10:50.
			int space = 10 - ca.get(Calendar.MINUTE) % 10;
			ca.add(Calendar.MINUTE, timelimit + space);
		}

		int year = ca.get(Calendar.YEAR); // 获取年份
		// Calendar months are zero-based, and this value is passed unchanged to
		// initDateTimePicker.
		int month = ca.get(Calendar.MONTH); // 获取月份
		int day = ca.get(Calendar.DATE); // 获取日

		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);

		wheelMain.initDateTimePicker(year, month, day, hour, minute);

		if (!mTimeSelector.isShowing()) {
			mTimeSelector.show();
		}

	}

	/**
	 * Replaced on each showTimeSelector call; it is null until the picker is first opened.
	 */
	private WheelMain wheelMain;

}
