package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for reporting this device; failures arrive through the inherited error callbacks.
 */
public interface IAddUserDevice extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the device as reported.
     */
    void onAddUserDeviceSuccess(UboResponse response);
}
