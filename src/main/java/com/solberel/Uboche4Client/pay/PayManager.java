package com.solberel.Uboche4Client.pay;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.alipay.AliPayWrapper;
import com.solberel.Uboche4Client.wxapi.WXPayEntryActivity;
import com.solberel.Uboche4Client.wxapi.WXPayV3;

/**
 * Pays a pay order through Alipay or WeChat Pay and reports the outcome to the screen that asked,
 * through its onPaySuccess / onPayFail.
 */
public class PayManager implements AliPayWrapper.OnAliPayResultListener, WXPayEntryActivity.WXListenner {

    /**
     * There is one shared instance. It holds the activity it was last given.
     */
    private static PayManager INSTANCE;
    private BaseActivity mActivity;

    public static PayManager getINSTANCE(BaseActivity activity) {
        if (INSTANCE == null) {
            INSTANCE = new PayManager();
        }
        // Each call rebinds the instance, so pay results go to the activity that called
        // getINSTANCE last.
        INSTANCE.mActivity = activity;
        return INSTANCE;
    }

    public void pay(String payOrderId, PayEnum payType) {
        // The server knows the amount from the pay order, so no amount is passed on.
        if (payType == PayEnum.ALI_PAY) {
            AliPayWrapper aliPayWrapper = new AliPayWrapper(mActivity);
            aliPayWrapper.setAliPayResultListener(this);
            aliPayWrapper.pay(0, payOrderId);
        } else if (payType == PayEnum.WECHAT_PAY) {
            // The WeChat result arrives later through WXPayEntryActivity, so the listener is
            // registered before the request is sent.
            WXPayEntryActivity.setWXListenner(this);
            new WXPayV3(mActivity).pay(0, payOrderId);
        }
    }

    @Override
    public void onAliPaySuccessed(float money, String result) {
        mActivity.onPaySuccess();
    }

    @Override
    public void onAliPayFailed(Result result) {
        mActivity.onPayFail(PayEnum.ALI_PAY, result);
    }

    @Override
    public void onWXPaySuccuss() {
        mActivity.onPaySuccess();
    }

    @Override
    public void onWXPayFail(String errCode, String errStr) {
        // Wrapped in the SDK's PayResp, so onPayFail gets PayResp for WeChat and Result for
        // Alipay.
        PayResp resp = new PayResp();
        // errCode must be a decimal integer string; any other text throws NumberFormatException
        // here.
        resp.errCode = Integer.parseInt(errCode);
        resp.errStr = errStr;
        mActivity.onPayFail(PayEnum.WECHAT_PAY, resp);
    }
}
