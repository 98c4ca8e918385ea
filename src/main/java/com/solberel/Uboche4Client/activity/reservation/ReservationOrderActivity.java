/*
 * Shows one reservation order and its station, both read from the launching intent's extras.
 * initView fills the labels from the order and hides rows and buttons according to the order's
 * status and station type. It then asks the presenter for the order's other services and, when
 * both trip times are set, for a cost estimate. Results come back through the three listener
 * callbacks, which update the services and price labels or close the screen after a cancel. Taps
 * go through onClick to dial the hotline, open an edit screen matched to the station type, or
 * confirm a cancel.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.litesuits.common.utils.DialogUtil;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.ICancelReservationOrder;
import com.solberel.Uboche4Client.Interface.IEstimateCost;
import com.solberel.Uboche4Client.Interface.IGetServiceOrderList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelServiceOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;

import java.util.List;

/**
 * 预约订单
 */
public class ReservationOrderActivity extends BaseActivity implements View.OnClickListener, IGetServiceOrderList, IEstimateCost, ICancelReservationOrder {


    @Bind(R.id.station_name)
    TextView mStationNameTextView;
    @Bind(R.id.order_leavetime)
    TextView mOrderLeaveTimeTextView;
    @Bind(R.id.order_leaveflight)
    TextView mOrderLeaveFlightTextView;
    @Bind(R.id.order_returntime)
    TextView mOrderReturnTimeTextView;
    @Bind(R.id.order_returnflight)
    TextView mOrderReturnFlightTextView;
    @Bind(R.id.leaveRemark)
    TextView mLeaveRemarkTextView;
    @Bind(R.id.backRemark)
    TextView mBackRemarkTextView;
    @Bind(R.id.order_price)
    TextView mOrderPriceTextView;
    @Bind(R.id.order_Status_text)
    TextView mOrderStatusTextView;
    @Bind(R.id.station_address)
    TextView mStationAddressTextView;
    @Bind(R.id.text_otherservice)
    TextView mOtherserviceTextView;
    @Bind(R.id.order_call)
    Button mCallButton;

