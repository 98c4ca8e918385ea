/*
 * Posts a delete-car request and reports the server's msg code to an optional listener once a
 * non-empty response arrives. The car to delete must be named in the map given to setParams and
 * execute, and the base adds the token, city and version fields.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 删除车相关的NetworkTask
 */
public class DeleteCarNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听器
	 */
	public interface OnDeleteCarNetworkTaskListner {
		
		void onPreExecuteDeleteCar();
		void onPostExecuteDeleteCar(String retCode);
	}
	
	private OnDeleteCarNetworkTaskListner mTaskListner;
	
	public DeleteCarNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Returns null; the outcome is read through getMsgCode.
	 */
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.DELETE_CAR;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnDeleteCarNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnDeleteCarNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteDeleteCar();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteDeleteCar(getMsgCode());
		}
	}
}
