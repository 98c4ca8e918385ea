package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the coupons of a user; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetCouponListForUser extends IUboBaseInterFace {
    /**
     * Null-check coupons, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetCouponListForUserSuccess(UboResponse response, List<ModelCoupon> coupons);
}
