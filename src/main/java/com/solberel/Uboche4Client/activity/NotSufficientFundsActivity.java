/*
 * Shows the user's balance under a low-funds title. Each resume re-reads the stored user profile
 * and writes its balance followed by the yuan sign. From here the user can go to recharging or to
 * a web page of prize events.
 */
package com.solberel.Uboche4Client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.usercenter.ChargeActivity;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.util.CommonUtil;

public class NotSufficientFundsActivity extends BaseActivity {

    @Bind(R.id.text_balance)
    TextView mBalanceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_sufficient_funds);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("余额不足");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again on every resume, so it reflects a recharge made in
        // ChargeActivity. For example, a balance of "12.5" displays as "12.5元". With no stored
        // user, the text is left as it is.
        ModelUser userInfo = CommonUtil.getPreferences().getUserInfo();
        if (userInfo != null) {
            mBalanceTextView.setText(userInfo.getAccount_balance() + "元");
        }
    }

    @OnClick(R.id.recharge)
    public void onRechargeClick() {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    @OnClick(R.id.prizeinteractive_text)
    public void onPrizeinteractiveTextViewClick(){
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("title","参与有奖互动，赢停车福利");
        // The web page's url comes from the preference app_events_url, and the title is passed
        // alongside it.
        intent.putExtra("url",CommonUtil.getPreferences().getValue("app_events_url"));
        startActivity(intent);
    }
}
