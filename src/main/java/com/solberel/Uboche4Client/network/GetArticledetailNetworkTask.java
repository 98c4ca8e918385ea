/*
 * Fetches one article. The data object of an OK reply becomes a ModelArticle; otherwise the result
 * is null. The listener receives that result together with the message code held by
 * BaseNetworkTask.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelArticle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章详情
 */
public class GetArticledetailNetworkTask extends BaseNetworkTask<ModelArticle> {

	public GetArticledetailNetworkTask(Context context) {
		super(context);
	}

	/**
	 * Optional listener. If it is left null, both callbacks are skipped.
	 */
	private OnGetArticledetailNetworkTaskListner mTaskListner;

	@Override
	protected ModelArticle analysisResult(String jsonStr) {
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// Case-insensitive OK check. Any other msg value yields null without reading data.
				if (json.getString("msg").equalsIgnoreCase(ResponseCodeMapper.OK)) {
					// data must be a JSON object here. An array, or a missing key, throws and
					// leads to the null return.
					JSONObject jsonObject = json.getJSONObject("data");
					ModelArticle result = new ModelArticle(jsonObject);
					return result;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		return UboAPIEnum.GET_ARTICLE_DETAIL;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListner != null) {
			mTaskListner.onPreExecuteGetArticledetail();
		}
	}

	@Override
	protected void onPostExecute(ModelArticle result) {
		if (mTaskListner != null) {
			// The message code goes beside the result, so the listener can inspect it even when
			// the result is null.
			mTaskListner.onPostExecuteGetArticledetail(getMsgCode(), result );
		}
	}

	public OnGetArticledetailNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	public void setTaskListner(OnGetArticledetailNetworkTaskListner mTaskListner) {
		this.mTaskListner = mTaskListner;
	}

	public interface OnGetArticledetailNetworkTaskListner {
		void onPreExecuteGetArticledetail();

		void onPostExecuteGetArticledetail(String msgCode ,  ModelArticle result);

	}

}
