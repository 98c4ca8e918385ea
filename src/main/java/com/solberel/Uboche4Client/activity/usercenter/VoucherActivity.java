/*
 * Redeems a voucher code for the stored user. onOkButtonClick validates the trimmed code and sends
 * it with user_id to the presenter's voucherCharge. On success the activity requests user info
 * again and closes once that reply arrives; on failure it toasts the server's message and stays
 * open.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.Interface.IVoucherCharge;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

public class VoucherActivity extends BaseActivity implements IVoucherCharge, IGetUserInfo {
    @Bind(R.id.goupon_number)
    EditText mVoucherCoderEditText;

    @Bind(R.id.btn_ok)
    Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("代金券兑换");
    }

    @OnClick(R.id.btn_ok)
    public void onOkButtonClick() {
        String voucherCode = mVoucherCoderEditText.getText().toString().trim();
        // A code that is empty or only spaces gets a toast and no request.
        if (StringUtil.isEmpty(voucherCode)) {
            CommonUtil.getToastor().showToast("请输入充值代码");
            return;
        }
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.voucherCharge(userId, voucherCode, this);
    }

    @Override
    public void onVoucherChargeSuccess(UboResponse uboResponse)
    {
        // Success means a msg equal to ResponseCodeMapper.OK; anything else shows the error
        // message and leaves the entered code in place.
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg()))
        {
            String userId = CommonUtil.getPreferences().getValue("user_id");
            // Asks for the user info again before closing. The screen closes in the reply
            // callback.
            mUboPresenter.getUserInfo(userId, this);
        }
        else
        {
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
        }
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse uboResponse, ModelUser modelUser) {
        // Closes whatever the response holds; the returned user is not read here.
        finish();
    }
}
