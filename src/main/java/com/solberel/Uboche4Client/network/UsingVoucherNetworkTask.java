/*
 * Runs the using-voucher request through the shared network task base. An optional listener is
 * notified before it starts and receives the base task's message code afterwards, while the parsed
 * result stays null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UsingVoucherNetworkTask extends BaseNetworkTask<String> {

	public UsingVoucherNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.USING_VOUCHER;
	}

	private OnUsingVoucherNetworkTaskListner mTaskListner;
	public OnUsingVoucherNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnUsingVoucherNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUsingVoucher();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUsingVoucher(getMsgCode());
		}
	}
	
	public interface OnUsingVoucherNetworkTaskListner {
		void onPreExecuteUsingVoucher();

		void onPostExecuteUsingVoucher(String resultMsgCode);
	}
}
