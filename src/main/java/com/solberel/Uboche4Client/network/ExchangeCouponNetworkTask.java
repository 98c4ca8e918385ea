/*
 * Posts a coupon exchange request and passes the listener the msg code and the task result.
 * Because analysisResult returns null, the result is always null, and only the msg code tells
 * success from failure.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 兑换优惠券
 */
public class ExchangeCouponNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听接口
	 */
	public interface OnExchangeCouponNetworkTaskListner {
		void onPreExecuteExchangeCoupon();
		void onPostExecuteExchangeCoupon(String retCode, String retValue);
	}
	
	private OnExchangeCouponNetworkTaskListner mTaskListner;
	
	public ExchangeCouponNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected String analysisResult(String result) {
		
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.EXCGANGE_COUPON;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnExchangeCouponNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnExchangeCouponNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteExchangeCoupon();
		}
	}
	
	/**
	 * msg is null if the body was not JSON or had no msg field; the base prints that exception and
	 * still calls analysisResult.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteExchangeCoupon(getMsgCode(), result);
		}
	}

}
