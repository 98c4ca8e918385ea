package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for adding a value-added service order; failures arrive through the inherited error
 * callbacks.
 */
public interface IAddServiceOrder extends IUboBaseInterFace {
    /**
     * Check response.getMsg() against ResponseCodeMapper.OK; this is not only called on success.
     */
    void onAddServiceOrderSuccess(UboResponse response);
}
