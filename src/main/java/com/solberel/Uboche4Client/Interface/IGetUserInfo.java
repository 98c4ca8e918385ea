package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the user info; the user is null unless OK; failures arrive through the inherited
 * error callbacks.
 */
public interface IGetUserInfo extends IUboBaseInterFace {
    /**
     * Null-check user, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetUserInfoSuccess(UboResponse response, ModelUser user);
}
