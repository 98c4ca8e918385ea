package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for sending an SMS verification code; failures arrive through the inherited error
 * callbacks.
 */
public interface IGetVerifyCode extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the code as sent.
     */
    void onGetVerifyCodeSuccess(UboResponse response);
}
