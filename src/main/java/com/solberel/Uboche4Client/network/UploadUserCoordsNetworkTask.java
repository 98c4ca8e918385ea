/*
 * Uploads the user's coordinates through the shared network task base. An optional listener is
 * told when the request starts and receives the base task's message code at the end; the parsed
 * result is null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class UploadUserCoordsNetworkTask extends BaseNetworkTask<String> {

	public UploadUserCoordsNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPLOAD_USER_COORS;
	}

	private OnUploadUserCoordsNetworkTaskListner mTaskListner;
	public OnUploadUserCoordsNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnUploadUserCoordsNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUploadUserCoords();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUploadUserCoords(getMsgCode());
		}
	}
	
	public interface OnUploadUserCoordsNetworkTaskListner {
		void onPreExecuteUploadUserCoords();

		void onPostExecuteUploadUserCoords(String resultMsgCode);
	}
}
