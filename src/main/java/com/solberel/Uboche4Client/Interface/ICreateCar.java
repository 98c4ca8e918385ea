package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for adding a car; failures arrive through the inherited error callbacks.
 */
public interface ICreateCar extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the car as added.
     */
    void onCreateCarSuccess(UboResponse response);
}
