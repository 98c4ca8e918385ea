package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the parking tasks of a user; the list is null unless OK; failures arrive through
 * the inherited error callbacks.
 */
public interface IGetParkingCarList extends IUboBaseInterFace {
    /**
     * Null-check tasks, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetParkingCarListSuccess(UboResponse response, List<ModelParkingTask> tasks);
}
