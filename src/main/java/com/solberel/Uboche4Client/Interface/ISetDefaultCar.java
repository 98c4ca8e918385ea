/*
 * Callback for setting a default car; failures arrive through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface ISetDefaultCar extends IUboBaseInterFace{
    void onSetDefaultCarSuccess(UboResponse response);
}
