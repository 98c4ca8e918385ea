package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for a voucher lookup; failures arrive through the inherited error callbacks.
 */
public interface IGetVoucherInfo extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before reading the voucher.
     */
    void onGetVoucherInfoSuccess(UboResponse response);
}
