/*
 * Posts a create-car request and tells an optional listener when it starts and which msg code the
 * server returned.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 创建车netWorkTask
 */
public class CreateCarNetworkTask extends BaseNetworkTask<String>{
	
	public interface OnCreateCarNetworkTaskListner {
		void onPreExecuteCreateCar();
		void onPostExecuteCreateCar(String retCode);
	}
	
	private OnCreateCarNetworkTaskListner mTaskListner;
	
	public CreateCarNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * No body parsing is done here; callers rely on getMsgCode, which the base fills before
	 * calling this method.
	 */
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CREATE_CAR;
	}

	/**
	 * @return the mTaskListner
	 */
	public OnCreateCarNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCreateCarNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	/**
	 * The base call comes first, so the shared parameters are added before the listener is
	 * notified that the request is starting.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCreateCar();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCreateCar(getMsgCode());
		}
	}

}
