package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the list of all stations; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetAllStationList extends IUboBaseInterFace {
    /**
     * Null-check stations, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetAllStationSuccess(UboResponse response, List<ModelStation> stations);
}
