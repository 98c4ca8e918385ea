/*
 * Creates a payment order on the server and returns the new order id to a listener. The base sends
 * the request and records msg. analysisResult then reparses the body and, when msg matches
 * ResponseCodeMapper.OK ignoring case, takes data as the id string. The listener gets both the msg
 * code and that id.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建支付单
 */
public class CreatePayOrderNetworkTask extends BaseNetworkTask<String> {

	/**
	 * 监听接口
	 */
	public interface OnCreatePayOrderNetworkTaskListner {
		void onPreExecuteCreatePayOrder();
		void onPostExecuteCreatePayOrder(String retCode, String retValue);
	}
	
	private OnCreatePayOrderNetworkTaskListner mTaskListner;
	
	public CreatePayOrderNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Yields null for an empty body, a non-OK msg or any JSONException, so a listener must check
	 * the id before using it.
	 */
	@Override
	protected String analysisResult(String result) {
		String orderId = null;
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject orderObject = new JSONObject(result);
				
				if (orderObject.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					orderId = orderObject.getString("data");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return orderId;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CREATE_PAY_ORDER;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCreatePayOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCreatePayOrderNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCreatePayOrder();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCreatePayOrder(getMsgCode(), result);
		}
	}

}
