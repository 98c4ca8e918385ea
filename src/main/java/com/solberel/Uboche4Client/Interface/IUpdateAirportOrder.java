/*
 * Callback for an airport order update; errors arrive through the inherited hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUpdateAirportOrder extends IUboBaseInterFace {
    void onUpdateAirportOrderSuccess(UboResponse uboResponse);
}
