/*
 * Station detail screen that adds booking on top of the shared station detail. For a logged-in
 * user it loads that user's reservation order at this station, and refreshView turns the submit
 * button into view order, closed, busy or book now. Pressing it opens the existing order, or
 * checks the user's balance, shows an optional reminder, and opens the booking form that fits the
 * station type. Loading counts as finished only when the base data and, for a logged-in user, the
 * order request have both returned; the flag for the order request is reset at each refresh.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.content.Intent;

import com.litesuits.common.utils.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.solberel.Uboche4Client.Interface.IGetReservationOrder;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.NotSufficientFundsActivity;
import com.solberel.Uboche4Client.activity.StationDetailActivity;
import com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForAirportStationActivity;
import com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForGeneralStationActivity;
import com.solberel.Uboche4Client.activity.reservation.v2.ReservationBaseInfoForRailwayStationActivity;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

public class RevervationStationDetailActivity extends StationDetailActivity implements IGetReservationOrder, IGetUserInfo {
    //预约信息
    ModelReservationOrder mReservationOrder;
    //加载完成标记
    boolean isFinishGetReservationOrder = false;

    @Override
    public void initView() {
        super.initView();
        // Starting label only; refreshView replaces it once the order and station are known.
        mBtnSubmit.setText("立即预约");
    }


    @Override
    protected void onSubmitClick() {
        // The base class sends a guest to login, and that is all a guest gets; for a logged-in
        // user this class chooses between showing the order and starting a new one.
        super.onSubmitClick();
        if (!CommonUtil.getPreferences().isUserLogin()) {
            return;
        }
        // mReservationOrder holds whatever the last order request returned, so this choice follows
        // the latest finished refresh.
        if (mReservationOrder != null) {
            Intent intent = new Intent();
            intent.setClass(this, ReservationOrderActivity.class);
            intent.putExtra("reservation_order", mReservationOrder);
            intent.putExtra("station", mStation);
            startActivity(intent);
        } else {
            //获取用户信息，检查余额
            String userID = CommonUtil.getPreferences().getValue("user_id");
            // The booking form is opened only from onGetUserInfoSuccess, after the balance check.
            mUboPresenter.getUserInfo(userID, this);
        }

    }

    @Override
    protected void refreshData() {
        // Cleared before the base refresh starts, so isFinishLoadData waits for this refresh's
        // order reply.
        isFinishGetReservationOrder = false;
        super.refreshData();
        if (CommonUtil.getPreferences().isUserLogin()) {
            String userID = CommonUtil.getPreferences().getValue("user_id");
            // Guests skip the order request, and isFinishLoadData then ignores the flag.
            mUboPresenter.getReservationOrder(userID, mStation.getId(), this);
        }
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // An existing order wins over everything, so it stays viewable even when the station is
        // closed or busy; closed is checked before busy.
        if (mReservationOrder != null) {
            mBtnSubmit.setText("查看预约信息");
            mBtnSubmit.setBackgroundResource(R.drawable.button_view_bg);
            mBtnSubmit.setEnabled(true);
        } else if ("1".equals(mStation.getClosed())) {
            mBtnSubmit.setText("休息中");
            mBtnSubmit.setBackgroundResource(R.color.gray);
            mBtnSubmit.setEnabled(false);
        } else if ("1".equals(mStation.getService_is_busy())) {
            mBtnSubmit.setText("车位全满，请稍后再试");
            mBtnSubmit.setBackgroundResource(R.color.gray);
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setText("立即预约");
            // Every branch sets text, background and enabled state, so a refresh fully undoes an
            // earlier closed or busy look.
            mBtnSubmit.setBackgroundResource(R.drawable.button_view_bg);
            mBtnSubmit.setEnabled(true);
        }
    }

    @Override
    protected boolean isFinishLoadData() {
        // For a guest no order request is sent, so waiting on the flag would never end.
        if (CommonUtil.getPreferences().isUserLogin())
            return super.isFinishLoadData() && isFinishGetReservationOrder;
        else
            return super.isFinishLoadData();
    }

    @Override
    public void onGetReservationOrderSuccess(UboResponse response, ModelReservationOrder reservationOrder) {
        // Set on every reply, errors included, so a failed request cannot hold loading open; on an
        // error the previous order is kept.
        isFinishGetReservationOrder = true;
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            this.mReservationOrder = reservationOrder;
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            this.mReservationOrder = null;
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
        // Re-checks completion now that the order reply has arrived.
        checkFinishLoadData();
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser user) {
        // A non-OK reply or a null user ends here without any message.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (user != null) {
                String balance = user.getAccount_balance();
                // The balance arrives as a string; an empty one is shown as a data error instead
                // of being parsed. Only a negative value blocks booking: "0" or "0.00" goes on,
                // while "-5" opens the insufficient funds screen.
                if (StringUtil.isEmpty(balance)) {
                    CommonUtil.getToastor().showToast("数据异常");
                } else if (Double.parseDouble(balance) < 0) {
                    //余额不足
                    Intent intent = new Intent();
                    intent.setClass(this, NotSufficientFundsActivity.class);
                    startActivity(intent);
                } else {
                    // A non-empty reminder must be acknowledged: the first action only closes the
                    // dialog, and only the second goes on to the booking form.
                    if(mStation.getReminder_notice()!=null&&mStation.getReminder_notice().length()>0){
                        //先显示提醒，确认后跳转预约页面
                        new QMUIDialog.MessageDialogBuilder(this)
                                .setTitle("提醒")
                                .setMessage(mStation.getReminder_notice())
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        qmuiDialog.dismiss();
                                    }
                                })
                                .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        qmuiDialog.dismiss();
                                        gotoReservation();
                                    }
                                })
                                .show();
                    }else{
                      //否则跳转到预约页面
                        gotoReservation();
                    }

                }
            }
        }
    }
    /**
     * Picks the booking form by the station's type string and passes the station to it in the
     * station extra.
     */
    public void gotoReservation(){
        Intent intent = new Intent();
        // A missing or unrecognised station type takes the general station's form.
        if("default".equals(mStation.getService_station_type())) {
            intent.setClass(this, ReservationBaseInfoForGeneralStationActivity.class);
        }else if("airport".equals(mStation.getService_station_type())) {
            intent.setClass(this, ReservationBaseInfoForAirportStationActivity.class);
        }else if("railway_station".equals(mStation.getService_station_type())) {
            intent.setClass(this, ReservationBaseInfoForRailwayStationActivity.class);
        }else {
            intent.setClass(this, ReservationBaseInfoForGeneralStationActivity.class);
        }
        intent.putExtra("station", mStation);
        startActivity(intent);
    }
}
