package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the reservation order at a station; the order is null unless OK; failures arrive
 * through the inherited error callbacks.
 */
public interface IGetReservationOrder extends IUboBaseInterFace {
    /**
     * Null-check reservationOrder, because any code other than ResponseCodeMapper.OK leaves it
     * null.
     */
    void onGetReservationOrderSuccess(UboResponse response, ModelReservationOrder reservationOrder);
}
