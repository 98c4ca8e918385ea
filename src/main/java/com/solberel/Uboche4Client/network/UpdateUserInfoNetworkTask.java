/*
 * Sends the user-info update request through the shared network task base and reports start and
 * finish to one optional listener, finishing with the base task's message code.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UpdateUserInfoNetworkTask extends BaseNetworkTask<String> {

	public UpdateUserInfoNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPDATE_USER_INFO;
	}

	private OnUpdateUserInfoNetworkTaskListner mTaskListner;
	public OnUpdateUserInfoNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnUpdateUserInfoNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUpdateUserInfo();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUpdateUserInfo(getMsgCode());
		}
	}
	
	public interface OnUpdateUserInfoNetworkTaskListner {
		void onPreExecuteUpdateUserInfo();

		void onPostExecuteUpdateUserInfo(String resultMsgCode);
	}
}
