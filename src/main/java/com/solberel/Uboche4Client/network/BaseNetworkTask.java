package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynctask Base Class
 * 
 * @param <T>
 */
public abstract class BaseNetworkTask<T> extends
		AsyncTask<HashMap<String, String>, Void, T> {

	private HashMap<String, String> mParams;
	private Context mContext;
	private String mMsgCode;
	
	/**
	 * Every task starts its own looper thread, used only to send the hide-loading message when the
	 * request fails; it quits once doInBackground is done.
	 */
	LooperThread mLooperThread = new LooperThread();

	public BaseNetworkTask(Context context) {
		// The thread starts here, so its handler may still be null when doInBackground first reads
		// it.
		mContext = context;
		mLooperThread.start();
	}

	/**
	 * Turns the raw response body into this task's result. Only called with a non-empty body, even
	 * if it is not valid JSON.
	 */
	protected abstract T analysisResult(String result);

	public abstract UboAPIEnum getAction();

	public String getMsgCode() {
		return mMsgCode;
	}

	@Override
	protected T doInBackground(HashMap<String, String>... maps) {

		// Only the first map is used. It must not be null, or the key lookup below throws.
		HashMap<String, String> params = maps[0];

		/**
		 * 合成URL
		 */
		String requestUrl = VpSingleton.getInstance()
				.getRootUrl() + getAction();
		
		MLog.d("TAG_" +getAction(), "doInBackground(): url is " + requestUrl);

		/**
		 * 加载请求参数
		 */
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// A HashMap gives no key order, so parameters are sent in no fixed order.
		Object[] key = params.keySet().toArray();

		for (int i = 0; i < key.length; i++) {
			parameters.add(new BasicNameValuePair((String) key[i], params
					.get((String) key[i])));
		}
		/**
		 * 输出请求参数
		 */
		// the access token is left out of the logged parameters
		List<NameValuePair> loggedParameters = new ArrayList<NameValuePair>();
		for (NameValuePair pair : parameters) {
			// Only the access token is left out of the log. Every other parameter, and the full
			// response body, is logged.
			if (!"access_token".equals(pair.getName())) {
				loggedParameters.add(pair);
			}
		}
		
		MLog.d("TAG_" +getAction(), "doInBackground(): params is " +  Utils.params2Json(loggedParameters));
		

		/**
		 * 发送请求和获得返回结果
		 */
		String strResult = MyHttpClient.sharedInstance().executeEncrptedPostRequest(requestUrl, parameters);
		MLog.d("TAG_" +getAction(), "doInBackground(): strResult is " + strResult);
		T obj = null;

		/**
		 * 解析数据并发布到前台组件
		 */
		if (!TextUtils.isEmpty(strResult)) {
			try {
				JSONObject json = new JSONObject(strResult);
				// This is read before analysisResult runs. If the body is not JSON or has no
				// "msg", the code stays as it was (null on the first run), and parsing still goes
				// ahead.
				mMsgCode = json.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			obj = analysisResult(strResult);
		} else {

			// hide progress dialog only in cases when we failed to get data
			if (mLooperThread.mHandler != null) {
				// If the looper thread has not created its handler yet, the loading indicator is
				// not hidden from here.
				mLooperThread.mHandler.sendEmptyMessage(0);
			}
			// Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so listeners
			// get no post callback when the response is empty.
			cancel(false);
		}
		mLooperThread.quitSafely();
		return obj;
	}

	@Override
	protected void onPreExecute() {

		/**
		 * 添加公共请求参数
		 */
		if (null != mParams) {

			// Common parameters are added only when setParams was called before execute. They go
			// into the caller's own map.
			String token = VpSingleton.getInstance(mContext).getUserToken();
			if (!TextUtils.isEmpty(token)) {
				mParams.put("access_token", token);	
			} else {
				MLog.e("COSTOM_E", "target api is ======================> " + getAction());
			}

			// Update-user-info requests never get the city added.
			if (!getAction().equals(UboAPIEnum.UPDATE_USER_INFO)) {
				
			ModelCity city = VpSingleton.getInstance().getCurrentCity();
			
			// A city the caller already set is kept. Without a current city, no city is sent.
			if (city != null && !mParams.containsKey("city")) {
				mParams.put("city", city.getPinyin());
			}
			
			}
			
			// This always overwrites any "v" the caller passed.
			mParams.put("v", "1.3");
		}
	}

	/**
	 * @param params
	 *            the mParams to set
	 */
	public void setParams(HashMap<String, String> params) {
		// The map is not copied, so onPreExecute adds the token, city and version into the
		// caller's map.
		mParams = params;
	}

	public class LooperThread extends Thread {

		public volatile Handler mHandler;
		volatile boolean mQuit;

		public void run() {
			Looper.prepare();
			// Message 0 is the only one handled, and it hides the loading UI.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// process incoming messages here 
					if (msg.what == 0) {
						UIUtils.hideLoading();
					}
				}
			};
			if (mQuit) {
				// the task was done before this thread was ready
				Looper.myLooper().quitSafely();
			}
			Looper.loop();
		}

		/**
		 * Ends the thread once the messages already sent, such as hide-loading, are handled.
		 */
		void quitSafely() {
			mQuit = true;
			if (mHandler != null) {
				mHandler.getLooper().quitSafely();
			}
		}

	}
}
