/*
 * Runs the use-voucher request through the shared network task base. Unlike the tasks that report
 * a message code, it returns the raw response from analysisResult and passes the completion string
 * straight to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UseVoucherNetworkTask extends BaseNetworkTask<String> {

	public UseVoucherNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		// Returns the response unchanged, so no parsing happens here and the listener must
		// interpret the text.
		return result;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.USE_VOUCHER;
	}

	private OnUseVoucherNetworkTaskListner mTaskListner;
	public OnUseVoucherNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnUseVoucherNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUseVoucher();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUseVoucher(result);
		}
	}
	
	public interface OnUseVoucherNetworkTaskListner {
		void onPreExecuteUseVoucher();

		void onPostExecuteUseVoucher(String resultStr);
	}
}
