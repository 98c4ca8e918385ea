/*
 * Requests the user's owned cars under GET_OWNED_CAR_LIST and parses the "data" array into
 * ModelParkedCar objects, the same model the parked-car list task uses; the pre and post hooks
 * forward to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelParkedCar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOwnedCarListNetworkTask extends BaseNetworkTask<ArrayList<ModelParkedCar>> {

	public interface OnGetOwnedCarListNetworkTaskListner {
		public void onPreExecuteGetOwnedCarList();
		public void onPostExecuteGetOwnedCarList(ArrayList<ModelParkedCar> result);
	}

	/**
	 * Null unless set; the hooks then skip the callback.
	 */
	private OnGetOwnedCarListNetworkTaskListner mTaskListner;
	
	public GetOwnedCarListNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_OWNED_CAR_LIST;
	}
	
	/**
	 * Only an OK "msg" (case ignored) returns a list, empty for an empty "data" array. Another
	 * code, an empty reply or a JSONException at any element returns null, so the listener sees
	 * either every car or none.
	 */
	@Override
	protected ArrayList<ModelParkedCar> analysisResult(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray jary = jobject.getJSONArray("data");
					ArrayList<ModelParkedCar> carmodels = new ArrayList<ModelParkedCar>();
					for (int i = 0; i < jary.length(); i++) {
						carmodels.add(new ModelParkedCar(jary.getJSONObject(i)));
					}
					return carmodels;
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
			mTaskListner.onPreExecuteGetOwnedCarList();
	}

	/**
	 * No message code is passed, so a null result cannot be traced to its cause here.
	 */
	@Override
	protected void onPostExecute(ArrayList<ModelParkedCar> result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetOwnedCarList(result);
	}

	public OnGetOwnedCarListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetOwnedCarListNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
