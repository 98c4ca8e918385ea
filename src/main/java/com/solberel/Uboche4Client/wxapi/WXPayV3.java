/*
 * pay() records the amount and asks UboPresenter for server-signed payment parameters, passing
 * itself as the callback. On success the parameters become a PayReq that is sent to WeChat. The
 * outcome arrives later at WXPayEntryActivity's listener, so set that listener before calling
 * pay(). Request errors are passed to the activity when it implements IUboBaseInterFace and are
 * dropped otherwise.
 */
package com.solberel.Uboche4Client.wxapi;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.Interface.IGetWechatPayParams;
import com.solberel.Uboche4Client.Interface.IUboBaseInterFace;
import com.solberel.Uboche4Client.Interface.UboPresenter;
import com.solberel.Uboche4Client.model.ModelPayReq;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.util.CommonUtil;

import okhttp3.Call;

/**
 * Pays a pay order with WeChat Pay: the server signs the pay request and WeChat gets it. The
 * outcome comes back through WXPayEntryActivity to its WXListenner.
 */
public class WXPayV3 implements IGetWechatPayParams {

	private Activity mActivity;
	/**
	 * Each pay() call overwrites it. getMoney() exposes it so a listener can read the amount once
	 * the result arrives.
	 */
	private float mMoney;

	public WXPayV3(Activity activity) {
		mActivity = activity;
	}

	public void pay(float money, String payOrderId) {
		mMoney = money;
		// Each call builds a new presenter, with a fixed body text and the platform string
		// "android".
		new UboPresenter(mActivity).getWechatPayParams("账户充值", "android", payOrderId, this);
	}

	public float getMoney() {
		return mMoney;
	}

	@Override
	public void onGetWechatPayParamsSuccess(UboResponse response, ModelPayReq modelPayReq) {
		// A null model means the server sent no parameters. The error message is shown as a toast,
		// and no result reaches the WeChat listener.
		if (modelPayReq == null) {
			CommonUtil.getToastor().showToast(response.getErrorMessage());
			return;
		}
		// The model's toString() is parsed back into JSON. A missing key makes get() return null,
		// and getAsString() then throws.
		JsonObject params = new Gson().fromJson(modelPayReq.toString(), JsonObject.class);
		PayReq req = new PayReq();
		req.appId = params.get("appid").getAsString();
		req.partnerId = params.get("partnerid").getAsString();
		req.prepayId = params.get("prepayid").getAsString();
		req.packageValue = params.get("package").getAsString();
		req.nonceStr = params.get("noncestr").getAsString();
		req.timeStamp = params.get("timestamp").getAsString();
		req.sign = params.get("sign").getAsString();

		// The app id comes from the server response here, not from preferences as in
		// WXPayEntryActivity.
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), req.appId);
		api.registerApp(req.appId);
		// A failed send is reported to the listener as unsupported, through the same path a WeChat
		// result takes.
		if (!api.sendReq(req)) {
			WXPayEntryActivity.onPayResult(BaseResp.ErrCode.ERR_UNSUPPORT, "您还没有安装微信");
		}
	}

	@Override
	public void onTokenError(UboResponse response, int id) {
		// These callbacks reach the activity only when it implements IUboBaseInterFace; otherwise
		// they are ignored.
		if (mActivity instanceof IUboBaseInterFace) {
			((IUboBaseInterFace) mActivity).onTokenError(response, id);
		}
	}

	@Override
	public void onRequestError(Call call, Exception e, int id) {
		if (mActivity instanceof IUboBaseInterFace) {
			((IUboBaseInterFace) mActivity).onRequestError(call, e, id);
		}
	}

	@Override
	public void onResponseError(int id) {
		if (mActivity instanceof IUboBaseInterFace) {
			((IUboBaseInterFace) mActivity).onResponseError(id);
		}
	}
}
