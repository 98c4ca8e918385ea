/*
 * Posts a cancel-parking request and passes the response's msg code to an optional listener. The
 * order-specific fields must already be in the map given to both setParams and execute.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 取消停车单
 */
public class CancelParkingNetworkTask extends BaseNetworkTask<String> {

	public interface OnCancelParkingNetworkTaskListner {
		void onPreExecuteCancelParking();

		void onPostExecuteCancelParking(String retCode);
	}

	private OnCancelParkingNetworkTaskListner mTaskListner;

	public CancelParkingNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {

		return null;
	}

	@Override
	public UboAPIEnum getAction() {

		return UboAPIEnum.CANCEL_PARKING;
	}

	/**
	 * @return the mTaskListner
	 */
	public OnCancelParkingNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(
			OnCancelParkingNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	/**
	 * The base call comes first so that access_token, city and v are in the map before the
	 * listener hears the request is starting.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCancelParking();
		}
	}

	/**
	 * Runs only after a non-empty response, because the base cancels the task otherwise;
	 * getMsgCode is null if that response held no msg.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCancelParking(getMsgCode());
		}
	}

}
