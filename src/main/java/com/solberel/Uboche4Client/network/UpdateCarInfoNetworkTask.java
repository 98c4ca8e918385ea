/*
 * Wraps the car-info update request in the shared network task base. An optional listener hears
 * when it starts and gets the base task's message code when it ends, because the parsed result is
 * always null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UpdateCarInfoNetworkTask extends BaseNetworkTask<String> {

	public UpdateCarInfoNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPDATE_CAR_INFO;
	}

	/**
	 * Only one listener is held: setting a new one replaces the old one, and setting null silences
	 * both callbacks.
	 */
	private OnUpdateCarInfoNetworkTaskListner mTaskListner;
	public OnUpdateCarInfoNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnUpdateCarInfoNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUpdateCarInfo();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUpdateCarInfo(getMsgCode());
		}
	}
	
	public interface OnUpdateCarInfoNetworkTaskListner {
		void onPreExecuteUpdateCarInfo();

		void onPostExecuteUpdateCarInfo(String resultMsgCode);
	}
}
