/*
 * Sends the airport-order update request through the shared network task base and notifies an
 * optional listener when it starts and when it ends. The end callback carries only the message
 * code from the base task, and the parsed response is null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UpDateAirPortOrderNetworkTask extends BaseNetworkTask<String> {

	public UpDateAirPortOrderNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPDATE_AIRPORT_ORDER;
	}

	private OnUpDateAirPortOrderNetworkTaskListner mTaskListner;
	public OnUpDateAirPortOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnUpDateAirPortOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUpDateAirPortOrder();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUpDateAirPortOrder(getMsgCode());
		}
	}
	
	public interface OnUpDateAirPortOrderNetworkTaskListner {
		void onPreExecuteUpDateAirPortOrder();

		void onPostExecuteUpDateAirPortOrder(String resultMsgCode);
	}
}
