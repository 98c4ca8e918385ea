/*
 * Saves the settings through BaseNetworkTask's flow, with getAction picking the SAVE_SETTING
 * endpoint. The optional listener is called once before the request, after the base onPreExecute,
 * and once after it with getMsgCode().
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * Saves the user's push, SMS and location settings; the listener gets the server's msg code.
 */
public class SaveSettingNetworkTask extends BaseNetworkTask<String> {

	public interface OnSaveSettingNetworkTaskListner {

		void onPreExecuteSaveSetting();

		void onPostExecuteSaveSetting(String retCode);
	}

	private OnSaveSettingNetworkTaskListner mTaskListner;

	public SaveSettingNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.SAVE_SETTING;
	}

	public OnSaveSettingNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnSaveSettingNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The null check lets the task run without a listener; the settings are then saved with
		// nothing reported.
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteSaveSetting();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteSaveSetting(getMsgCode());
		}
	}
}
