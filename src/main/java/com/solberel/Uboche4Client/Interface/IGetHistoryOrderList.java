package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the history order list; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetHistoryOrderList extends IUboBaseInterFace {
    /**
     * Null-check orders, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetHistoryOrderListSuccess(UboResponse response, List<ModelOrder> orders);
}
