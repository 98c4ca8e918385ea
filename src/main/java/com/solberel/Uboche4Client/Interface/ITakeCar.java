/*
 * Callback for the take-car request; failures arrive through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface ITakeCar extends IUboBaseInterFace{
    void onTakeCarSuccess(UboResponse response);
}
