/*
 * Posts a create-airport-order request and reports the outcome to a listener as the response's msg
 * code only. Request fields come from the map the caller passes to setParams and execute, and the
 * base adds access_token, city and v to it before sending.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 创建机场单
 */
public class CreateAirPortOrderNetworkTask extends BaseNetworkTask<String>{

	/**
	 * 监听接口
	 */
	public interface OnCreateAirPortOrderNetworkTaskListner {
		void onPreExecuteCreateAirPortOrder();
		void onPostExecuteCreateAirPortOrder(String retCode);
	}
	
	private OnCreateAirPortOrderNetworkTaskListner mTaskListner;
	
	public CreateAirPortOrderNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CREATE_AIRPORT_ORDER;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCreateAirPortOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCreateAirPortOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCreateAirPortOrder();
		}
	}
	
	/**
	 * The result argument is ignored; retCode is the msg value stored during doInBackground, or
	 * null if the body had none.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCreateAirPortOrder(getMsgCode());
		}
	}

}
