package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for code verification; the phone number and token are handed back for the next step.
 */
public interface IVerifyCodeWithPhoneNo extends IUboBaseInterFace {

    void onVerifyCodeWithPhoneNoSuccess(UboResponse response, String phoneNo, String verifyToken);
}
