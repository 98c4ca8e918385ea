package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for one parking task; the task is null unless OK; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetParkingInfo extends IUboBaseInterFace {
    /**
     * Null-check parkingTask, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetParkingInfoSuccess(UboResponse response, ModelParkingTask parkingTask);
}
