package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelPayReq;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the WeChat pay parameters; the request is null unless OK; failures arrive through
 * the inherited error callbacks.
 */
public interface IGetWechatPayParams extends IUboBaseInterFace {
    /**
     * Null-check modelPayReq, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetWechatPayParamsSuccess(UboResponse response, ModelPayReq modelPayReq);
}
