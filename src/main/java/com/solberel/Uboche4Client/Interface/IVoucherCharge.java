/*
 * Callback for a voucher charge; errors arrive through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IVoucherCharge extends IUboBaseInterFace {
    void onVoucherChargeSuccess(UboResponse response);
}
