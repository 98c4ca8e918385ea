package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for code verification; the user id and access token of the login are handed back (both
 * null unless the answer is OK).
 */
public interface IVerifyCodeWithPhoneNo extends IUboBaseInterFace {

    void onVerifyCodeWithPhoneNoSuccess(UboResponse response, String userId, String accessToken);
}
