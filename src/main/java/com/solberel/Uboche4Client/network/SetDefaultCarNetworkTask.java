/*
 * Issues the SET_DEFAULT_CAR request through BaseNetworkTask, with getAction naming the endpoint,
 * and relays the task's stages to an optional listener. The listener gets a start call after the
 * base onPreExecute and, when the task is done, the server's msg code from getMsgCode().
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * Makes one of the user's cars the default; the listener gets the server's msg code.
 */
public class SetDefaultCarNetworkTask extends BaseNetworkTask<String> {

	public interface OnSetDefaultCarNetworkTaskListner {

		void onPreExecuteSetDefaultCar();

		void onPostExecuteSetDefaultCar(String retCode);
	}

	private OnSetDefaultCarNetworkTaskListner mTaskListner;

	public SetDefaultCarNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.SET_DEFAULT_CAR;
	}

	public OnSetDefaultCarNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnSetDefaultCarNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteSetDefaultCar();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteSetDefaultCar(getMsgCode());
		}
	}
}
