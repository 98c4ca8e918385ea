/*
 * Posts a cancel-reservation-order request and hands the listener both the msg code and the task
 * result. Parsing of the body is left to analysisResult, which here yields null, so the msg code
 * is the value callers act on.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 取消预约单
 */
public class CancelReservationOrderNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听接口
	 */
	public interface OnCancelReservationOrderNetworkTaskListner {
		void onPreExecuteCancelReservationOrder();
		void onPostExecuteCancelReservationOrder(String retCode, String retValue);
	}
	
	private OnCancelReservationOrderNetworkTaskListner mTaskListner;
	
	public CancelReservationOrderNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CANCEL_RESERVATION_ORDER;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCancelReservationOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCancelReservationOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCancelReservationOrder();
		}
	}
	
	/**
	 * Not reached when the response was empty, because the base then calls cancel(false) and
	 * AsyncTask runs onCancelled instead of this method.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCancelReservationOrder(getMsgCode(), result);
		}
	}

}
