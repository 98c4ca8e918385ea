/*
 * Runs the SEND_LOST_CAR_SMS request through BaseNetworkTask. The task keeps no parsed data and
 * reports the outcome only as getMsgCode() to the optional listener, which also hears onPreExecute
 * after the base class's own setup.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * Asks the server to text the user about a lost parking card; the listener gets the server's msg code.
 */
public class SendLostCardSMSNetworkTask extends BaseNetworkTask<String> {

	public interface OnSendLostCardSMSNetworkTaskListner {

		void onPreExecuteSendLostCardSMS();

		void onPostExecuteSendLostCardSMS(String retCode);
	}

	private OnSendLostCardSMSNetworkTaskListner mTaskListner;

	public SendLostCardSMSNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.SEND_LOST_CAR_SMS;
	}

	public OnSendLostCardSMSNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnSendLostCardSMSNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteSendLostCardSMS();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Without a listener, the outcome is not reported anywhere.
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteSendLostCardSMS(getMsgCode());
		}
	}
}
