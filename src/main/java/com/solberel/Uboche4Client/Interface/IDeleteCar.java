package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for deleting a car; failures arrive through the inherited error callbacks.
 */
public interface IDeleteCar extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the car as deleted.
     */
    void onDeleteCarSuccess(UboResponse response);
}
