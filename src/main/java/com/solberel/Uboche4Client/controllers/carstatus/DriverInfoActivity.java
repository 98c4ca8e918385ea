/*
 * Shows one driver's profile from the ModelDriver parcelable passed as the "driverInfo" extra. It
 * fills the name, phone, years of driving (with 年), number of services (with 次), work number and
 * an avatar loaded from the photo URL. Tapping the phone number opens UIUtils.callPhone with a
 * title, a note saying the driver may be on the road and will answer when it is safe, and the
 * driver's number.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.views.CircularImageView;

public class DriverInfoActivity extends BaseActivity implements View.OnClickListener {

    CircularImageView mDriverAvatar;
    TextView mDriverNameText;
    TextView mDriverPhoneText;
    TextView mDriverJiaLingText;
    TextView mDriverServiceTimesText;
    TextView mDriverWorkNoText;
    ModelDriver mDriverInfo;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.driver_phone: {
                // Reads mDriverInfo without a null check, so this relies on the extra being
                // present.
                UIUtils.callPhone(this, "拨打电话", "师傅可能正在开车，请不要着急，我们会在保证安全的情况下接听",mDriverInfo.getPhone());
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverinfo);
        // This is null when the extra is missing; setUpviews then leaves every field with its
        // layout default.
        mDriverInfo = getIntent().getParcelableExtra("driverInfo");
        setUpviews();
    }

    void setUpviews() {
        mDriverNameText = (TextView) findViewById(R.id.driver_name);
        mDriverPhoneText = (TextView) findViewById(R.id.driver_phone);
        mDriverJiaLingText = (TextView) findViewById(R.id.driver_jialing);
        mDriverServiceTimesText = (TextView) findViewById(R.id.driver_service_times);
        mDriverWorkNoText = (TextView) findViewById(R.id.driver_workNo);
        // Only the phone number is clickable; onClick ignores every other id.
        mDriverPhoneText.setOnClickListener(this);
        mDriverAvatar = (CircularImageView) findViewById(R.id.driver_avatar);

        // Without driver data, the views are found but left unfilled.
        if(mDriverInfo != null){
            mDriverNameText.setText(mDriverInfo.getName());
            mDriverPhoneText.setText(mDriverInfo.getPhone());
            // The units are appended to the raw numbers, so 5 years shows as 5年 and 12 services as
            // 12次.
            mDriverJiaLingText.setText(mDriverInfo.getJialing() + "年");
            mDriverServiceTimesText.setText(mDriverInfo.getServiceTimes() + "次");
            mDriverWorkNoText.setText(mDriverInfo.getWorkNo());
            mDriverAvatar.setImageUrl(mDriverInfo.getPhoto());
        }
    }


}
