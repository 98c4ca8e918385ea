package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the number of coupons of a user; failures arrive through the inherited error
 * callbacks.
 */
public interface IGetCouponCountForUser extends IUboBaseInterFace {
    /**
     * Check response.getMsg() against ResponseCodeMapper.OK before relying on count.
     */
    void onGetCouponCountForUserSuccess(UboResponse response, int count);
}
