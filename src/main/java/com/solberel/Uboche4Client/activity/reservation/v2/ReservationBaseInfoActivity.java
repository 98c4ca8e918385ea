/*
 * Base screen for entering a parking reservation at one station. It reads the order and the
 * station from the intent, loads the user's name and car list, and lets the user pick parking and
 * retrieve times and a car. Every time change runs verifyDateTime. That either shows why no cost
 * can be estimated, rejects a retrieve time that is not after parking, or asks the presenter for
 * an estimate, which onEstimateCostSuccess displays. Subclasses supply verifyParams.
 * onBtnNextClick copies the form into the order and starts the next step.
 */
package com.solberel.Uboche4Client.activity.reservation.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.solberel.Uboche4Client.Interface.IEstimateCost;
import com.solberel.Uboche4Client.Interface.IGetCarListForUser;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.reservation.ReservationOtherServiceActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;
import com.solberel.Uboche4Client.view.revervation.CarListSheetBuilder;
import com.solberel.Uboche4Client.view.revervation.FormView;
import com.solberel.Uboche4Client.view.revervation.TimePickerViewForReverVation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public abstract class ReservationBaseInfoActivity extends BaseActivity implements IGetUserInfo, IGetCarListForUser, IEstimateCost {

    @Bind(R.id.parking_time_view)
    FormView parkingTimeView;
    @Bind(R.id.retrieve_time_view)
    FormView retrieveTimeView;
    @Bind(R.id.departure_data_view)
    FormView departureDataView;
    @Bind(R.id.come_back_data_view)
    FormView comeBackDataView;
    @Bind(R.id.user_name_view)
    FormView userNameView;
    @Bind(R.id.car_info_view)
    FormView carInfoView;
    @Bind(R.id.money_view)
    TextView moneyView;
    @Bind(R.id.money_unit_view)
    TextView moneyUnitView;
    @Bind(R.id.money_remark_view)
    TextView moneyRemarkView;
    @Bind(R.id.next_view)
    Button nextView;

    /**
     * Order being filled in. An order with a non-empty id prefills the form in initView; otherwise
     * an empty one is used.
     */
    ModelReservationOrder mReservationOrder;
    /**
     * Station from the intent. Its name becomes the title, and its id goes into the order and into
     * cost estimates.
     */
    ModelStation mStation;
    /**
     * Chosen parking time. It is null until picked or after being cleared, and it must be set
     * before moving on.
     */
    Date parkingTime;
    /**
     * Optional retrieve time. While it is null no estimate is requested, and the order gets an
     * empty come-back time.
     */
    Date retrieveTime;
    List<ModelCar> mCarList;
    /**
     * Car for the order. It is set from the loaded list, from the car sheet, or after a car edit
     * returns.
     */
    ModelCar targetCar;
    /**
     * Sex from the user's profile, passed to the next step unchanged.
     */
    String gender;
    /**
     * Minutes added to the current time to build the date handed to the time pickers when no
     * parking time is set.
     */
    int mTimeLimit=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_base_info_v2);
        mReservationOrder = getIntent().getParcelableExtra("reservation_order");
        if (mReservationOrder == null) {
            mReservationOrder = new ModelReservationOrder();
        }
        mStation = getIntent().getParcelableExtra("station");
        // The station's time limit must parse as a decimal integer, or parseInt throws
        // NumberFormatException.
        mTimeLimit =Integer.parseInt(mStation.getReservation_time_limit());
        // initView must run after the two fields above are set, because it reads both the station
        // name and the order.
        initView();
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mStation.getName());
        parkingTimeView.setOnInputViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: with a limit of 30, the picker is built with now plus 30 minutes. A
                // pick sets both the field text and parkingTime, then re-checks the times.
                TimePickerViewForReverVation timePicker = new TimePickerViewForReverVation(ReservationBaseInfoActivity.this,DateUtils.addTime(new Date(),Calendar.MINUTE,mTimeLimit));
                timePicker.setTimePickerSelectedLisenter(new TimePickerViewForReverVation.OnTimePickerSelectedLisenter() {
                    @Override
                    public void OnTimePickerSelected(Date selectedTime, String selectedTimeTextSimple) {
                        parkingTimeView.setValue(selectedTimeTextSimple);
                        parkingTime = selectedTime;
                        //主动验证停车时间
                        verifyDateTime(selectedTime);
                        //自动聚焦出发航班输入框
                        if (departureDataView.getVisibility()!=View.GONE
                                &&TextUtils.isEmpty(departureDataView.getValue().trim())) {
                            // Focus moves to the departure input only when it is shown and still
                            // blank. The keyboard is then hidden.
                            departureDataView.requestFocusFromTouch();
                            CommonUtil.hideKeyBoard(ReservationBaseInfoActivity.this);
                        }
                    }
                });
                timePicker.show(parkingTime);
            }
        });

        parkingTimeView.setOnClearViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parkingTimeView.setValue("");
                parkingTime = null;
            }
        });
        retrieveTimeView.setOnInputViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retrieve picker starts from the parking time when one is set, otherwise from
                // now plus the limit.
                TimePickerViewForReverVation timePicker = new TimePickerViewForReverVation(ReservationBaseInfoActivity.this,
                        parkingTime != null ? parkingTime : DateUtils.addTime(new Date(),Calendar.MINUTE,mTimeLimit));
                timePicker.setTimePickerSelectedLisenter(new TimePickerViewForReverVation.OnTimePickerSelectedLisenter() {
                    @Override
                    public void OnTimePickerSelected(Date selectedTime, String selectedTimeTextSimple) {
                        retrieveTimeView.setValue(selectedTimeTextSimple);
                        retrieveTime = selectedTime;
                        //主动验证取车时间
                        verifyDateTime(selectedTime);
                    }
                });
                timePicker.show(retrieveTime);
            }
        });
        retrieveTimeView.setClearable(true);
        retrieveTimeView.setOnClearViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieveTimeView.setValue("");
                retrieveTime = null;
                // Re-checking with the parking time switches the estimate area to the matching
                // cannot-estimate remark.
                verifyDateTime(parkingTime);
            }
        });

        carInfoView.setOnInputViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.showLoading(ReservationBaseInfoActivity.this);
                String userId = CommonUtil.getPreferences().getValue("user_id");
                mUboPresenter.getCarListForUser(userId, new IGetCarListForUser() {
                    @Override
                    public void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> carList) {
                        CommonUtil.finishLoading();
                        // Both OK and HAS_NO_DATA open the car sheet with whatever list came back.
                        // Any other code shows the server's error text.
                        if (ResponseCodeMapper.OK.equals(response.getMsg())
                                || ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
                            mCarList = carList;
                            showCarList();
                        } else {
                            CommonUtil.getToastor().showToast(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        // Request failures go through this activity's onRequestError, which also
                        // closes the loading indicator.
                        ReservationBaseInfoActivity.this.onRequestError(call, e, id);
                    }

                    @Override
                    public void onResponseError(int id) {
                        CommonUtil.finishLoading();
                    }

                    @Override
                    public void onTokenError(UboResponse response, int id) {
                        ReservationBaseInfoActivity.this.onTokenError(response, id);
                    }
                });
            }
        });

        //填充数据
        if (!StringUtil.isEmpty(mReservationOrder.getId())) {
            //出发信息
            parkingTimeView.setValue(DateUtils.timeFormat(mReservationOrder.getDeparture_time(), "M月d日(EE) HH:mm"));
            // An order with an id is being edited. Its departure timestamp is shown, and it is
            // also turned back into parkingTime so the later checks and the next step use it.
            parkingTime = DateUtils.timeStamp2Date(mReservationOrder.getDeparture_time());
            departureDataView.setValue(mReservationOrder.getDeparture_flights());
            //若已确认出发时间和航班信息，则不能继续编辑出发信息
            if ("1".equals(mReservationOrder.getConfirm_status())) {
                parkingTimeView.setEnabled(false);
                departureDataView.setEnabled(false);
            }
            //若已入库，不能编辑车辆信息
            if ("in_pregress".equals(mReservationOrder.getStatus())) {
                carInfoView.setEnabled(false);
            }
            //返回信息
            if (!StringUtil.isEmpty(mReservationOrder.getCome_back_time())
                    && !"null".equals(mReservationOrder.getCome_back_time())
                    && !"0".equals(mReservationOrder.getCome_back_time())) {
                // The come-back time is filled in only when it is non-empty and is neither the
                // text "null" nor "0". Otherwise retrieveTime stays null.
                retrieveTimeView.setValue(DateUtils.timeFormat(mReservationOrder.getCome_back_time(), "M月d日(EE) HH:mm"));
                retrieveTime = DateUtils.timeStamp2Date(mReservationOrder.getCome_back_time());
            }
            if (!StringUtil.isEmpty(mReservationOrder.getCome_back_flights())
                    && !"null".equals(mReservationOrder.getCome_back_flights())) {
                comeBackDataView.setValue(mReservationOrder.getCome_back_flights());
            }
            //验证时间
            verifyDateTime(retrieveTime);
        }
    }

    @OnClick(R.id.next_view)
    public void onBtnNextClick() {
        //进行信息校验
        if (parkingTime == null) {
            CommonUtil.getToastor().showToast("请输入停车时间");
            return;
        }
        if (StringUtil.isEmpty(userNameView.getValue())) {
            CommonUtil.getToastor().showToast("请填写姓名");
            return;
        }
        if (targetCar==null){
            CommonUtil.getToastor().showToast("请选择车辆");
            return;
        }
        if (!verifyParams()){
            return;
        }
        //填充预订信息
        mReservationOrder.setDeparture_time((parkingTime.getTime() / 1000) + "");
        mReservationOrder.setCome_back_time(retrieveTime == null ? "" : retrieveTime.getTime() / 1000 + "");
        mReservationOrder.setDeparture_flights(departureDataView.getValue());
        mReservationOrder.setCome_back_flights(comeBackDataView.getValue());
        mReservationOrder.setCar_id(targetCar.getId());
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mReservationOrder.setUser_id(userId);//当前用户id
        mReservationOrder.setSsid(mStation.getId());//当前车站id
        Intent intent = new Intent(this, ReservationOtherServiceActivity.class);
        intent.putExtra("reservation_order", mReservationOrder);
        intent.putExtra("station", mStation);
        intent.putExtra("username", userNameView.getValue());
        intent.putExtra("gender", gender);
        // This request code is the next step; a RESULT_OK from it closes this screen in
        // onActivityResult.
        startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_RESERVATION);
    }

    /**
     * 校验停车时间、取车时间是否合理
     */
    private void verifyDateTime(Date selectedTime) {
        // The branches test the parkingTime and retrieveTime fields, not the argument. The
        // argument is used only by the dialog's button. Equal times count as invalid because the
        // comparison is >=.
        if (parkingTime == null) {
            moneyView.setVisibility(View.GONE);
            moneyUnitView.setVisibility(View.GONE);
            moneyRemarkView.setVisibility(View.VISIBLE);
            moneyRemarkView.setText("未填写停车时间，无法估算");
        } else if (retrieveTime == null) {
            moneyView.setVisibility(View.GONE);
            moneyUnitView.setVisibility(View.GONE);
            moneyRemarkView.setVisibility(View.VISIBLE);
            moneyRemarkView.setText("未填写取车时间，无法估算");
        } else if (parkingTime.getTime() >= retrieveTime.getTime()) {
            // The dialog can be closed only with its button. The button puts the passed time into
            // the parking field and parkingTime, clears the retrieve time and shows the
            // missing-retrieve remark.
            new QMUIDialog.MessageDialogBuilder(ReservationBaseInfoActivity.this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("取车时间必须大于停车时间。")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            parkingTimeView.setValue(DateUtils.date2Str(selectedTime, "M月d日(EE) HH:mm"));
                            parkingTime = selectedTime;
                            retrieveTimeView.setValue("");
                            retrieveTime = null;
                            moneyView.setVisibility(View.GONE);
                            moneyUnitView.setVisibility(View.GONE);
                            moneyRemarkView.setVisibility(View.VISIBLE);
                            moneyRemarkView.setText("未填写取车时间，无法估算");
                        }
                    })
                    .show();
        } else {
            // Reached only with both times set and parking strictly earlier. Both times are sent
            // as seconds, and the result comes back through onEstimateCostSuccess.
            mUboPresenter.extimateCost(mStation.getId(),
                    parkingTime.getTime() / 1000 + "",
                    retrieveTime.getTime() / 1000 + "", this);
        }
    }

    private void loadData() {
        // The loading indicator is closed by the user info callback or a failed request, not by
        // the car list callback.
        CommonUtil.showLoading(this);
        String userId = CommonUtil.getPreferences().getValue("user_id");
        // The user info and car list requests start together, so their callbacks can arrive in
        // either order.
        mUboPresenter.getUserInfo(userId, this);
        //更新车辆列表
        mUboPresenter.getCarListForUser(userId, this);
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser modelUser) {
        // On OK this fills in the name field and gender. A null user leaves both unchanged.
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (modelUser == null) {
                return;
            }
            userNameView.setValue(modelUser.getName());
            gender = modelUser.getSex();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> carList) {
        // Car chosen on OK: first the car whose id matches the order's car id, else the first car
        // with default flag "1", else the first car in the list. Example: with no order car and
        // cars A, B (default), C, B is chosen; with no default, A is chosen. An order car id that
        // is not in the list also falls back to the first car.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            this.mCarList = carList;
            if (carList == null || carList.size() == 0) {
                carInfoView.setValue("添加新车辆");
                return;
            } else if (mReservationOrder.getCar_id()!=null && !TextUtils.isEmpty(mReservationOrder.getCar_id())) {
                //若预订信息中包含车辆，则选中该车辆
                for (ModelCar car : carList) {
                    if (mReservationOrder.getCar_id().equals(car.getId())) {
                        targetCar = car;
                        break;
                    }
                }
            }else{
                //车辆默认高亮显示
                for (ModelCar car : carList) {
                    if ("1".equals(car.get_default())) {
                        targetCar = car;
                        break;
                    }
                }
            }
            if (targetCar == null) {
                targetCar = carList.get(0);
            }
            setCarView();
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // An empty result keeps the returned list and prompts the user to add a car.
            this.mCarList = carList;
            carInfoView.setValue("添加新车辆");
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onEstimateCostSuccess(UboResponse response) {
        // On OK the amount replaces the remark. On failure the previous display stays and a toast
        // is shown.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            moneyView.setVisibility(View.VISIBLE);
            moneyUnitView.setVisibility(View.VISIBLE);
            moneyRemarkView.setVisibility(View.GONE);
            moneyView.setText(response.getData());
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * A failed request closes the loading indicator the start or a car list request showed.
     */
    @Override
    public void onRequestError(Call call, Exception e, int id) {
        CommonUtil.finishLoading();
        super.onRequestError(call, e, id);
    }

    private void showCarList() {
        // A car picked from the sheet replaces targetCar and refreshes the car field.
        CarListSheetBuilder sheetBuilder = new CarListSheetBuilder(this, mCarList);
        sheetBuilder.setOnCarItemClickListener(new CarListSheetBuilder.OnCarItemClickListener() {
            @Override
            public void onCarSelected(ModelCar car) {
                targetCar = car;
                setCarView();
            }
        }).build().show();
    }

    /**
     * 显示车辆文本
     */
    private void setCarView() {
        // The plate is followed by a space, then color and model with no separator between them; a
        // null color or model shows as empty. Example: plate X1, color red, model null gives "X1
        // red".
        carInfoView.setValue(String.format("%s %s%s",
                targetCar.getPlate(),
                targetCar.getColor() == null ? "" : targetCar.getColor(),
                targetCar.getModel() == null ? "" : targetCar.getModel()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑车辆返回
        if (Const.STARTACTIVITY_FOR_RESULT_SELECTCAR == requestCode && RESULT_OK == resultCode) {
            // After a car edit returns an id, the list is reloaded and the car with that id is
            // selected. If none matches, the previous targetCar is shown again.
            if (data != null) {
                String targetCarId = data.getStringExtra("selected_item_id");
                CommonUtil.showLoading(this);
                String userId = CommonUtil.getPreferences().getValue("user_id");
                mUboPresenter.getCarListForUser(userId, new IGetCarListForUser() {
                    @Override
                    public void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> carList) {
                        CommonUtil.finishLoading();
                        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
                            if (carList == null || carList.size() == 0) {
                                return;
                            }
                            for (ModelCar car : carList) {
                                if (car.getId().equals(targetCarId)) {
                                    targetCar = car;
                                    break;
                                }
                            }
                            setCarView();
                        } else {
                            CommonUtil.getToastor().showToast(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        ReservationBaseInfoActivity.this.onRequestError(call, e, id);
                    }

                    @Override
                    public void onResponseError(int id) {
                        CommonUtil.finishLoading();
                    }

                    @Override
                    public void onTokenError(UboResponse response, int id) {
                        ReservationBaseInfoActivity.this.onTokenError(response, id);
                    }
                });
            }
        }
        if (requestCode == Const.STARTACTIVITY_FOR_RESULT_RESERVATION && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 校验输入信息，验证需在子类重载
     */
    abstract protected boolean verifyParams();
}
