/*
 * Runs the reservation-order update through the shared network task base and also tells an
 * optional listener when it starts. Unlike most sibling tasks, it hands its listener both the
 * message code and the result string it receives at completion.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UpdateReservationOrderNetworkTask extends BaseNetworkTask<String> {

	public UpdateReservationOrderNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPDATE_RESERVATION_ORDER;
	}

	private OnUpdateReservationOrderNetworkTaskListner mTaskListner;
	public OnUpdateReservationOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnUpdateReservationOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUpdateReservationOrder();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUpdateReservationOrder(getMsgCode(), result);
		}
	}
	
	public interface OnUpdateReservationOrderNetworkTaskListner {
		void onPreExecuteUpdateReservationOrder();

		void onPostExecuteUpdateReservationOrder(String resultMsgCode, String message);
	}
}
