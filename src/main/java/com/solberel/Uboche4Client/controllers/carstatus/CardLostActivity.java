/*
 * Lets the user request an SMS about a lost parking card for the parking id passed as the "data"
 * extra. Tapping send_sms builds user_id and parking_id parameters and runs
 * SendLostCardSMSNetworkTask, with this activity as its listener. The task's callbacks show a
 * loading indicator before the request and hide it afterwards, then show a success toast, start a
 * new login on a token error, or show a failure toast.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.SendLostCardSMSNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

public class CardLostActivity extends BaseActivity implements View.OnClickListener, SendLostCardSMSNetworkTask.OnSendLostCardSMSNetworkTaskListner {

    String mParkingId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_sms: {
                sendLostCardSms();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_lost);
        mParkingId = getIntent().getStringExtra("data");
        setupViews();
    }

    @Override
    public void onPostExecuteSendLostCardSMS(String result) {
        UIUtils.hideLoading();
        // The result is compared case-insensitively with the known codes; anything else, including
        // null, is treated as a failure.
        if(ResponseCodeMapper.OK.equalsIgnoreCase(result)){
            Toast.makeText(this, "发送成功,请查看短信并跟师傅核对.", Toast.LENGTH_LONG).show();
        } else if(ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(result)){
            // An expired token leads to a new login rather than a toast.
            relogin();
        }else {
            Toast.makeText(this, "发送失败,请重新发送.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPreExecuteSendLostCardSMS() {
        UIUtils.showLoading(this, "");
    }

    void sendLostCardSms(){
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from the shared singleton, read with this activity as context.
        params.put("user_id", VpSingleton.getInstance(this).getUserid());
        params.put("parking_id", mParkingId);
        SendLostCardSMSNetworkTask task = new SendLostCardSMSNetworkTask(this);
        task.setTaskListner(this);
        // The same map goes both to setParams and to execute.
        task.setParams(params);
        task.execute(params);
    }

    void setupViews() {
        findViewById(R.id.send_sms).setOnClickListener(this);
    }
}
