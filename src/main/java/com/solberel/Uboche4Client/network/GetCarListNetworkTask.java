/*
 * Fetches the car list. An OK reply's data array is converted element by element into ModelCar
 * objects. The list, or null on failure, is delivered to an optional listener together with the
 * message code from BaseNetworkTask.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取车辆列表
 */
public class GetCarListNetworkTask extends BaseNetworkTask<ArrayList<ModelCar>> {

	public GetCarListNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Listener used by both hooks. Null is allowed and silences the callbacks.
	 */
	private OnGetCarListNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelCar> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// msg is compared without regard to case. data is read only once this check
				// passes.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelCar> ret = new ArrayList<ModelCar>();
					// Order follows the array. If one element fails in ModelCar's constructor with
					// a JSONException, the whole result becomes null.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelCar(item));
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
		return UboAPIEnum.GET_CAR_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			// Fires after the superclass pre-execute work, so the base setup happens first.
			mTaskListner.onPreExecuteGetCarList();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelCar> result) {
		if (mTaskListner != null) {
			// The listener receives the message code alongside the possibly null list.
			mTaskListner.onPostExecuteGetCarList(getMsgCode(), result);
		}
	}

	public OnGetCarListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetCarListNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetCarListNetworkTaskListner {
		void onPreExecuteGetCarList();

		void onPostExecuteGetCarList(String msgCode, ArrayList<ModelCar> result);

	}

}
