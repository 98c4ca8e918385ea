/*
 * Loads the advertisement list and gives it to a listener as JSONObjects. The base posts the
 * request. analysisResult parses the body and copies each element of the data array into a new
 * list when msg matches ResponseCodeMapper.OK ignoring case. Unlike the other tasks here, the
 * listener does not receive the msg code.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告列表
 */
public class GetAdListNetworkTask extends BaseNetworkTask<ArrayList<JSONObject>>{
	
	/**
	 * 监听接口
	 */
	public interface OnGetAdListNetworkTaskListner {
		void onPreExecuteGetAdList();
		void onPostExecuteGetAdList(ArrayList<JSONObject> adList);
	}
	
	private OnGetAdListNetworkTaskListner mTaskListner;
	
	public GetAdListNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected ArrayList<JSONObject> analysisResult(String result) {
		
		// The list is created before parsing, so the method never returns null. An empty body, a
		// non-OK msg or an early JSONException gives an empty list. If an element fails midway,
		// the list is only partly filled.
		ArrayList<JSONObject> adList = new ArrayList<JSONObject>();
		
		try {
			
			if (!TextUtils.isEmpty(result)) {

				JSONObject adListObject = new JSONObject(result);
				
				if (adListObject.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {

					JSONArray adArray = adListObject.getJSONArray("data");
					
					for (int i=0; i<adArray.length(); i++) {
						adList.add(adArray.getJSONObject(i));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return adList;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.GET_AD_LIST;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnGetAdListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnGetAdListNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteGetAdList();
		}
	}
	
	@Override
	protected void onPostExecute(ArrayList<JSONObject> adList) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteGetAdList(adList);
		}
	}

}
