/*
 * Fetches a cost estimate from the server and hands it to a listener as a string. The base posts
 * the request and stores msg. analysisResult then parses the body again and returns data when msg
 * matches ResponseCodeMapper.OK ignoring case. The listener receives the msg code and the
 * estimate.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取费用估算值
 */
public class ExtimatedCostNetworkTask extends BaseNetworkTask<String>{

	/**
	 * 监听接口
	 */
	public interface OnExtimatedCostNetworkTaskListner {
		void onPreExecuteExtimatedCost();
		void onPostExecuteExtimatedCost(String retCode, String retValue);
	}
	
	private OnExtimatedCostNetworkTaskListner mTaskListner;
	
	public ExtimatedCostNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Null means an empty body, a non-OK msg, or a JSONException such as a missing msg or data
	 * field; the exception is printed and not rethrown.
	 */
	@Override
	protected String analysisResult(String result) {
		
		String estimatedCostString = null;
		
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject estimatedCostObject = new JSONObject(result);
				if (estimatedCostObject.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					estimatedCostString = estimatedCostObject.getString("data");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return estimatedCostString;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.EXTIMATED_COST;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnExtimatedCostNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnExtimatedCostNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteExtimatedCost();
		}
	}
	
	/**
	 * Runs on the UI thread with the value analysisResult returned, and only when the response was
	 * non-empty.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteExtimatedCost(getMsgCode(), result);
		}
	}

}
