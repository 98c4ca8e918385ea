/*
 * Callback for the lost-card SMS request: one success hook plus the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface ISendLostCardSms extends IUboBaseInterFace {
    void onSendLostCardSmsSuccess(UboResponse response);

}
