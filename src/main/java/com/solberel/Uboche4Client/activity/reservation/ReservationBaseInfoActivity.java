/*
 * Runs the first step of a reservation: it reads an optional order and a required station from the
 * intent and fills the form. When the order already has an id, its stored values prefill the form.
 * User info and the car list are requested through the presenter, and the callbacks fill the name,
 * gender and chosen car. Picking a time checks it against the other time and the station's minimum
 * notice, then asks for a cost estimate once both times are set. Next copies the form into the
 * order and starts ReservationOtherServiceActivity for a result. mTargetCar and mTargetCarId are
 * shared by the list callback, the car dialog and the add-car result.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IEstimateCost;
import com.solberel.Uboche4Client.Interface.IGetCarListForUser;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.StationLocationActivity;
import com.solberel.Uboche4Client.activity.usercenter.CarInfoActivity;
import com.solberel.Uboche4Client.adapter.CarSelectAdapter;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.DialogCommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;
import com.solberel.Uboche4Client.view.timeselector.DateListener;
import com.solberel.Uboche4Client.view.timeselector.TimeSelectorDialog;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The three interfaces let the presenter report estimate, user info and car list results back to
 * this screen.
 */
public class ReservationBaseInfoActivity extends BaseActivity implements IEstimateCost, IGetUserInfo, IGetCarListForUser {
    @Bind(R.id.reservation_location)
    TextView mStationLocationText;

    @Bind(R.id.reservation_pickup_time)
    TextView mPickupTimeTextView;

    @Bind(R.id.reservation_deliver_time)
    TextView mDeliverTimeTextView;

    @Bind(R.id.leave_flight)
    EditText mPickupFlightEditText;

    @Bind(R.id.return_flight)
    EditText mDeliverFlightEditText;

    @Bind(R.id.text_remark)
    TextView mRemarkTextView;

    @Bind(R.id.user_name)
    EditText mUserNameEditText;

    @Bind(R.id.genderGroup)
    RadioGroup mGenderRadioGroup;

    @Bind(R.id.radioBoy)
    RadioButton mBoyRadioButton;

    @Bind(R.id.radioGirl)
    RadioButton mGirlRadioButton;

    @Bind(R.id.car_info)
    TextView mCarInfoTextView;

    @Bind(R.id.price)
    TextView mPriceTextView;

