/*
 * Sends the user charge-money request through the shared network task base, telling an optional
 * listener when it begins and passing it the base task's message code when it ends.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UserChargeMoneyNetworkTask extends BaseNetworkTask<String> {

	public UserChargeMoneyNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.USER_CHARGE_MONEY;
	}

	private OnUserChargeNetworkTaskListner mTaskListner;
	public OnUserChargeNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnUserChargeNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUserCharge();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUserCharge(getMsgCode());
		}
	}
	
	public interface OnUserChargeNetworkTaskListner {
		void onPreExecuteUserCharge();

		void onPostExecuteUserCharge(String resultMsgCode);
	}
}
