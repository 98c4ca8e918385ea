/*
 * Shows one driver's profile, passed in under the "data" intent extra: name, phone, driving years,
 * service count, work number and photo. Tapping the phone number starts a call to that driver. All
 * views are filled once in initView, right after the extra is read.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

public class DriverInfoActivity extends BaseActivity {

    @Bind(R.id.driver_name)
    TextView mDriverNameText;
    @Bind(R.id.driver_phone)
    TextView mDriverPhoneText;
    @Bind(R.id.driver_jialing)
    TextView mDriverJiaLingText;
    @Bind(R.id.driver_service_times)
    TextView mDriverServiceTimesText;
    @Bind(R.id.driver_workNo)
    TextView mDriverWorkNoText;
    @Bind(R.id.driver_avatar)
    CircleImageView mDriverAvatar;

    ModelDriver mDriverInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info);
        mDriverInfo = getIntent().getParcelableExtra("data");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mDriverInfo.getName());

        mDriverNameText.setText(mDriverInfo.getName());
        mDriverPhoneText.setText(mDriverInfo.getPhone());

        if (!StringUtil.isEmpty(mDriverInfo.getGet_driving_license_time())) {
            // The licence time is stored as seconds and is multiplied by 1000 to get milliseconds,
            // to match currentTimeMillis. It must be a numeric string, or parseLong throws. When
            // it is empty, the driving-years view keeps its layout text.
            int yearsBetween = DateUtils.getYearsBetween(Long.parseLong(mDriverInfo.getGet_driving_license_time()) * 1000, System.currentTimeMillis());
            mDriverJiaLingText.setText(yearsBetween + "年");
        }

        mDriverServiceTimesText.setText(mDriverInfo.getService_times() + "次");
        mDriverWorkNoText.setText(mDriverInfo.getWork_number());

        mDriverAvatar.setImageUrl(mDriverInfo.getPhoto());
    }

    @OnClick(R.id.driver_phone)
    public void onDriverPhoneClick() {
        // Called by the binder's debounced listener; the number dialled is the same one shown in
        // the phone view.
        CommonUtil.startCallIntent(this, mDriverInfo.getPhone());
    }
}
