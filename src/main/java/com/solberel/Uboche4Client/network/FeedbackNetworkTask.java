/*
 * Uploads user feedback and reports the server's msg code to an optional listener.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 上传用户反馈NetworkTask
 */
public class FeedbackNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听接口
	 */
	public interface OnFeedbackNetworkTaskListner {
		void onPreExecuteFeedback();
		void onPostExecuteFeedback(String retCode);
	}
	
	private OnFeedbackNetworkTaskListner mTaskListner;
	
	public FeedbackNetworkTask(Context context) {
		super(context);
	}
	
	/**
	 * Returns null because only the msg code matters here; the base stores it before calling this
	 * method.
	 */
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.FEEDBACK;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnFeedbackNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnFeedbackNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	/**
	 * The base call runs first so that access_token, city and v are in the parameter map before
	 * the listener is notified.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteFeedback();
		}
	}
	
	/**
	 * Not called when the response was empty, since the base then cancels the task.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteFeedback(getMsgCode());
		}
	}

}
