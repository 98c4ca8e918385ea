/*
 * Airport variant of the reservation form. It labels the two extra inputs as departure and return
 * flights and requires a departure flight number before moving on. The return flight stays
 * optional.
 */
package com.solberel.Uboche4Client.activity.reservation.v2;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.util.CommonUtil;

public class ReservationBaseInfoForAirportStationActivity extends ReservationBaseInfoActivity {


    @Override
    public void initView() {
        super.initView();
        departureDataView.setRemarkText("出发航班");
        comeBackDataView.setRemarkText("返回航班");
    }

    @Override
    protected boolean verifyParams() {
        //进行信息校验
        if (StringUtil.isEmpty(departureDataView.getValue())) {
            CommonUtil.getToastor().showToast("请输入出发航班号");
            return false;
        }
        return true;
    }
}
