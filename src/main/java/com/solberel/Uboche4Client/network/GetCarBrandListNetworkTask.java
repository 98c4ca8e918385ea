/*
 * Fetches car brands. Each element of an OK reply's data array becomes a ModelCarBrand, in order.
 * The resulting list, or null when the reply is empty, not OK or unparsable, goes to the listener
 * with the message code from BaseNetworkTask.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCarBrand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取车品牌列表
 */
public class GetCarBrandListNetworkTask extends BaseNetworkTask<ArrayList<ModelCarBrand>> {

	public GetCarBrandListNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional callback holder. Both lifecycle hooks skip it when it is null.
	 */
	private OnGetCarBrandListNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelCarBrand> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// A reply lacking msg throws here and is treated like a failed request.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelCarBrand> ret = new ArrayList<ModelCarBrand>();
					// Three array elements produce a three-item list. A zero-length array gives an
					// empty, non-null list.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelCarBrand(item));
					}
					return ret;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for empty input, a non-OK msg, or any JSONException caught above.
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_CAR_BRAND_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetCarBrandList();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelCarBrand> result) {
		if (mTaskListner != null) {
			// The result is passed with the message code; this override does not call the
			// superclass.
			mTaskListner.onPostExecuteGetCarBrandList(getMsgCode(), result);
		}
	}

	public OnGetCarBrandListNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetCarBrandListNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetCarBrandListNetworkTaskListner {
		void onPreExecuteGetCarBrandList();

		void onPostExecuteGetCarBrandList(String msgCode, ArrayList<ModelCarBrand> result);

	}

}
