/*
 * Sends a cancel-airport-order request through the base task and reports only the server's msg
 * code to a listener. The base onPreExecute adds the shared parameters before the listener is told
 * the request is starting. After a non-empty response, the listener receives the msg value read
 * from the JSON reply.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 取消机场单
 */
public class CancelAirportOrderNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听接口
	 */
	public interface OnCancelAirportOrderNetworkTaskListner {
		void onPreExecuteCancelAirportOrder();
		void onPostExecuteCancelAirportOrder(String retCode);
	}
	
	private OnCancelAirportOrderNetworkTaskListner mTaskListner;
	
	public CancelAirportOrderNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Returns null, so callers learn the outcome through getMsgCode rather than through the task
	 * result.
	 */
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CANCEL_AIRPORT_OEDER;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCancelAirportOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCancelAirportOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCancelAirportOrder();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCancelAirportOrder(getMsgCode());
		}
	}

}
