/*
 * Posts a create-comment request and passes the listener the msg code together with the task
 * result, which analysisResult leaves null. The base fills the common parameters in onPreExecute
 * and the response msg in doInBackground, so the listener sees both only after a non-empty reply.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

/**
 * 新建评论
 */
public class CreateCommentNetworkTask extends BaseNetworkTask<String>{
	
	/**
	 * 监听接口
	 */
	public interface OnCreateCommentNetworkTaskListner {
		void onPreExecuteCreateComment();
		void onPostExecuteCreateComment(String retCode, String retValue);
	}
	
	private OnCreateCommentNetworkTaskListner mTaskListner;
	
	public CreateCommentNetworkTask(Context context) {
		super(context);
	}
	
	@Override
	protected String analysisResult(String result) {
		
		return null;
	}

	@Override
	public UboAPIEnum getAction() {
		
		return UboAPIEnum.CREATE_COMMENT;
	}
	
	/**
	 * @return the mTaskListner
	 */
	public OnCreateCommentNetworkTaskListner getTaskListner() {
		return mTaskListner;
	}

	/**
	 * @param taskListner
	 *            the mTaskListner to set
	 */
	public void setTaskListner(OnCreateCommentNetworkTaskListner taskListner) {
		mTaskListner = taskListner;
	}

	/**
	 * The listener is notified after the base has added access_token, city and v to the parameter
	 * map.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != mTaskListner) {
			mTaskListner.onPreExecuteCreateComment();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (null != mTaskListner) {
			mTaskListner.onPostExecuteCreateComment(getMsgCode(), result);
		}
	}

}
