/*
 * Railway variant of the reservation base-info screen. After the parent builds the view, it
 * relabels the two fields as outbound and return train numbers.
 */
package com.solberel.Uboche4Client.activity.reservation;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.util.CommonUtil;

public class ReservationBaseInfoForRailwayStationActivity extends ReservationBaseInfoActivity {
    @Override
    public void initView() {
        super.initView();
        mPickupFlightEditText.setHint("出发车次");
        mDeliverFlightEditText.setHint("返回车次");
    }

    @Override
    protected boolean verifyParams() {
        // Only the outbound train number is required, and text that is all whitespace counts as
        // empty. The return train may stay blank.
        if (StringUtil.isEmpty(mPickupFlightEditText.getText().toString().trim())) {
            CommonUtil.getToastor().showToast("请输入出发车次");
            return false;
        }
        return true;
    }
}
