/*
 * Fetches the details of one order. The data object of an OK reply is turned into a
 * ModelOrderDetail, and any failure yields null. The listener receives only that result, with no
 * message code.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelOrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单的详细信息
 */
public class GetHistoryOrderDetailNetworkTask extends BaseNetworkTask<ModelOrderDetail> {

	public GetHistoryOrderDetailNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional listener. It is checked for null before each callback.
	 */
	private OnGetHistoryOrderDetailNetworkTaskListner mTaskListner;

	@Override
	protected ModelOrderDetail analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// Case-insensitive OK check. A missing msg throws and is handled as a failure.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					// data must be an object. Its parsing is delegated entirely to
					// ModelOrderDetail, whose JSONException also ends in null.
					JSONObject jsonObject = json.getJSONObject("data");
					ModelOrderDetail result = new ModelOrderDetail(jsonObject);
					return result;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_HISTORY_ORDER_DETAIL;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetHistoryOrderDetail();
		}
	}

	@Override
	protected void onPostExecute(ModelOrderDetail result) {
		if (mTaskListner != null) {
			// Only the result is passed, so a null here does not show which failure occurred.
			mTaskListner.onPostExecuteGetHistoryOrderDetail(result);
		}
	}

	public OnGetHistoryOrderDetailNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnGetHistoryOrderDetailNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetHistoryOrderDetailNetworkTaskListner {
		void onPreExecuteGetHistoryOrderDetail();

		void onPostExecuteGetHistoryOrderDetail(ModelOrderDetail result);

	}

}
