/*
 * Requests the user's airport order under GET_MY_AIRPORT_ORDER and parses the reply's "data"
 * object into a ModelAirPortOrder, forwarding the pre and post hooks to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelAirPortOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyAirPortOrderNetworkTask extends BaseNetworkTask<ModelAirPortOrder> {
	
	public interface OnGetMyAirPortOrderNetworkTaskListner {
		public void onPreExecuteGetMyAirPortOrder();
		public void onPostExecuteGetMyAirPortOrder(ModelAirPortOrder result);
	}
	
	/**
	 * Left null unless setTaskListner is called; the hooks then do nothing.
	 */
	private OnGetMyAirPortOrderNetworkTaskListner mTaskListner;
	
	public GetMyAirPortOrderNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_MY_AIRPORT_ORDER;
	}
	
	/**
	 * An OK "msg" (case ignored) yields a model. HAS_NO_DATA returns null, the same value that
	 * another code, an empty reply or a JSONException produce, so the result alone does not tell
	 * "no order" apart from a failure.
	 */
	@Override
	protected ModelAirPortOrder analysisResult(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONObject data = jobject.getJSONObject("data");
					ModelAirPortOrder airPortOrder = new ModelAirPortOrder(data);
					return airPortOrder;
				} else if (msg.equalsIgnoreCase(ResponseCodeMapper.HAS_NO_DATA)) {
					return null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null)
			mTaskListner.onPreExecuteGetMyAirPortOrder();
	}
	
	/**
	 * Unlike some sibling tasks, no message code is passed on, only the result.
	 */
	@Override
	protected void onPostExecute(ModelAirPortOrder result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetMyAirPortOrder(result);
	}

	public OnGetMyAirPortOrderNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetMyAirPortOrderNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
