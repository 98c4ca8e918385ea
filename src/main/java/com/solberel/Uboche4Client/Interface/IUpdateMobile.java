/*
 * Callback for a mobile number change; errors arrive through the inherited hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUpdateMobile extends IUboBaseInterFace {

    void onUpdateMobileSuccess(UboResponse response);
}
