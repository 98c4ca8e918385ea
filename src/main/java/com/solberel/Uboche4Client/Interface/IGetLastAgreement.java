package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelAgreement;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the latest user agreement; the agreement is null unless OK; failures arrive through
 * the inherited error callbacks.
 */
public interface IGetLastAgreement extends IUboBaseInterFace {
    /**
     * Null-check modelAgreement, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetLastAgreement(UboResponse response, ModelAgreement modelAgreement);
}
