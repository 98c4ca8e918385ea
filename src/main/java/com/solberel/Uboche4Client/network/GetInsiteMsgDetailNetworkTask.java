/*
 * Requests one in-site message's detail under the GET_MSG_DETAIL action and parses the reply into
 * a ModelInsiteMsg; the pre and post hooks forward to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelInsiteMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsiteMsgDetailNetworkTask extends BaseNetworkTask<ModelInsiteMsg> {
		
	public interface OnGetInsiteMsgDetailNetworkTaskListner {
		public void onPreExecuteGetInsiteMsgDetail();
		public void onPostExecuteGetInsiteMsgDetail(ModelInsiteMsg insiteMsgDetail);
	}
	
	/**
	 * May stay null; both hooks check it, so the task then runs without callbacks.
	 */
	private OnGetInsiteMsgDetailNetworkTaskListner mTaskListner;
	
	public GetInsiteMsgDetailNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_MSG_DETAIL;
	}
	
	/**
	 * Returns a model only when "msg" equals ResponseCodeMapper.OK, ignoring case; an empty reply,
	 * another code, or a missing "msg" or "data" key, which throws JSONException, gives null.
	 */
	@Override
	protected ModelInsiteMsg analysisResult(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONObject data = jobject.getJSONObject("data");
					ModelInsiteMsg insiteMsg = new ModelInsiteMsg(data);
					return insiteMsg;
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
			mTaskListner.onPreExecuteGetInsiteMsgDetail();
	}
	
	/**
	 * Null reaches the listener for both a parse failure and a non-OK code.
	 */
	@Override
	protected void onPostExecute(ModelInsiteMsg result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetInsiteMsgDetail(result);
	}
	
	public OnGetInsiteMsgDetailNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}
	
	public void setTaskListner(OnGetInsiteMsgDetailNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
