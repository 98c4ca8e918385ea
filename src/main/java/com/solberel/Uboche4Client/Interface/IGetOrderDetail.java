package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelOrderInfo;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for an order detail; the order is null unless OK; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetOrderDetail extends IUboBaseInterFace {
    /**
     * Null-check orderInfo, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetOrderDetailSuccess(UboResponse response, ModelOrderInfo orderInfo);
}
