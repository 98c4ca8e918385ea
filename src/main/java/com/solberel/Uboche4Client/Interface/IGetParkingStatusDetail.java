package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the status steps of a parking; the list is null unless OK; failures arrive through
 * the inherited error callbacks.
 */
public interface IGetParkingStatusDetail extends IUboBaseInterFace {
    /**
     * Null-check carStatus, because any code other than ResponseCodeMapper.OK leaves the list
     * null.
     */
    void onGetParkingStatusDetailSuccess(UboResponse response, List<ModelCarStatus> carStatus);
}
