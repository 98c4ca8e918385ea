package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for cancelling a reservation order; failures arrive through the inherited error
 * callbacks.
 */
public interface ICancelReservationOrder extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the reservation as
     * cancelled.
     */
    void onCancelReservationOrderSuccess(UboResponse response);
}
