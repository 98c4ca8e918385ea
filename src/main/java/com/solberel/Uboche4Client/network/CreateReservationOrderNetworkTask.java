/*
 * Posts a create-reservation-order request and passes the msg code and the task result to a
 * listener. analysisResult returns null, so the listener's retValue is null and the msg code
 * carries the outcome.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 创建预约单
 */
public class CreateReservationOrderNetworkTask extends BaseNetworkTask<String> {

	/**
	 * 监听接口
	 */
	public interface OnCreateReservationOrderNetworkTaskListner {
		void onPreExecuteCreateReservationOrder();
		void onPostExecuteCreateReservationOrder(String retCode, String retValue);
	}
	
	private OnCreateReservationOrderNetworkTaskListner mTaskListner;
	
	public CreateReservationOrderNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CREATE_RESERVATION_ORDER;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCreateReservationOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCreateReservationOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	/**
	 * Common parameters are added by the base before the listener's start hook fires.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCreateReservationOrder();
		}
	}
	
	/**
	 * Only called for a non-empty response; for an empty one the base cancels the task, so neither
	 * this method nor the listener runs.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCreateReservationOrder(getMsgCode(), result);
		}
	}
}
