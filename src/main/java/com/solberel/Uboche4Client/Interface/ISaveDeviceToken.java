/*
 * Callback for a device-token save: one success hook beside the shared token, request and response
 * error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface ISaveDeviceToken extends IUboBaseInterFace {
    void onSaveDeviceTokenSuccess(UboResponse response);

}
