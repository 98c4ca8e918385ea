/*
 * Fetches application configuration and stores each entry of the data array in VpSingleton, keyed
 * by its k value with its v value. The listener is then told the outcome: an empty, non-null
 * string means the reply was OK, and null means the reply was empty, not OK or malformed.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.utils.VpSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用配置，逐项保存为键值
 */
public class GetAppConfigureNetworkTask extends BaseNetworkTask<String> {

	public GetAppConfigureNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional listener. It is checked for null in both hooks, so the task runs without one.
	 */
	private OnGetAppConfigureNetworkTaskListner mTaskListner;

	@Override
	protected String analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					// This carries no content; only whether the result is null matters to the
					// listener.
					String ret = new String();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						// Entries are saved as they are read. If the third of five items lacks k,
						// the first two stay saved while the method still returns null.
						VpSingleton.getInstance().saveKeyValue(item.getString("k"), item.getString("v"));
					}
					return ret;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_APPGONFIGURE;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetAppConfigure();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteGetAppConfigure(result);
		}
	}

	public OnGetAppConfigureNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetAppConfigureNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetAppConfigureNetworkTaskListner {
		void onPreExecuteGetAppConfigure();

		void onPostExecuteGetAppConfigure(String result);

	}

}
