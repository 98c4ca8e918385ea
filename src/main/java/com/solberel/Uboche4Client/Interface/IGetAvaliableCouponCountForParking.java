package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the number of coupons usable for a parking; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetAvaliableCouponCountForParking extends IUboBaseInterFace {
    /**
     * Check response.getMsg() against ResponseCodeMapper.OK before relying on count.
     */
    void onGetAvaliableCouponCountForParkingSuccess(UboResponse response, int count);
}
