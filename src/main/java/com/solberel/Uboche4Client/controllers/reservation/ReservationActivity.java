/*
 * Shows a reservation screen with the service's working hours and a call icon. onCreate inflates
 * the layout, then setupViews finds the views, registers this activity as the icon's click
 * listener and fills in the hours text; a tap on the icon routes through onClick to callService.
 */
package com.solberel.Uboche4Client.controllers.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.utils.VpSingleton;

public class ReservationActivity extends BaseActivity implements View.OnClickListener {
    ImageView mCallServiceImageView;
    TextView mServiceTimeTextView;

    @Override
    public void onClick(View v) {
        // Only the call view is handled; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.call:
                callService();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);

        // Must follow setContentView, because findViewById looks up views in the inflated layout.
        setupViews();
    }

    void setupViews() {
        mCallServiceImageView = (ImageView) findViewById(R.id.call);
        mServiceTimeTextView = (TextView) findViewById(R.id.serviceTime);
        mCallServiceImageView.setOnClickListener(this);

        String workTime = VpSingleton.getInstance().getValueForKey("server_work_time");
        // The stored value is shown after a fixed label prefix.
        mServiceTimeTextView.setText("工作日"+workTime);
    }
}
