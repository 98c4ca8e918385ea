package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for a charge order detail; failures arrive through the inherited error callbacks.
 */
public interface IGetPayOrderDetail extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before reading the charge order.
     */
    void onGetPayOrderDetailSuccess(UboResponse response);
}
