/*
 * Requests the in-site message list under GET_MSG_LIST and parses the reply's "data" array into
 * ModelInsiteMsg objects, reporting to an optional listener from the pre and post hooks.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelInsiteMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInsiteMsgListNetworkTask extends BaseNetworkTask<ArrayList<ModelInsiteMsg>> {

	public interface OnGetInsiteMsgListNetworkTaskListner {
		public void onPreExecuteGetInsiteMsgList();
		public void onPostExecuteGetInsiteMsgList(ArrayList<ModelInsiteMsg> result);
	}

	/**
	 * Null by default; the hooks skip the callback while it is null.
	 */
	private OnGetInsiteMsgListNetworkTaskListner mTaskListner;
	
	public GetInsiteMsgListNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_MSG_LIST;
	}
	
	/**
	 * Builds the list only for an OK "msg" (case ignored); an empty "data" array gives an empty
	 * list rather than null, so the two mean different things. Any other code, an empty reply, or
	 * a JSONException, such as a non-object element at any index, gives null and drops the items
	 * already parsed.
	 */
	@Override
	protected ArrayList<ModelInsiteMsg> analysisResult(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray jary = jobject.getJSONArray("data");
					ArrayList<ModelInsiteMsg> models = new ArrayList<ModelInsiteMsg>();
					for (int i = 0; i < jary.length(); i++) {
						models.add(new ModelInsiteMsg(jary.getJSONObject(i)));
					}
					return models;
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
			mTaskListner.onPreExecuteGetInsiteMsgList();
	}
	
	@Override
	protected void onPostExecute(ArrayList<ModelInsiteMsg> result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetInsiteMsgList(result);
	}
	
	public OnGetInsiteMsgListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}
	
	public void setTaskListner(OnGetInsiteMsgListNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
