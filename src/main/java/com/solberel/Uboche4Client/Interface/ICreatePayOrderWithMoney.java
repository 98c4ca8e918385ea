package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for creating a charge order; payOrderId is the data text on OK, else null; failures
 * arrive through the inherited error callbacks.
 */
public interface ICreatePayOrderWithMoney extends IUboBaseInterFace {
    /**
     * Null-check payOrderId, because it is null whenever response.getMsg() is not
     * ResponseCodeMapper.OK.
     */
    void onCreatePayOrderWithMoneySuccess(UboResponse response, String payOrderId);
}
