package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for cancelling a parking request; failures arrive through the inherited error
 * callbacks.
 */
public interface ICancelParking extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the parking as
     * cancelled.
     */
    void onCancelParkingSuccess(UboResponse response);
}
