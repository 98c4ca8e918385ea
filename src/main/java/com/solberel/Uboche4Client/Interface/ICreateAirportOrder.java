package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for creating an airport order; failures arrive through the inherited error callbacks.
 */
public interface ICreateAirportOrder extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the order as created.
     */
    void onCreateAirportOrderSuccess(UboResponse response);
}
