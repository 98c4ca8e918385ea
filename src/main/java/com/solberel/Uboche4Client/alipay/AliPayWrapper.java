/*
 * Pays in two steps. pay stores the amount and asks UboPresenter for a signed order string.
 * onGetAlipaySignSuccess then runs PayTask.payV2 with that string on a new thread, because the
 * call blocks until the payment screen returns. The outcome is wrapped in Result and delivered to
 * the listener on the UI thread. Token, request and response errors go to the activity when it
 * implements IUboBaseInterFace, and are dropped otherwise.
 */
package com.solberel.Uboche4Client.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solberel.Uboche4Client.Interface.IGetAlipaySign;
import com.solberel.Uboche4Client.Interface.IUboBaseInterFace;
import com.solberel.Uboche4Client.Interface.UboPresenter;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.pay.Result;
import com.solberel.Uboche4Client.util.CommonUtil;

import okhttp3.Call;

/**
 * Pays a pay order with Alipay: the server signs the order, PayTask runs on a background thread
 * and the outcome reaches the listener on the main thread.
 */
public class AliPayWrapper implements IGetAlipaySign {

	public interface OnAliPayResultListener {
		void onAliPaySuccessed(float money, String result);

		/**
		 * The default does nothing, so implementers may handle only success.
		 */
		default void onAliPayFailed(Result result) {
		}
	}

	private Activity mActivity;
	private OnAliPayResultListener mListener;
	/**
	 * Set by pay and passed back with a successful result; the server's answer does not supply it.
	 */
	private float mMoney;

	public AliPayWrapper(Activity activity) {
		mActivity = activity;
	}

	public void setAliPayResultListener(OnAliPayResultListener listener) {
		mListener = listener;
	}

	public void pay(float money, String payOrderId) {
		mMoney = money;
		// Subject and body are fixed text; only the pay order id changes between calls.
		new UboPresenter(mActivity).getAlipaySign("账户充值", "账户充值", payOrderId, this);
	}

	@Override
	public void onGetAlipaySignSuccess(UboResponse response) {
		if (!ResponseCodeMapper.OK.equals(response.getMsg())) {
			CommonUtil.getToastor().showToast(response.getErrorMessage());
			return;
		}
		final String orderInfo = response.getData();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The second argument asks PayTask to show its own loading view while the payment
				// runs.
				final Result result = new Result(new PayTask(mActivity).payV2(orderInfo, true));
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Read when the result arrives, so the listener in place at that moment is
						// the one called; none means the result is dropped.
						if (mListener == null) {
							return;
						}
						// Only the status string "9000" goes to onAliPaySuccessed; every other
						// status, null included, goes to onAliPayFailed.
						if ("9000".equals(result.getResultStatus())) {
							mListener.onAliPaySuccessed(mMoney, result.getResult());
						} else {
							mListener.onAliPayFailed(result);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onTokenError(UboResponse response, int id) {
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
