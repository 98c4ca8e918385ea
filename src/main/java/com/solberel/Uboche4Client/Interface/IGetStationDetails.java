package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for a station detail; the station is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetStationDetails extends IUboBaseInterFace {
    /**
     * Null-check modelStation, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetStationDetailsuccess(UboResponse response, ModelStation modelStation);
}
