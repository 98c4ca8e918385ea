package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the airport order list; failures arrive through the inherited error callbacks.
 */
public interface IGetAirportOrderList extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before reading the order list.
     */
    void onGetAirportOrderListSuccess(UboResponse response);
}
