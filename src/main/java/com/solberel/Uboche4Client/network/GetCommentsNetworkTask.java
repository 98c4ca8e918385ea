/*
 * Fetches a list of station comments. Each element of an OK reply's data array becomes a
 * ModelStationComment, in order. The list, or null for an empty, non-OK or malformed reply, is
 * passed with the message code from BaseNetworkTask to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStationComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论列表
 */
public class GetCommentsNetworkTask extends BaseNetworkTask<ArrayList<ModelStationComment>> {

	public GetCommentsNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Callback target for both hooks. Null means no notifications.
	 */
	private OnGetCommentsNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelStationComment> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// msg must exist and match OK, ignoring case; otherwise the method falls through
				// to null.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelStationComment> ret = new ArrayList<ModelStationComment>();
					// An empty data array returns an empty list, which the listener can tell apart
					// from the null failure result.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelStationComment(item));
					}
					return ret;
				}
			}
		} catch (JSONException e) {
			// The exception is printed and swallowed; the caller sees only null.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_COMMENTS;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetComments();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelStationComment> result) {
		if (mTaskListner != null) {
			// The message code travels with the result, so a failure can be inspected by the
			// listener.
			mTaskListner.onPostExecuteGetComments(getMsgCode(), result );
		}
	}

	public OnGetCommentsNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetCommentsNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetCommentsNetworkTaskListner {
		void onPreExecuteGetComments();

		void onPostExecuteGetComments(String msgCode,ArrayList<ModelStationComment> result);

	}

}
