package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for creating a reservation order; failures arrive through the inherited error
 * callbacks.
 */
public interface ICreateReservationOrder extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the reservation as
     * created.
     */
    void onCreateReservationOrderSuccess(UboResponse response);
}
