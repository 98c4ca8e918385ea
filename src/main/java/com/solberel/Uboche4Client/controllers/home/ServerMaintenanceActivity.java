package com.solberel.Uboche4Client.controllers.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.network.MyHttpClient;

/**
 * Shown while the server is under maintenance, with the notice the server sent with its last
 * maintenance answer.
 */
public class ServerMaintenanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_maintenance);
		setTitle("系统维护");
		// A null or empty message keeps the text from the layout.
		String message = MyHttpClient.sharedInstance().getServerMessage();
		if (!TextUtils.isEmpty(message)) {
			((TextView) findViewById(R.id.maintenance_message)).setText(message);
		}
	}
}
