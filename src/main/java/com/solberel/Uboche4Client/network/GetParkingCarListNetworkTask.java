/*
 * Requests the parking-car list under GET_PARKING_CAR_LIST and parses "data" into ModelParkingTask
 * objects. Unlike the sibling list tasks, analysisResult reserves null for a token error and
 * returns a list otherwise, and the listener also gets getMsgCode().
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelParkingTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetParkingCarListNetworkTask extends BaseNetworkTask<ArrayList<ModelParkingTask>> {

	public interface OnGetParkingCarListNetworkTaskListner {
		public void onPreExecuteGetParkingCarList();
		/**
		 * The result comes first and the message code second, the reverse of the other tasks that
		 * pass a code.
		 */
		public void onPostExecuteGetParkingCarList(ArrayList<ModelParkingTask> result, String msgcode);
	}

	private OnGetParkingCarListNetworkTaskListner mTaskListner;
	
	public GetParkingCarListNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_PARKING_CAR_LIST;
	}
	
	@Override
	protected ArrayList<ModelParkingTask> analysisResult(String result) {
		// Starting from an empty list means an empty reply, a missing "msg" or any code other than
		// OK or TOKEN_ERROR yields an empty list, not null.
		ArrayList<ModelParkingTask> models = new ArrayList<ModelParkingTask>();
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				String msg = jobject.getString("msg");
				if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray jary = jobject.getJSONArray("data");
					for (int i = 0; i < jary.length(); i++) {
						models.add(new ModelParkingTask(jary.getJSONObject(i)));
					}
				} else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(msg)) {
				    models = null;
				}
			}
		} catch (JSONException e) {
			// Items added before a JSONException stay: with three elements where the second is not
			// an object, the returned list holds one task.
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null)
			mTaskListner.onPreExecuteGetParkingCarList();
	}
	
	@Override
	protected void onPostExecute(ArrayList<ModelParkingTask> result) {
		if (mTaskListner != null)
			mTaskListner.onPostExecuteGetParkingCarList(result, getMsgCode());
	}
	
	public OnGetParkingCarListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}
	
	public void setTaskListner(OnGetParkingCarListNetworkTaskListner listner) {
		this.mTaskListner = listner;
	}
}
