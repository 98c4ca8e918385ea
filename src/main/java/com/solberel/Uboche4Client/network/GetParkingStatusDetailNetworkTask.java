/*
 * Requests parking status details under GET_PARKING_STATUS_DETAIL and hands the "data" array's
 * elements to the listener as raw JSONObject items, without a model class. Null marks a token
 * error; every other outcome yields a list.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetParkingStatusDetailNetworkTask extends BaseNetworkTask<ArrayList<JSONObject>> {

	public interface OnGetParkingStatusDetailNetworkTaskListner {
		public void onPreExecuteGetParkingStatusDetail();
		public void onPostExecuteGetParkingStatusDetail(ArrayList<JSONObject> result);
	}

	private OnGetParkingStatusDetailNetworkTaskListner mTaskListner;
	
	public GetParkingStatusDetailNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_PARKING_STATUS_DETAIL;
	}
	
	@Override
	protected ArrayList<JSONObject> analysisResult(String result) {
		// Empty by default, so an empty reply, a missing "msg" or a code other than OK and
		// TOKEN_ERROR returns an empty list.
		ArrayList<JSONObject> models = new ArrayList<JSONObject>();
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray jary = jobject.getJSONArray("data");
					for (int i = 0; i < jary.length(); i++) {
						models.add(jary.getJSONObject(i));
					}
				} else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(msg)) {
				    models = null;
				}
			}
		} catch (JSONException e) {
			// Elements read before the exception are kept, e.g. a non-object at index 2 leaves the
			// first two.
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null)
			mTaskListner.onPreExecuteGetParkingStatusDetail();
	}
	
	/**
	 * No message code is passed, so the listener tells a token error apart only by the null
	 * result.
	 */
	@Override
	protected void onPostExecute(ArrayList<JSONObject> result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetParkingStatusDetail(result);
	}
	
	public OnGetParkingStatusDetailNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}
	
	public void setTaskListner(OnGetParkingStatusDetailNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
