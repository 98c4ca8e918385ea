package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelServiceOrder;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the value-added service orders; the list is null unless OK; failures arrive through
 * the inherited error callbacks.
 */
public interface IGetServiceOrderList extends IUboBaseInterFace {
    /**
     * Null-check serviceOrders, because any code other than ResponseCodeMapper.OK leaves the list
     * null.
     */
    void onGetServiceOrderListSuccess(UboResponse response, List<ModelServiceOrder> serviceOrders);
}
