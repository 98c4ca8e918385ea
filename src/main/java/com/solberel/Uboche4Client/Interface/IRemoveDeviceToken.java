package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for removing a push device token; failures arrive through the inherited error
 * callbacks.
 */
public interface IRemoveDeviceToken extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the token as removed.
     */
    void onRemoveDeviceTokenSuccess(UboResponse response);
}
