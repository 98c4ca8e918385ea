package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the version check; version is null unless the answer is OK; failures arrive through
 * the inherited error callbacks.
 */
public interface ICheckUpdate extends IUboBaseInterFace {
    /**
     * Null-check version before reading it, because only an OK answer fills it in.
     */
    void onCheckUpdateSuccess(UboResponse response, ModelVersion version);
}
