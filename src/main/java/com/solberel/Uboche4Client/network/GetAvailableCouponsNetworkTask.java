/*
 * Fetches the coupons available to use. An OK reply's data array is mapped element by element to
 * ModelCoupon objects. The list, or null on any failure, is handed to an optional listener along
 * with the message code from BaseNetworkTask.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCoupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAvailableCouponsNetworkTask extends BaseNetworkTask<ArrayList<ModelCoupon>> {

	public GetAvailableCouponsNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Listener for both hooks. Set it before the task runs, or the pre-execute callback is missed.
	 */
	private OnGetAvailableCouponsNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelCoupon> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// The comparison ignores case, so "ok" and "OK" both pass.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelCoupon> ret = new ArrayList<ModelCoupon>();
					// The list keeps the server's order. An empty data array returns an empty list
					// rather than null.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelCoupon(item));
					}
					return ret;
				}
			}
		} catch (JSONException e) {
			// A malformed element anywhere discards the coupons already built and yields null.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_AVAILABLE_COUPON_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetAvailableCoupons();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelCoupon> result) {
		if (mTaskListner != null) {
			// The message code accompanies the list, so a null result can be examined further by
			// the caller.
			mTaskListner.onPostExecuteGetAvailableCoupons(getMsgCode(), result);
		}
	}

	public OnGetAvailableCouponsNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetAvailableCouponsNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetAvailableCouponsNetworkTaskListner {
		void onPreExecuteGetAvailableCoupons();

		void onPostExecuteGetAvailableCoupons(String msgCode, ArrayList<ModelCoupon> result);

	}

}
