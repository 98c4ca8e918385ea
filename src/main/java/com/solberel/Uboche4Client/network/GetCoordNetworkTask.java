/*
 * Fetches a latitude/longitude pair. An OK reply's data object is read for lat and lng and
 * returned as a LatLng; every other case gives null. The result goes to an optional listener
 * without a message code.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取经纬度坐标
 */
public class GetCoordNetworkTask extends BaseNetworkTask<LatLng> {

	public GetCoordNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional listener. If it is null, both hooks do nothing.
	 */
	private OnGetCoordNetworkTaskListner mTaskListner;

	@Override
	protected LatLng analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// This comparison is case-sensitive, unlike the other tasks here, so only an exact
				// match to ResponseCodeMapper.OK succeeds. Placing the constant first keeps the
				// comparison on a non-null receiver.
				if (ResponseCodeMapper.OK.equals(json.getString("msg"))) {
					JSONObject data = json.getJSONObject("data");
					// Both lat and lng must be present. Either one missing throws, and the method
					// returns null.
					double lat = data.getDouble("lat");
					double lng = data.getDouble("lng");
					// Latitude is passed first, matching LatLng's constructor order.
					return new LatLng(lat, lng);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_COORDS;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetCoord();
		}
	}

	@Override
	protected void onPostExecute(LatLng result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteGetCoord(result);
		}
	}

	public OnGetCoordNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetCoordNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetCoordNetworkTaskListner {
		void onPreExecuteGetCoord();

		void onPostExecuteGetCoord(LatLng result);

	}

}
