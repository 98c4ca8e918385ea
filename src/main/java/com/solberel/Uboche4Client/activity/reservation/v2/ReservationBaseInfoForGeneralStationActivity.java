/*
 * General-station variant. It hides both trip inputs and the divider with id line, and adds no
 * extra check, so only the base screen's time, name and car checks apply.
 */
package com.solberel.Uboche4Client.activity.reservation.v2;

import android.view.View;

import com.solberel.Uboche4Client.R;

public class ReservationBaseInfoForGeneralStationActivity extends ReservationBaseInfoActivity {
    @Override
    public void initView() {
        super.initView();
        //一般站点不需要航班和车次
        departureDataView.setVisibility(View.GONE);
        comeBackDataView.setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
    }

    @Override
    protected boolean verifyParams() {
        return true;
    }

}
