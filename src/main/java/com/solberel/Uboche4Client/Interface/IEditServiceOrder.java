package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for editing a value-added service order; failures arrive through the inherited error
 * callbacks.
 */
public interface IEditServiceOrder extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the edit as saved.
     */
    void onEditServiceOrderSuccess(UboResponse response);
}
