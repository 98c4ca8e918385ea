package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the number of orders not yet commented; failures arrive through the inherited error
 * callbacks.
 */
public interface IGetNotCommentCount extends IUboBaseInterFace {
    /**
     * Check response.getMsg() against ResponseCodeMapper.OK before relying on count.
     */
    void onGetNotCommentCountSuccess(UboResponse response, int count);
}
