/*
 * Runs the take-car request through the shared network task base and reports to one optional
 * listener. The listener is told before the request starts, and afterwards it receives the base
 * task's message code rather than a parsed body.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class TakeCarNetworkTask extends BaseNetworkTask<String> {

	public TakeCarNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.TAKE_CAR;
	}

	private OnTakeCarNetworkTaskListner mTaskListner;
	public OnTakeCarNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnTakeCarNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteTakeCar();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteTakeCar(getMsgCode());
		}
	}
	
	public interface OnTakeCarNetworkTaskListner {
		void onPreExecuteTakeCar();

		void onPostExecuteTakeCar(String resultMsgCode);
	}
}
