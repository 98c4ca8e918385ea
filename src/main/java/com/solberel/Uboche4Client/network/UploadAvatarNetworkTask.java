/*
 * Uploads avatar data by overriding the background step. It builds the endpoint URL, turns the
 * request map into name-value pairs, sends them through the shared HTTP client's avatar upload
 * call and reads the "msg" field from the JSON reply. That text, not the base task's message code,
 * is what the listener receives at completion.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadAvatarNetworkTask extends BaseNetworkTask<String> {

	public UploadAvatarNetworkTask(Context context) {
		super(context);
	}

	@Override
	protected String analysisResult(String result) {
		return null;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		// Only the first map passed to the task is read; any further maps are ignored.
		final HashMap<String, String> pMap = params[0];
		String url = VpSingleton.getInstance().getRootUrl() + getAction();

		MyHttpClient.getThreadSafeClient();
		List<NameValuePair> pList = new ArrayList<NameValuePair>();
		// Copies every map entry into a pair, so {"uid":"7"} becomes one pair uid=7; an empty map
		// sends an empty list.
		Object[] keys = pMap.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			pList.add(new BasicNameValuePair((String) keys[i], pMap
					.get((String) keys[i])));
		}

		String result = MyHttpClient.sharedInstance().executeUploadIAvatarRequest(url, pList);
		String msg = null;

		try {
			// An empty or null reply skips parsing, and a reply that is not JSON or has no "msg"
			// field throws JSONException; in either case msg stays null.
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = new JSONObject(result);
				msg = jsonObject.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Quits the inherited looper thread after parsing, whether or not parsing succeeded.
		mLooperThread.quitSafely();
		return msg;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.UPLOAD_AVATAR;
	}

	private OnUploadAvatarNetworkTaskListner mTaskListner;
	public OnUploadAvatarNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(
			OnUploadAvatarNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mTaskListner != null) {
			mTaskListner.onPreExecuteUploadAvatar();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListner != null) {
			mTaskListner.onPostExecuteUploadAvatar(result);
		}
	}
	
	public interface OnUploadAvatarNetworkTaskListner {
		void onPreExecuteUploadAvatar();

		void onPostExecuteUploadAvatar(String resultMsg);
	}
}
