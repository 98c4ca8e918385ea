/*
 * Fetches the history order list. An OK reply's data array is mapped element by element to
 * ModelOrder objects. The list, or null when the reply is empty, not OK or unparsable, is passed
 * with the message code from BaseNetworkTask to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取历史订单列表
 */
public class GetHistoryOrderListNetworkTask extends BaseNetworkTask<ArrayList<ModelOrder>> {

	public GetHistoryOrderListNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Listener for both lifecycle hooks. It must be set before execution for the pre-execute
	 * callback to arrive.
	 */
	private OnGetHistoryOrderListNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelOrder> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// msg is compared ignoring case. data is read only after this check passes.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelOrder> ret = new ArrayList<ModelOrder>();
					// Orders keep the array's order. An empty array gives an empty list, while one
					// bad element makes the whole result null.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelOrder(item));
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
		return UboAPIEnum.GET_HISTORY_ORDER_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetHistoryOrderList();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelOrder> result) {
		if (mTaskListner != null) {
			// The message code accompanies the list, so callers can inspect it when the list is
			// null.
			mTaskListner.onPostExecuteGetHistoryOrderList(getMsgCode(), result);
		}
	}

	public OnGetHistoryOrderListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnGetHistoryOrderListNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetHistoryOrderListNetworkTaskListner {
		void onPreExecuteGetHistoryOrderList();

		void onPostExecuteGetHistoryOrderList(String msgCode, ArrayList<ModelOrder> result);

	}

}
