package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the Alipay order signature; failures arrive through the inherited error callbacks.
 */
public interface IGetAlipaySign extends IUboBaseInterFace {
    /**
     * Read the signature from the response only after response.getMsg() equals
     * ResponseCodeMapper.OK.
     */
    void onGetAlipaySignSuccess(UboResponse response);
}
