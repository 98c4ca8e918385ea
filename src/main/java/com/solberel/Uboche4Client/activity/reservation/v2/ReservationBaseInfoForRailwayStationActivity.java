/*
 * Railway variant. It keeps the base screen's inputs but requires a departure train number before
 * moving on; the return entry stays optional.
 */
package com.solberel.Uboche4Client.activity.reservation.v2;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.util.CommonUtil;

public class ReservationBaseInfoForRailwayStationActivity extends ReservationBaseInfoActivity{

    @Override
    protected boolean verifyParams() {
        //进行信息校验
        if (StringUtil.isEmpty(departureDataView.getValue())) {
            CommonUtil.getToastor().showToast("请输入出发车次");
            return false;
        }
        return true;
    }

}
