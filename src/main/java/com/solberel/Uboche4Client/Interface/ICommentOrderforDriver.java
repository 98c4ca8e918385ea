package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for commenting on the drivers of an order; failures arrive through the inherited error
 * callbacks.
 */
public interface ICommentOrderforDriver extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before treating the comment as saved.
     */
    void onCommentOrderforDriverSuccess(UboResponse response);
}
