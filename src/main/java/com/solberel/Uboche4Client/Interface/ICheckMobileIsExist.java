package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for checking whether a mobile number is taken; failures arrive through the inherited
 * error callbacks.
 */
public interface ICheckMobileIsExist extends IUboBaseInterFace {
    /**
     * The answer code in response.getMsg() carries the result; compare it with ResponseCodeMapper.
     */
    void onCheckMobileIsExistSuccess(UboResponse response);
}
