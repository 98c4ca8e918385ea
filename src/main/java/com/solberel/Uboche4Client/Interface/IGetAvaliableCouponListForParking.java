package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the coupons usable for a parking; the list is null unless OK; failures arrive
 * through the inherited error callbacks.
 */
public interface IGetAvaliableCouponListForParking extends IUboBaseInterFace {
    /**
     * Null-check coupons, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetAvaliableCouponListForParkingSuccess(UboResponse response, List<ModelCoupon> coupons);
}
