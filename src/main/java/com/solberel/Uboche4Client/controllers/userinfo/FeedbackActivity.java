/*
 * Sends the user's free-text feedback to the server and reacts to the result. OK shows a thank-you
 * toast and closes, a token error hands off to relogin, and any other status shows a failure toast
 * so the user can resend.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.network.FeedbackNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		FeedbackNetworkTask.OnFeedbackNetworkTaskListner {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			sendFeedback();
			break;

		default:
			break;
		}
	}

	EditText mContentEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setupViews();
	}

	@Override
	public void onPostExecuteFeedback(String status) {
		UIUtils.hideLoading();
		// The status is compared ignoring case.
		if (ResponseCodeMapper.OK.equalsIgnoreCase(status)) {
			// a toast outlives the screen, which closes at once
			Toast.makeText(this, "您的反馈我们非常重视，并已经直接投递到CEO邮箱，稍后会有专人联系到您。", Toast.LENGTH_LONG).show();
			FeedbackActivity.this.finish();
		} else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(status)) {
			relogin();
		} else {
			Toast.makeText(this, "发送失败,请重新发送.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPreExecuteFeedback() {
		// The loading indicator shown here is hidden first thing in onPostExecuteFeedback,
		// whatever the status.
		UIUtils.showLoading(this, "");
	}

	void sendFeedback() {
		String content = mContentEditText.getText().toString();
		// The text is not trimmed, so only a truly empty box is refused; spaces alone are sent.
		if (content.isEmpty()) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			// Here the user id comes from getInstance(this), the variant that takes a Context.
			params.put("user_id", VpSingleton.getInstance(this).getUserid());
			params.put("content", content);
			FeedbackNetworkTask task = new FeedbackNetworkTask(this);
			task.setTaskListner(this);
			task.setParams(params);
			task.execute(params);
		}

	}

	void setupViews() {
		findViewById(R.id.send).setOnClickListener(this);
		mContentEditText = (EditText) findViewById(R.id.content);
	}
}
