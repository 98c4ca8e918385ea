package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelUseService;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the value-added services of a station; the list is null unless OK; failures arrive
 * through the inherited error callbacks.
 */
public interface IGetUseServiceList extends IUboBaseInterFace {
    /**
     * Null-check useServices, because any code other than ResponseCodeMapper.OK leaves the list
     * null.
     */
    void onGetUseServiceListSuccess(UboResponse response, List<ModelUseService> useServices);
}
