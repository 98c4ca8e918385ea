package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the cost estimate; the price is the data text; failures arrive through the
 * inherited error callbacks.
 */
public interface IEstimateCost extends IUboBaseInterFace {
    /**
     * The price is text in the response data; parse it only after an OK code.
     */
    void onEstimateCostSuccess(UboResponse response);
}
