/*
 * Sends the push device token through the shared BaseNetworkTask flow, with getAction choosing the
 * SAVE_DEVICE_TOKEN_PUSH endpoint. It passes the two stages on to an optional listener:
 * onPreExecute calls it after the base setup, and onPostExecute hands it getMsgCode().
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * Saves the push device token for the user; the listener gets the server's msg code.
 */
public class SaveDeviceTokenForPushNetworkTask extends BaseNetworkTask<String> {

	public interface OnSaveDeviceTokenForPushNetworkTaskListner {

		void onPreExecuteSaveDeviceTokenForPush();

		void onPostExecuteSaveDeviceTokenForPush(String retCode);
	}

	private OnSaveDeviceTokenForPushNetworkTaskListner mTaskListner;

	public SaveDeviceTokenForPushNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.SAVE_DEVICE_TOKEN_PUSH;
	}

	public OnSaveDeviceTokenForPushNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnSaveDeviceTokenForPushNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteSaveDeviceTokenForPush();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no listener set, the outcome is not reported anywhere.
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteSaveDeviceTokenForPush(getMsgCode());
		}
	}
}
