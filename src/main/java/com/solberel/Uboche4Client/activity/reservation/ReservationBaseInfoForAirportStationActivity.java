/*
 * Airport variant of the reservation base-info screen. After the parent builds the view, it
 * relabels the two flight fields as outbound and return flight numbers.
 */
package com.solberel.Uboche4Client.activity.reservation;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.util.CommonUtil;

public class ReservationBaseInfoForAirportStationActivity extends ReservationBaseInfoActivity {
    @Override
    public void initView() {
        super.initView();
        mPickupFlightEditText.setHint("出发航班号");
        mDeliverFlightEditText.setHint("返回航班号");
    }

    @Override
    protected boolean verifyParams() {
        // Only the outbound flight is required, and text that is all whitespace counts as empty.
        // The return flight may stay blank.
        if (StringUtil.isEmpty(mPickupFlightEditText.getText().toString().trim())) {
            CommonUtil.getToastor().showToast("请输入出发航班号");
            return false;
        }
        return true;
    }
}
