/*
 * Screen for reporting a lost parking card. The parking task comes in the launching intent under
 * "data". Tapping send asks the presenter to send the lost-card SMS for that task's id, and the
 * response is shown as a toast.
 */
package com.solberel.Uboche4Client.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.solberel.Uboche4Client.Interface.ISendLostCardSms;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

public class CardLostActivity extends BaseActivity implements ISendLostCardSms {


    ModelParkingTask mParkingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_lost);
        // This is null when the intent carries no "data" extra, and sendSms checks for that.
        mParkingTask = getIntent().getParcelableExtra("data");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("停车卡丢失");
    }

    @OnClick(R.id.send_sms)
    public void sendSms() {
        // If there is no task, the tap does nothing and shows no message.
        if(mParkingTask != null){
            mUboPresenter.sendLostCardSms(mParkingTask.getId(), this);
        }
    }

    @Override
    public void onSendLostCardSmsSuccess(UboResponse response) {
        if(ResponseCodeMapper.OK.equals(response.getMsg())){
            CommonUtil.getToastor().showToast("发送成功");
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}
