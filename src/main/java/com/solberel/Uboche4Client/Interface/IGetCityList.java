package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the city list; the list is null unless OK; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetCityList extends IUboBaseInterFace {
    /**
     * Null-check cities, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetCityListSuccess(UboResponse response, List<ModelCity> cities);
}
