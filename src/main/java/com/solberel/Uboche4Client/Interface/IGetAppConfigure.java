package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelConfig;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the app configuration; the entries are already stored in preferences; failures
 * arrive through the inherited error callbacks.
 */
public interface IGetAppConfigure extends IUboBaseInterFace {
    /**
     * The entries are already saved, so preference reads made after this callback see the new
     * values.
     */
    void onGetAppConfigureSuccess(UboResponse response, List<ModelConfig> configs);
}
