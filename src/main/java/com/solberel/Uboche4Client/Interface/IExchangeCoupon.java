package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for exchanging a coupon code; failures arrive through the inherited error callbacks.
 */
public interface IExchangeCoupon extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the coupon as
     * exchanged.
     */
    void onExchangeCouponSuccess(UboResponse response);
}
