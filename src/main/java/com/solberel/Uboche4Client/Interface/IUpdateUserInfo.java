/*
 * Callback for a user info update; errors arrive through the inherited hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUpdateUserInfo extends IUboBaseInterFace {
    void onUpdateUserInfoSuccess(UboResponse response);
}
