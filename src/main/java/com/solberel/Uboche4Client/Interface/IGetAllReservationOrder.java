package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for all reservation orders of a user; the record is null unless OK; failures arrive
 * through the inherited error callbacks.
 */
public interface IGetAllReservationOrder extends IUboBaseInterFace {
    /**
     * Null-check reservationOrderRecord, because any code other than ResponseCodeMapper.OK leaves
     * it null.
     */
    void onGetAllReservationOrderSuccess(UboResponse response, ModelReservationOrderRecord reservationOrderRecord);
}
