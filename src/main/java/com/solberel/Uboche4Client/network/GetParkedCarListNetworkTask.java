/*
 * Requests the parked-car list under GET_PARKED_CAR_LIST and parses the "data" array into
 * ModelParkedCar objects; the parsing matches the owned-car task, and only the action and listener
 * differ.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelParkedCar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetParkedCarListNetworkTask extends BaseNetworkTask<ArrayList<ModelParkedCar>> {
	
	public interface OnGetParkedCarListNetworkTaskListner {
		public void onPreExecuteGetParkedCarList();
		public void onPostExecuteGetParkedCarList(ArrayList<ModelParkedCar> result);
	}
	
	/**
	 * Optional; each hook checks it for null.
	 */
	private OnGetParkedCarListNetworkTaskListner mTaskListner;
	
	public GetParkedCarListNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_PARKED_CAR_LIST;
	}
	
	/**
	 * An OK "msg" (case ignored) returns a list, possibly empty; other codes, an empty reply, a
	 * missing "msg" or "data", or a non-object element throw or fall through to null, so a partial
	 * list is never returned.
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
			mTaskListner.onPreExecuteGetParkedCarList();
	}
	
	/**
	 * The listener gets only the result, null on any failure, with no message code.
	 */
	@Override
	protected void onPostExecute(ArrayList<ModelParkedCar> result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetParkedCarList(result);
	}
	
	public OnGetParkedCarListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}
	
	public void setTaskListner(OnGetParkedCarListNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
