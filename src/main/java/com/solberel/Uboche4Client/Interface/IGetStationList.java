package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for a station list; the list is null unless OK; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetStationList extends IUboBaseInterFace {
    /**
     * Null-check stations, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetStationListSuccess(UboResponse response, List<ModelStation> stations);
}
