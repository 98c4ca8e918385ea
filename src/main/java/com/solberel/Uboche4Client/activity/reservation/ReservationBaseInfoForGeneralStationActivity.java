/*
 * General-station variant of the reservation base-info screen. After the parent builds the view,
 * it hides the traffic remark row and the traffic number row.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.view.View;

import com.solberel.Uboche4Client.R;

public class ReservationBaseInfoForGeneralStationActivity extends ReservationBaseInfoActivity {

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.traffic_remark).setVisibility(View.GONE);
        findViewById(R.id.ll_traffic_num).setVisibility(View.GONE);
    }
}
