/*
 * Callback for a car update; errors arrive through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUpdateCar extends IUboBaseInterFace {
    void onUpdateCarSuccess(UboResponse response);
}
