/*
 * Callback for a reservation order update; errors come through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUpdateReservationOrder extends IUboBaseInterFace {
    void onUpdateReservationOrderSuccess(UboResponse response);
}
