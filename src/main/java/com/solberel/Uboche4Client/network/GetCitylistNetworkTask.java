/*
 * Fetches the city list. analysisResult builds ModelCity objects from an OK reply's data array and
 * stores the complete list in VpSingleton before returning it. The listener then receives the
 * list, or null on failure, plus the message code from BaseNetworkTask.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取城市列表并缓存
 */
public class GetCitylistNetworkTask extends BaseNetworkTask<ArrayList<ModelCity>> {

	public GetCitylistNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional listener. When it is null, the callbacks are skipped but caching still happens
	 * during parsing.
	 */
	private OnGetCitylistNetworkTaskListner mTaskListner;

	@Override
	protected ArrayList<ModelCity> analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// The OK test ignores case. A non-OK reply neither builds nor caches a list.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					JSONArray array = json.getJSONArray("data");
					ArrayList<ModelCity> ret = new ArrayList<ModelCity>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ret.add(new ModelCity(item));
					}
					// Caching follows the loop, so the cache is updated only when every element
					// parsed. An empty array caches an empty list.
					VpSingleton.getInstance().setCityList(ret);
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
		return UboAPIEnum.GET_CITY_LIST;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetCitylist();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelCity> result) {
		if (mTaskListner != null) {
			// Listeners get the same list instance that was just cached.
			mTaskListner.onPostExecuteGetCitylist(getMsgCode(), result);
		}
	}

	public OnGetCitylistNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetCitylistNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetCitylistNetworkTaskListner {
		void onPreExecuteGetCitylist();

		void onPostExecuteGetCitylist(String msgCode, ArrayList<ModelCity> result);

	}

}
