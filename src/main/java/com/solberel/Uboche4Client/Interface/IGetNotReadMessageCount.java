package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the number of unread messages; failures arrive through the inherited error
 * callbacks.
 */
public interface IGetNotReadMessageCount extends IUboBaseInterFace {
    /**
     * Check response.getMsg() against ResponseCodeMapper.OK before relying on count.
     */
    void onGetNotReadMessageCountSuccess(UboResponse response, int count);
}
