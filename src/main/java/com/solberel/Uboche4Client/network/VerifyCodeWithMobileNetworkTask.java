/*
 * Runs the mobile verification-code request through the shared network task base. The raw response
 * is returned unparsed, and the completion string goes to an optional listener, which is also told
 * when the request starts.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class VerifyCodeWithMobileNetworkTask extends BaseNetworkTask<String> {

	public VerifyCodeWithMobileNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return result;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.VERIFY_CODE_WITH_MOBILE;
	}

	private OnVerifyCodeWithMobileNetworkTaskListner mTaskListner;
	public OnVerifyCodeWithMobileNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnVerifyCodeWithMobileNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteVerifyCodeWithMobile();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteVerifyCodeWithMobile(result);
		}
	}
	
	public interface OnVerifyCodeWithMobileNetworkTaskListner {
		void onPreExecuteVerifyCodeWithMobile();

		void onPostExecuteVerifyCodeWithMobile(String resultStr);
	}
}
