/*
 * Requests the unread message count under GET_NOT_READ_MESSAGE_COUNT; analysisResult carries the
 * count as a string and onPostExecute converts it back to an int for the listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotReadMessageCountNetworkTask extends BaseNetworkTask<String> {

	public interface OnGetNotReadMessageCountNetworkTaskListner {
		public void onPreExecuteGetNotReadMessageCount();
		public void onPostExecuteGetNotReadMessageCount(String msgCode, int count);
	}

	private OnGetNotReadMessageCountNetworkTaskListner mTaskListner;
	
	public GetNotReadMessageCountNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_NOT_READ_MESSAGE_COUNT;
	}
	
	/**
	 * The result is always the text of an int, since it is either the "0" default or
	 * String.valueOf of optInt.
	 */
	@Override
	protected String analysisResult(String result) {
		String count = "0";
		try {
			// Reads "data" without checking the msg code. A missing or non-numeric field or a JSON
			// error yields "0".
			count = String.valueOf(new JSONObject(result).optInt("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null)
			mTaskListner.onPreExecuteGetNotReadMessageCount();
	}

	/**
	 * Integer.parseInt reverses analysisResult's conversion, e.g. a "data" of 5 becomes "5" and
	 * then 5; the listener also gets getMsgCode().
	 */
	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetNotReadMessageCount(getMsgCode(), Integer.parseInt(result));
	}

	public OnGetNotReadMessageCountNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetNotReadMessageCountNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
