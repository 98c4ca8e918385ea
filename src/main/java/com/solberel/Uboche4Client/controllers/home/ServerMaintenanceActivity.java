package com.solberel.Uboche4Client.controllers.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;

/**
 * Shown while the server is under maintenance, with the notice the server sent (extra
 * {@link #EXTRA_MESSAGE}).
 */
public class ServerMaintenanceActivity extends BaseActivity {

	public static final String EXTRA_MESSAGE = "message";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_maintenance);
		setTitle("系统维护");
		String message = getIntent().getStringExtra(EXTRA_MESSAGE);
		if (!TextUtils.isEmpty(message)) {
			((TextView) findViewById(R.id.maintenance_message)).setText(message);
		}
	}
}
