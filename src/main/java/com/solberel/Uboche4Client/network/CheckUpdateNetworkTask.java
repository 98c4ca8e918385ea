/*
 * Asks the server for version information and turns the reply into a ModelVersion for a listener.
 * The base posts the request and stores msg. analysisResult then parses the same body again,
 * building a ModelVersion from data only when msg equals ResponseCodeMapper.OK.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本更新
 */
public class CheckUpdateNetworkTask extends BaseNetworkTask<ModelVersion>{
	
	/**
	 * 监听接口
	 */
	public interface OnCheckUpdateNetworkTaskListner {
		void onPreExecuteCheckUpdate();
		void onPostExecuteCheckUpdate(String retCode, ModelVersion version);
	}
	
	private OnCheckUpdateNetworkTaskListner mTaskListner;
	
	public CheckUpdateNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Returns null on an empty body, on a non-OK msg, or when the JSON cannot be parsed or lacks
	 * msg or data; the JSONException is printed and swallowed.
	 */
	@Override
	protected ModelVersion analysisResult(String result) {
		
		ModelVersion version = null;
		
		try {
			
			if (!TextUtils.isEmpty(result)) {
				
				JSONObject object = new JSONObject(result);
				
				// Compared case-sensitively, unlike CreatePayOrderNetworkTask, which uses
				// equalsIgnoreCase.
				if (ResponseCodeMapper.OK.equals(object.getString("msg"))) {
					
					JSONObject versionResult =  object.getJSONObject("data");
					version = new ModelVersion(versionResult);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return version;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CHECK_UPDATE;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCheckUpdateNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCheckUpdateNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCheckUpdate();
		}
	}
	
	@Override
	protected void onPostExecute(ModelVersion version) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCheckUpdate(getMsgCode(), version);
		}
	}

}
