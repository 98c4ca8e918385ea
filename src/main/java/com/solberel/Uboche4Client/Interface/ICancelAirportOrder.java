package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for cancelling an airport order; failures arrive through the inherited error callbacks.
 */
public interface ICancelAirportOrder extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the order as cancelled.
     */
    void onCancelAirportOrderSuccess(UboResponse response);
}
