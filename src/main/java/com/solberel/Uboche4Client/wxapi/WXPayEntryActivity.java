/*
 * WeChat starts this activity with a result intent. onCreate and onNewIntent pass that intent to
 * the SDK, which calls onResp. onResp forwards payment responses to the one static listener and
 * closes the activity. Set the listener before a payment starts; it stays in place until replaced,
 * and WXPayV3 also reports through it.
 */
package com.solberel.Uboche4Client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.util.CommonUtil;

/**
 * The screen WeChat calls back after a payment; it hands the outcome to the listener of the
 * payment in progress and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public interface WXListenner {
		void onWXPaySuccuss();

		void onWXPayFail(String errCode, String errStr);
	}

	/**
	 * Static, so it keeps its listener, and whatever that listener references, across payments
	 * until it is replaced.
	 */
	private static WXListenner sWXListenner;
	private IWXAPI api;

	public static void setWXListenner(WXListenner listenner) {
		sWXListenner = listenner;
	}

	/**
	 * Package-private so WXPayV3 can report a failure without this activity. With no listener the
	 * result is dropped.
	 */
	static void onPayResult(int errCode, String errStr) {
		if (sWXListenner == null) {
			return;
		}
		if (errCode == BaseResp.ErrCode.ERR_OK) {
			sWXListenner.onWXPaySuccuss();
		} else {
			sWXListenner.onWXPayFail(String.valueOf(errCode), errStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the app id from preferences under the same key that WeixinShareManager uses.
		api = WXAPIFactory.createWXAPI(this, CommonUtil.getPreferences().getValue("wxpay_app_id"));
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that a later getIntent() returns the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			onPayResult(resp.errCode, resp.errStr);
		}
		// Every response closes the screen, not only payment responses.
		finish();
	}
}
