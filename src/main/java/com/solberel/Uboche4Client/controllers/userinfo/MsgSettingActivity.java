/*
 * Shows three switches for push messages, SMS and sharing the user's location. It loads their
 * state from the server when the screen opens and saves all three whenever one is tapped. onCreate
 * binds the views and then calls getSetting. The reply sets each switch on when its value is "1".
 * Each tap calls saveSetting, which sends the current state of every switch. Both requests show a
 * loading indicator before they run and hide it when their reply arrives.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelSetting;
import com.solberel.Uboche4Client.network.GetSettingNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.SaveSettingNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

public class MsgSettingActivity extends BaseActivity implements
		View.OnClickListener, GetSettingNetworkTask.OnGetSettingNetworkTaskListner,
		SaveSettingNetworkTask.OnSaveSettingNetworkTaskListner {

	Switch mPushSwitch;
	Switch mSmsSwitch;
	Switch mGpsSwitch;

	void getSetting() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		GetSettingNetworkTask task = new GetSettingNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// A Switch toggles itself before its click listener runs, so saveSetting reads the new
		// state.
		case R.id.push_switch:
		case R.id.sms_switch:
		case R.id.position_switch: {
			saveSetting();
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_setting);

		setupViews();
		getSetting();
	}

	@Override
	public void onPostExecuteGetSetting(ModelSetting msg) {
		UIUtils.hideLoading();
		// Only "1", in any letter case, turns a switch on; any other value leaves it off.
		mPushSwitch.setChecked("1".equalsIgnoreCase(msg.getMsgPush()));
		mSmsSwitch.setChecked("1".equalsIgnoreCase(msg.getSmsPush()));
		mGpsSwitch.setChecked("1".equalsIgnoreCase(msg.getSendMyLocation()));

	}

	@Override
	public void onPostExecuteSaveSetting(String status) {
		UIUtils.hideLoading();
		// For statuses other than success or a token error, the loading indicator is hidden and
		// the switches keep their toggled state without a message.
		if (ResponseCodeMapper.OK.equalsIgnoreCase(status)) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		} else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(status)) {
			relogin();
		}
	}

	@Override
	public void onPreExecuteGetSetting() {
		UIUtils.showLoading(this, "");
	}

	@Override
	public void onPreExecuteSaveSetting() {
		UIUtils.showLoading(this, "");
	}

	void saveSetting() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		String smsPush = mSmsSwitch.isChecked() ? "1" : "0";
		String locaPush = mGpsSwitch.isChecked() ? "1" : "0";
		String push = mPushSwitch.isChecked() ? "1" : "0";
		// All three flags are sent as one hand-built JSON string. For example, SMS on, push off
		// and location on gives {"sms_push":"1", "msg_push":"0", "send_my_location":"1"}.
		params.put("settings", "{\"sms_push\":\"" + smsPush
				+ "\", \"msg_push\":\"" + push + "\", \"send_my_location\":\""
				+ locaPush + "\"}");

		SaveSettingNetworkTask task = new SaveSettingNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	void setupViews() {
		mPushSwitch = (Switch) findViewById(R.id.push_switch);
		mSmsSwitch = (Switch) findViewById(R.id.sms_switch);
		mGpsSwitch = (Switch) findViewById(R.id.position_switch);

		mPushSwitch.setOnClickListener(this);
		mSmsSwitch.setOnClickListener(this);
		mGpsSwitch.setOnClickListener(this);
	}
}
