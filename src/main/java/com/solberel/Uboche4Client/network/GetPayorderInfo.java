/*
 * Requests pay order information under GET_PAY_INFO and parses the reply's "data" object into a
 * ModelPayorderInfo. onPostExecute passes getMsgCode() with the result, so the listener receives
 * the code beside a possibly null result.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelPayorderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayorderInfo extends BaseNetworkTask<ModelPayorderInfo> {
	
	/**
	 * onPostExecuteGetPayorderInfo takes the message code first, then the result.
	 */
	public interface OnGetPayorderInfoNetworkTaskListner {
		public void onPreExecuteGetPayorderInfo();
		public void onPostExecuteGetPayorderInfo(String msgCode,
				ModelPayorderInfo result);
	}

	/**
	 * Null until setTaskListner is called; the hooks skip it while null.
	 */
	private OnGetPayorderInfoNetworkTaskListner mTaskListner;
	
	public GetPayorderInfo(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_PAY_INFO;
	}
	
	/**
	 * An OK "msg" (case ignored) gives a model; HAS_NO_DATA, another code, an empty reply, or a
	 * JSONException such as one from a missing "data" object all give null.
	 */
	@Override
	protected ModelPayorderInfo analysisResult(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if (msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONObject data = jobject.getJSONObject("data");
					ModelPayorderInfo payorderInfo = new ModelPayorderInfo(data);
					return payorderInfo;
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
			mTaskListner.onPreExecuteGetPayorderInfo();
	}

	@Override
	protected void onPostExecute(ModelPayorderInfo result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetPayorderInfo(getMsgCode(), result);
	}

	public OnGetPayorderInfoNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetPayorderInfoNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
