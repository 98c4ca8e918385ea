/*
 * Fetches the airport list. analysisResult turns each element of the reply's data array into a
 * ModelStation and stores the finished list in VpSingleton. The pre- and post-execute hooks
 * forward to an optional listener. The listener gets null when the reply is empty, its msg is not
 * OK, or any part fails to parse.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取机场列表
 */
public class GetAirPortListNetworkTask extends
		BaseNetworkTask<ArrayList<ModelStation>> {

	public GetAirPortListNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional callback target. While it is null both hooks do nothing, so it must be set before
	 * the task starts for the pre-execute call to arrive.
	 */
	private OnGetAirPortListNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelStation> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// The OK check ignores case. A missing msg or data key throws JSONException, which
				// ends in the null return below.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelStation> ret = new ArrayList<ModelStation>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelStation(item));
					}
					// This runs only after every item has parsed, so a failure on any element
					// skips caching for this reply.
					VpSingleton.getInstance().setAirPortList(ret);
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
		return UboAPIEnum.GET_AIRPORT_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetAirPortList();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelStation> result) {
		// Unlike some sibling tasks, this passes only the list and no message code.
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteGetAirPortList(result);
		}
	}

	public OnGetAirPortListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetAirPortListNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetAirPortListNetworkTaskListner {
		void onPreExecuteGetAirPortList();

		void onPostExecuteGetAirPortList(ArrayList<ModelStation> result);

	}

}