    /**
     * Set from the "reservation_order" and "station" extras in onCreate and again in onNewIntent.
     */
    ModelReservationOrder mReservationOrder;
    ModelStation mStation;
    /**
     * Assigned only when the service-list response is OK, and read only by
     * getServiceOrderListText.
     */
    List<ModelServiceOrder> mServiceOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_order);
        // The extras must be read before initView, which fills every label from them.
        mReservationOrder = getIntent().getParcelableExtra("reservation_order");
        mStation = getIntent().getParcelableExtra("station");
        initView();

    }

    /**
     * A new intent for a running instance replaces the order and station and reruns initView. That
     * resends both presenter requests and reattaches the click listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mReservationOrder = intent.getParcelableExtra("reservation_order");
        mStation = intent.getParcelableExtra("station");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("预约信息");
        findViewById(R.id.order_edit).setOnClickListener(this);
        findViewById(R.id.order_cancel).setOnClickListener(this);
        // The same preference key is read in onClick, so the number shown and the number dialed
        // match.
        String serviceTelphone = CommonUtil.getPreferences().getValue("service_telphone");
        mCallButton.setText("服务热线：" + serviceTelphone);
        mCallButton.setOnClickListener(this);
        if (mReservationOrder != null) {
            // Only the confirm statuses "0" and "1" change the status text. Any other value leaves
            // the layout's text in place.
            if ("0".equals(mReservationOrder.getConfirm_status())) {
                mOrderStatusTextView.setText("预约已发送，我们将尽快为您确认，请留意短信提醒。");
            } else if ("1".equals(mReservationOrder.getConfirm_status())) {
                mOrderStatusTextView.setText("服务已确认，祝您旅途愉快！");
            }
            if ("done".equals(mReservationOrder.getStatus())) {//去掉修改和取消按钮 去掉界面顶端的 取消提醒
                findViewById(R.id.top_remark).setVisibility(View.GONE);
                findViewById(R.id.bottom_btns).setVisibility(View.GONE);

            }
            //根据不同机场去掉航班
            if ("default".equals(mReservationOrder.getService_station_type())) {
                // Note that this check compares "default" exactly, while the label checks below
                // ignore case.
                findViewById(R.id.ll_leaveflight).setVisibility(View.GONE);
                findViewById(R.id.ll_returnflight).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_address).setVisibility(View.GONE);

            }
            //地址
            mStationAddressTextView.setText(mStation.getAddress());
            //出发时间航班
            mOrderLeaveTimeTextView.setText(timeFormat(mReservationOrder.getDeparture_time()));
            mOrderLeaveFlightTextView.setText(mReservationOrder.getDeparture_flights());
            //返程时间航班
            mOrderReturnTimeTextView.setText(timeFormat(mReservationOrder.getCome_back_time()));
            String comeBackFlights = mReservationOrder.getCome_back_flights();
            // An empty return flight, or the literal string "null", is shown as "待定".
            mOrderReturnFlightTextView.setText(TextUtils.isEmpty(comeBackFlights) || "null".equals(comeBackFlights) ? "待定" : comeBackFlights);
            // Labels change only for railway and airport types. Other types keep the layout's
            // default labels.
            if ("railway_station".equalsIgnoreCase(mReservationOrder.getService_station_type())) {
                mLeaveRemarkTextView.setText("出发车次：");
                mBackRemarkTextView.setText("回程车次：");
            } else if ("airport".equalsIgnoreCase(mReservationOrder.getService_station_type())) {
                mLeaveRemarkTextView.setText("出发航班号：");
                mBackRemarkTextView.setText("返回航班号：");
            }
            //停车场名字
            mStationNameTextView.setText(mReservationOrder.getStation_name());
            // Only a "pending" order keeps its cancel button. The edit button is hidden only for
            // "done", through bottom_btns above.
            if (!"pending".equals(mReservationOrder.getStatus())) {
                findViewById(R.id.order_cancel).setVisibility(View.GONE);
            }

            //获取其他服务
            mUboPresenter.getServiceOrderList(mReservationOrder.getId(),this);
            //根据时间获取费用
            String departure_time = mReservationOrder.getDeparture_time();
            // The service-list request has already been sent, so returning here skips only the
            // cost estimate, which needs both times. The price label then keeps its layout text.
            if (StringUtil.isEmpty(departure_time) || "null".equals(departure_time) || "0".equals(departure_time)) {
                return;
            }
            String comeBackTime = mReservationOrder.getCome_back_time();
            if (StringUtil.isEmpty(comeBackTime) || "null".equals(comeBackTime) || "0".equals(comeBackTime)) {
                return;
            }
            //根据时间获取费用
            mUboPresenter.extimateCost(mStation.getId(), departure_time, comeBackTime, this);
        }
    }


    /**
     * An empty time, the literal "null" or "0" gives "待定". Any other value goes to DateUtils with
     * a pattern of date, abbreviated weekday in parentheses, then 24-hour time.
     */
    private String timeFormat(String timeString) {
        if (TextUtils.isEmpty(timeString) || "null".equals(timeString) || "0".equals(timeString)) {
            return "待定";
        }
        return (DateUtils.timeFormat(timeString, "yyyy-MM-dd(EE)HH:mm"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_call:
                CommonUtil.startCallIntent(this, CommonUtil.getPreferences().getValue("service_telphone"));
                break;
            case R.id.order_edit:
                Intent intent = new Intent();
                // The edit screen is chosen from the station's type. A missing or unknown type
                // takes the general station's form.
                if ("default".equals(mStation.getService_station_type())) {
                    intent.setClass(this, com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForGeneralStationActivity.class);
                } else if ("airport".equals(mStation.getService_station_type())) {
                    intent.setClass(this, com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForAirportStationActivity.class);
                } else if ("railway_station".equals(mStation.getService_station_type())) {
                    intent.setClass(this, com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForRailwayStationActivity.class);
                } else {
                    intent.setClass(this, com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForGeneralStationActivity.class);
                }
                // Forwards the order and station under the same extra keys this screen reads in
                // onCreate.
                intent.putExtra("reservation_order", mReservationOrder);
                intent.putExtra("station", mStation);
                startActivity(intent);
                break;
            case R.id.order_cancel:
                DialogUtil.showTipsDialog(this, "取消预约",
                        "您确定要取消预约?", "取消", "确定", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sent from the dialog's listener, so the cancel request goes out
                                // only after the user confirms, not on the first tap.
                                mUboPresenter.cancelReservationOrder(mReservationOrder.getId(), ReservationOrderActivity.this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetServiceOrderListSuccess(UboResponse response, List<ModelServiceOrder> modelServiceOrderList) {
        // OK shows the joined service names, and HAS_NO_DATA shows a fixed "no other services"
        // text. Any other message is shown as a toast and leaves the label unchanged.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            mServiceOrderList = modelServiceOrderList;
            mOtherserviceTextView.setText(getServiceOrderListText());
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            mOtherserviceTextView.setText("无其他服务");
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * Appends each name with a trailing "、" and then drops the last separator. For example, names
     * A and B give "A、B、" and then "A、B". An empty list gives an empty string.
     */
    private String getServiceOrderListText() {
        String serviceOrderListText = "";
        for (ModelServiceOrder serviceOrder : mServiceOrderList) {
            serviceOrderListText += serviceOrder.getName() + "、";
        }
        if (serviceOrderListText.endsWith("、")) {
            serviceOrderListText = serviceOrderListText.substring(0, serviceOrderListText.length() - 1);
        }
        return serviceOrderListText;
    }

    @Override
    public void onEstimateCostSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // The response data is shown as is, with "元" appended. For example, data 120 shows
            // "120元".
            mOrderPriceTextView.setText(response.getData() + "元");
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onCancelReservationOrderSuccess(UboResponse response) {
        // Only an OK response shows the toast and closes the screen. Any other response is
        // ignored, and the screen stays open.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast("订单已取消");
            finish();
        }
    }
}
