/*
 * Top-up screen for the user's account balance. It shows the cached balance and an optional
 * pre-filled amount, then reloads the balance from the server on every resume. A WeChat or Alipay
 * tap records the method in mPayType, checks the amount and asks the presenter for a pay order.
 * The order callback checks the amount again and passes the order data with that stored method to
 * PayManager. A successful payment triggers a balance reload, and a failure shows a message chosen
 * by payment type.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.InputMethodUtils;
import com.litesuits.common.utils.StringUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.solberel.Uboche4Client.Interface.ICreatePayOrderWithMoney;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.pay.PayEnum;
import com.solberel.Uboche4Client.pay.PayManager;
import com.solberel.Uboche4Client.pay.Result;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.text.DecimalFormat;

/**
 * <p>功能描述</p>：充值界面
 */
public class ChargeActivity extends BaseActivity implements IGetUserInfo, ICreatePayOrderWithMoney {
    @Bind(R.id.tv_balance)
    TextView mBalanceTextView;
    @Bind(R.id.et_money)
    EditText mMoneyEditText;

    /**
     * Set by each payment tap before its order request and read in the order callback. It stays
     * null until a payment button is tapped, and then the callback returns early.
     */
    PayEnum mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the label is refreshed from the server
        // whenever the screen comes back.
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("充值");

        ModelUser modelUser = CommonUtil.getPreferences().getUserInfo();
        if (modelUser != null) {
            // The cached balance is shown at once. onGetUserInfoSuccess replaces it when the
            // server replies.
            mBalanceTextView.setText("您的余额 " + modelUser.getAccount_balance() + "元");
        }

        // An optional "money" extra pre-fills the amount field; a null or empty extra leaves it as
        // it is.
        String cmoney = getIntent().getStringExtra("money");
        if (cmoney != null && cmoney.length() > 0) {
            mMoneyEditText.setText(cmoney);
        }
        InputMethodUtils.setPricePoint(mMoneyEditText);
    }

    @OnClick(R.id.weixin)
    public void onWeiXinClick() {
        mPayType = PayEnum.WECHAT_PAY;

        String userId = CommonUtil.getPreferences().getValue("user_id");
        // A result of 0 means the amount was rejected and a toast has already been shown, so no
        // order is created. A typed amount of exactly 0 also stops here.
        float money = getChargeMoney();
        if (money != 0.0f)
            mUboPresenter.createPayOrder(userId, money, this);
    }

    @OnClick(R.id.zhifubao)
    public void onAlyPayClick() {
        mPayType = PayEnum.ALI_PAY;

        String userId = CommonUtil.getPreferences().getValue("user_id");
        float money = getChargeMoney();
        if (money != 0.0f)
            mUboPresenter.createPayOrder(userId, money, this);
    }

    @OnClick(R.id.giftcard)
    public void onVouCherClick() {
        startActivity(new Intent(this, VoucherActivity.class));
    }

    /**
     * Returns the amount to charge, or 0 as a rejection signal after showing a toast. Example:
     * with balance -12.5 and input 10, the sum -2.5 is below 0, so the toast asks for at least
     * 12.50 and 0 is returned; with input 15 the sum is 2.5 and 15 is returned.
     */
    private float getChargeMoney() {
        String cMoney = mMoneyEditText.getText().toString();
        if (StringUtil.isEmpty(cMoney)) {
            CommonUtil.getToastor().showToast("请输入充值金额");
            return 0.0f;
        } else {
            float charge = Float.parseFloat(cMoney);
            // Without a cached user (initView then shows no balance) the balance counts as 0.
            ModelUser modelUser = CommonUtil.getPreferences().getUserInfo();
            float balance = modelUser == null ? 0.0f : Float.parseFloat(modelUser.getAccount_balance());
            if (balance + charge < 0) {
                // The ##0.00 pattern keeps two decimals and at least one integer digit, so 12.5
                // prints as 12.50 and 0.5 as 0.50.
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                String minCharge = decimalFormat.format(0.0f - balance);
                CommonUtil.getToastor().showToast("您至少要充值" + minCharge + "元");
                return 0.0f;
            } else {
                return charge;
            }
        }
    }

    /**
     * The presenter reports the fetched user through onGetUserInfoSuccess.
     */
    private void refreshData() {
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getUserInfo(userId, this);
    }

    // *******************************************************************************************
    // API implements
    // *******************************************************************************************
    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser modelUser) {

        // Only an OK message with a non-null user updates the label; any other response leaves the
        // earlier text.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (modelUser == null)
                return;

            mBalanceTextView.setText("您的余额 " + modelUser.getAccount_balance() + "元");
        }
    }

    @Override
    public void onCreatePayOrderWithMoneySuccess(UboResponse response, String data) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (mPayType == null || StringUtil.isEmpty(data))
                return;
            // The amount is checked again; a field cleared or lowered since the tap stops here.
            if (getChargeMoney() == 0.0f)
                return;
            // Passes the server's order data, together with the method recorded at tap time, to
            // PayManager.
            PayManager.getINSTANCE(this).pay(data, mPayType);
        }
    }

    @Override
    public void onPaySuccess() {
        CommonUtil.getToastor().showToast("支付成功");
        // Reloads the balance so the label shows the amount after the top-up.
        refreshData();
    }

    @Override
    public void onPayFail(PayEnum payType, Object result) {
        if (payType == PayEnum.ALI_PAY) {
            // The result's type depends on the payment method: an Alipay result is cast to Result,
            // and its status string is shown.
            Result aliPayResult = (Result) result;
            CommonUtil.getToastor().showToast(aliPayResult.getResultStatus());
        } else if (payType == PayEnum.WECHAT_PAY) {
            // A WeChat result is cast to the SDK's BaseResp.
            BaseResp weChatResp = (BaseResp) result;
            // WeChat's user-cancel code is shown as a cancellation. Otherwise the error text is
            // shown, falling back to the bare code when that text is empty.
            if(weChatResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                CommonUtil.getToastor().showToast("取消支付");
            }else if(!StringUtil.isEmpty(weChatResp.errStr)){
                CommonUtil.getToastor().showToast(weChatResp.errStr);
            }else{
                CommonUtil.getToastor().showToast(weChatResp.errCode + "");
            }
        }
    }
}