    /**
     * Either the order passed in for editing or a new empty one; a non-empty id marks an existing
     * order whose values prefill the form.
     */
    ModelReservationOrder mReservationOrder;
    ModelStation mStation;
    /**
     * Stays null until a car is picked or preselected, and Next refuses to continue while it is
     * null.
     */
    ModelCar mTargetCar;
    List<ModelCar> mCarlist;
    /**
     * Can be set before mTargetCar, either from an existing order or from an added car, and the
     * car list callback then uses it to pick the matching car.
     */
    String mTargetCarId;
    /**
     * Minimum advance notice in minutes, taken from the station.
     */
    int mTimeLimit = 0;
    /**
     * Created on the first opening and reused afterwards.
     */
    AlertDialog mCarlistDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_base_info);

        mReservationOrder = getIntent().getParcelableExtra("reservation_order");
        if(mReservationOrder == null) {
            mReservationOrder = new ModelReservationOrder();
        }
        // The station is required, and its reservation time limit must be an integer string; for
        // example "30" means 30 minutes of notice.
        mStation = getIntent().getParcelableExtra("station");
        mTimeLimit = Integer.parseInt(mStation.getReservation_time_limit());

        // initView runs first so an existing order's car id is already in mTargetCarId when the
        // car list callback chooses which car to preselect.
        initView();
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("预约");

        mStationLocationText.setText(mStation.getAddress());
        ModelUser user = CommonUtil.getPreferences().getUserInfo();
        if(user!=null) {
            String phone = user.getMobile();
            // Shows only part of the mobile number: the first three characters, four asterisks,
            // then everything from index 7 on. An 11-digit number therefore keeps its first three
            // and last four digits, and the number must have at least seven characters.
            String phonePart = phone.substring(0, 3) + "****" + phone.substring(7);
            String remarkTxt = "司机将提前十分钟到达，并通过您的注册手机号"+ phonePart + "与您联系。";
            mRemarkTextView.setText(remarkTxt);
        }

        //fill
        if (!StringUtil.isEmpty(mReservationOrder.getId())) {
            // Only an order that already has an id is prefilled; a new order leaves the time,
            // flight and car fields empty.
            mTargetCarId = mReservationOrder.getCar_id();
            String pickupTime = timeFormat(mReservationOrder.getDeparture_time());
            mPickupTimeTextView.setText(pickupTime);
            String pickupFlight = mReservationOrder.getDeparture_flights();
            mPickupFlightEditText.setText(pickupFlight);

            // When confirm_status is "1", the pickup time and flight can no longer be edited and
            // are shown in grey.
            if ("1".equals(mReservationOrder.getConfirm_status())) {
                mPickupTimeTextView.setEnabled(false);
                mPickupFlightEditText.setEnabled(false);
                mPickupTimeTextView.setTextColor(Color.parseColor("#6a6a6a"));
                mPickupFlightEditText.setTextColor(Color.parseColor("#6a6a6a"));
            }

            // The car can't be changed while the order's status equals the literal compared here.
            if ("in_pregress".equals(mReservationOrder.getStatus())) {
                mCarInfoTextView.setEnabled(false);
                mCarInfoTextView.setTextColor(Color.parseColor("#6a6a6a"));
            }

            String deliverTime = mReservationOrder.getCome_back_time();
            // An empty value, the text "null" or "0" all mean no return time, so the field stays
            // empty in those cases.
            if (!StringUtil.isEmpty(deliverTime) && !"null".equals(deliverTime) && !"0".equals(deliverTime)) {
                mDeliverTimeTextView.setText(timeFormat(deliverTime));
            }

            String deliverFlight = mReservationOrder.getCome_back_flights();
            if (!StringUtil.isEmpty(deliverFlight) && !"null".equals(deliverFlight)) {
                mDeliverFlightEditText.setText(deliverFlight);
            }

            String pickupDateTime = mReservationOrder.getDeparture_time();
            if (!StringUtil.isEmpty(pickupDateTime) && !"null".equals(pickupDateTime) && !"0".equals(pickupDateTime)) {
                if (!StringUtil.isEmpty(deliverTime) && !"null".equals(deliverTime) && !"0".equals(deliverTime)) {
                    // On opening, an estimate is requested only when both stored timestamps are
                    // real values; they are passed on unchanged as stored.
                    mUboPresenter.extimateCost(mStation.getId(), pickupDateTime, deliverTime, this);
                }
            }
        }
    }

    @OnClick(R.id.reservation_location)
    public void onStationLocationTextViewClick() {
        Intent intent = new Intent(this, StationLocationActivity.class);
        intent.putExtra("data", mStation);
        startActivity(intent);
    }

    @OnClick(R.id.reservation_next)
    public void onBtnNextClick() {
        if(StringUtil.isEmpty(mPickupTimeTextView.getText())) {
            CommonUtil.getToastor().showToast("请输入停车时间");
            return;
        }

        if(StringUtil.isEmpty(mUserNameEditText.getText())) {
            CommonUtil.getToastor().showToast("请填写姓名");
            return;
        }

        int genderId = mGenderRadioGroup.getCheckedRadioButtonId();
        if(genderId == -1) {
            CommonUtil.getToastor().showToast("请选择姓别");
            return;
        }

        if(mTargetCar == null) {
            CommonUtil.getToastor().showToast("请选择车辆");
            return;
        }

        // Gender codes are "1" for the first button and "2" for the second; "0" is kept only if
        // the checked id matches neither.
        String gender = "0";
        if (genderId == R.id.radioBoy) {
            gender = "1";
        } else if (genderId == R.id.radioGirl) {
            gender = "2";
        }

        if (verifyParams()) {
            // The displayed text is parsed back with the same pattern that timeFormat and the
            // picker produce, then turned into whole seconds; for example 1700000000000 ms becomes
            // "1700000000".
            Date pickupDate = DateUtils.str2Date(mPickupTimeTextView.getText().toString(),
                    "yyyy-MM-dd(EE)HH:mm");
            int pickupTimeStamp = (int)(pickupDate.getTime()/1000);
            String pickupTime = String.valueOf(pickupTimeStamp);
            mReservationOrder.setDeparture_time(pickupTime);

            // With no return time chosen, the order stores an empty string here.
            String deliverTime = "";
            if (!TextUtils.isEmpty(mDeliverTimeTextView.getText().toString())) {
                Date deliverDate = DateUtils.str2Date(mDeliverTimeTextView.getText().toString(),
                        "yyyy-MM-dd(EE)HH:mm");
                int deliverTimeStamp = (int)(deliverDate.getTime()/1000);
                deliverTime = String.valueOf(deliverTimeStamp);
            }
            mReservationOrder.setCome_back_time(deliverTime);
            mReservationOrder.setDeparture_flights(mPickupFlightEditText.getText().toString());
            mReservationOrder.setCome_back_flights(mDeliverFlightEditText.getText().toString());
            mReservationOrder.setCar_id(mTargetCarId);
            String userId = CommonUtil.getPreferences().getValue("user_id");
            mReservationOrder.setUser_id(userId);
            mReservationOrder.setSsid(mStation.getId());

            Intent intent = new Intent(this, ReservationOtherServiceActivity.class);
            intent.putExtra("reservation_order", mReservationOrder);
            intent.putExtra("station", mStation);
            // The name and gender are passed as separate extras and are not written into the
            // order.
            intent.putExtra("username", mUserNameEditText.getText().toString().trim());
            intent.putExtra("gender", gender);

            // This request code makes onActivityResult finish this screen once the next step
            // succeeds.
            startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_RESERVATION);
        }
    }

    @OnClick(R.id.reservation_pickup_time)
    public void onPickupTimeTextViewClick() {
        showTimeSelector(mPickupTimeTextView);
    }

    @OnClick(R.id.reservation_deliver_time)
    public void onDeliverTimeTextViewClick() {
        showTimeSelector(mDeliverTimeTextView);
    }

    @OnClick(R.id.car_info)
    public void onCarInfoTextViewClick() {
        showCarlistDialog();
    }

    @OnClick(R.id.icon_price)
    public void onPriceIconClick() {
        com.solberel.Uboche4Client.view.AlertDialog.AlertDialog builder = new com.solberel.Uboche4Client.view.AlertDialog.AlertDialog(this).builder();
        builder.setTitle("收费标准");
        builder.setMsg(mStation.getPrice_description());
        builder.show();
    }

    /**
     * Returns "" for the no-time markers (empty, "null" or "0"); otherwise DateUtils formats the
     * stored time with the display pattern that onBtnNextClick later parses.
     */
    private String timeFormat(String time) {
        String result = "";

        if (StringUtil.isEmpty(time) || "null".equals(time) || "0".equals(time)) {
            return result;
        }

        return DateUtils.timeFormat(time, "yyyy-MM-dd(EE)HH:mm");
    }

    /**
     * The picker opens at the field's current text. For an empty return field it opens at the
     * pickup time instead, and if that is empty too, at now plus the notice limit.
     */
    private void showTimeSelector(final TextView targetView) {
        TimeSelectorDialog dialog = new TimeSelectorDialog(this);
        dialog.setTimeTitle("选择时间:");
        dialog.setIsShowtype(0);

        if(targetView.equals(mPickupTimeTextView)) {
            if (!StringUtil.isEmpty(targetView.getText())) {
                dialog.setCurrentDate(targetView.getText().toString());
            } else {
                // The limit is turned into milliseconds; for example a limit of 30 gives now plus
                // 1,800,000 ms, and the 1000L factor makes the product a long.
                long currentTime = System.currentTimeMillis()+mTimeLimit*60*1000L;
                dialog.setCurrentDate(currentTime);
            }
        } else if(targetView.equals(mDeliverTimeTextView)) {
            if (!StringUtil.isEmpty(targetView.getText())) {
                dialog.setCurrentDate(targetView.getText().toString());
            } else {
                if(!StringUtil.isEmpty(mPickupTimeTextView.getText())) {
                    dialog.setCurrentDate(mPickupTimeTextView.getText().toString());
                } else {
                    long currentTime = System.currentTimeMillis()+mTimeLimit*60*1000L;
                    dialog.setCurrentDate(currentTime);
                }
            }
        }

        dialog.setEmptyIsShow(false);
        dialog.setDateListener(new DateListener() {
            @Override
            public void onReturnDate(String data, long timeStamps, int type, int totalStartAge, int endAge,
                                     int selectedStartAge, int selectedEndAge, int dateItem) {
                // A rejected pick returns before setText, so the field keeps its old value. Pickup
                // must be strictly earlier than the return time, and the return time strictly
                // later than pickup.
                if(targetView.equals(mPickupTimeTextView)) {
                    if (!StringUtil.isEmpty(mDeliverTimeTextView.getText())) {
                        if (timeStamps >= DateUtils.str2Date(mDeliverTimeTextView.getText().toString(),
                                "yyyy-MM-dd(EE)HH:mm").getTime()) {
                            CommonUtil.getToastor().showToast("出发时间不能晚于回程时间");
                            return;
                        }
                    }
                } else if(targetView.equals(mDeliverTimeTextView)) {
                    if (!StringUtil.isEmpty(mPickupTimeTextView.getText())) {
                        if (timeStamps <= DateUtils.str2Date(mPickupTimeTextView.getText().toString(),
                                "yyyy-MM-dd(EE)HH:mm").getTime()) {
                            CommonUtil.getToastor().showToast("回程时间不能早于出发时间");
                            return;
                        }
                    }
                }

                // The notice rule is checked at the moment of picking: with a 30-minute limit, a
                // time only 20 minutes ahead is refused.
                if(timeStamps < (System.currentTimeMillis()+mTimeLimit*60*1000L)) {
                    CommonUtil.getToastor().showToast("须提前"+mTimeLimit+"分钟预约");
                    return;
                }

                // The new text is stored first because the estimate re-parses both fields from the
                // views. It is sent as seconds once both fields are filled.
                targetView.setText(data);
                if (!StringUtil.isEmpty(mPickupTimeTextView.getText()) && !StringUtil.isEmpty(mDeliverTimeTextView.getText())) {
                    long pickupTimeStamp = DateUtils.str2Date(mPickupTimeTextView.getText().toString(),
                            "yyyy-MM-dd(EE)HH:mm").getTime();
                    long deliverTimeStamp = DateUtils.str2Date(mDeliverTimeTextView.getText().toString(),
                            "yyyy-MM-dd(EE)HH:mm").getTime();
                    String pickupTime = "" + pickupTimeStamp/1000;
                    String deliverTime = "" + deliverTimeStamp/1000;
                    mUboPresenter.extimateCost(mStation.getId(), pickupTime, deliverTime, ReservationBaseInfoActivity.this);
                }
            }

            @Override
            public void onReturnDate(String data) {
                Toast.makeText(ReservationBaseInfoActivity.this, data, Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    private void showCarlistDialog() {
        // The dialog is built once, at the bottom of the screen, and stretched to the full screen
        // width; later calls reuse it.
        if (mCarlistDialog == null) {
            mCarlistDialog = DialogCommonUtil.createDialogWindow(ReservationBaseInfoActivity.this, R.layout.car_list_dialog, Gravity.BOTTOM);
            WindowManager.LayoutParams params = mCarlistDialog.getWindow().getAttributes();
            params.width = CommonUtil.getScreenWidth();
            mCarlistDialog.getWindow().setAttributes(params);
        }


        // The list, adapter and listeners are set up again on every opening, so the adapter always
        // shows the current mCarlist.
        final ListView carlist = (ListView) mCarlistDialog.findViewById(R.id.carList_view);
        Button addCarBtn = (Button) mCarlistDialog.findViewById(R.id.add_car);
        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a car closes the dialog and opens CarInfoActivity for a result;
                // onActivityResult then selects the new car by id.
                if (mCarlistDialog != null && mCarlistDialog.isShowing()) {
                    mCarlistDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(ReservationBaseInfoActivity.this, CarInfoActivity.class);
                intent.setAction("com.solberel.Uboche4Client.SELECTCAR");
                startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_SELECTCAR);
            }
        });

        final CarSelectAdapter carSelectAdapter = new CarSelectAdapter(ReservationBaseInfoActivity.this);
        carSelectAdapter.setData(mCarlist);
        carlist.setAdapter(carSelectAdapter);
        // One Timer per opening of the dialog, shared by every pick made while it is open.
        final Timer timer = new Timer();
        carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A car whose select value is "1" is in use at another station and cannot be
                // chosen.
                if ("1".equals(mCarlist.get(position).getSelect())) {
                    CommonUtil.getToastor().showToast("此车正在被其它站点使用");
                    return;
                }

                mTargetCar = mCarlist.get(position);
                mTargetCarId = mTargetCar.getId();

                // The adapter's previous selection is cleared first so that only one car is marked
                // as selected.
                if (carSelectAdapter.getSelected() != null) {
                    carSelectAdapter.getSelected().setSelected(false);
                }
                mCarlist.get(position).setSelected(true);
                carSelectAdapter.notifyDataSetChanged();
                mCarInfoTextView.setText(mTargetCar.getPlate() + " "
                        + mTargetCar.getBrand_name() + " "
                        + mTargetCar.getColor());
                // Closes the dialog half a second after a pick so the new selection is visible
                // first. A TimerTask can be scheduled only once, so each pick makes its own.
                final TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mCarlistDialog.dismiss();
                    }
                };
                timer.schedule(timerTask, 500);
            }
        });

        if (!mCarlistDialog.isShowing()) {
            mCarlistDialog.show();
        }
    }

    private void loadData() {
        // Asks for the stored user's info and car list. It runs on creation and again after a car
        // is added, so the list and the selection are refreshed.
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getUserInfo(userId, this);
        mUboPresenter.getCarListForUser(userId, this);
    }

    @Override
    public void onEstimateCostSuccess(UboResponse response) {
        // On success the estimate is shown with a 元 suffix; otherwise the response's error message
        // is shown as a toast.
        if(ResponseCodeMapper.OK.equals(response.getMsg())) {
            mPriceTextView.setText(response.getData()+"元");
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser user) {
        if(ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (user != null) {
                mUserNameEditText.setText(user.getName());
                // Sex "1" or "2" checks the matching button, the same codes Next sends; any other
                // value leaves the group unchecked.
                if ("2".equals(user.getSex())) {
                    mGirlRadioButton.setChecked(true);
                } else if ("1".equals(user.getSex())) {
                    mBoyRadioButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> carList) {
        if(ResponseCodeMapper.OK.equals(response.getMsg())) {
            mCarlist = carList;
            // Without a target id, the first car that is the default and has select "0" is chosen.
            // With a target id, the car with that id is chosen. The loop stops at the first match,
            // and if nothing matches the earlier selection stays.
            for (ModelCar car : mCarlist) {
                if ((mTargetCarId == null && "1".equals(car.get_default()) && "0".equals(car.getSelect()))
                        || (mTargetCarId!=null && mTargetCarId.equals(car.getId()))) {
                    car.setSelected(true);
                    mTargetCar = car;
                    mTargetCarId = mTargetCar.getId();
                    // Colour and brand that come back as the text "null" are shown as empty.
                    String color = "null".equals(mTargetCar.getColor()) ? "" : mTargetCar.getColor();
                    String brand = "null".equals(mTargetCar.getBrand_name()) ? "" : mTargetCar.getBrand_name();
                    mCarInfoTextView.setText(mTargetCar.getPlate() + " " + brand + " " + color);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The car selection request code returns from adding a car; the returned id is selected
        // once the list reloads.
        if (Const.STARTACTIVITY_FOR_RESULT_SELECTCAR == requestCode && resultCode == RESULT_OK && (intent != null)) {
            // The id returned by the car screen becomes the target, and the reload then selects
            // that car.
            mTargetCarId = intent.getStringExtra("selected_item_id");
            loadData();
        }

        if (requestCode == Const.STARTACTIVITY_FOR_RESULT_RESERVATION && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Next continues only when this returns true; here it accepts every form that passed the
     * checks above.
     */
    protected boolean verifyParams() {

        return true;
    }
}
