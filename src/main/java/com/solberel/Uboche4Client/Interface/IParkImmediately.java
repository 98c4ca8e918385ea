package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for a one-key park request; failures arrive through the inherited error callbacks.
 */
public interface IParkImmediately extends IUboBaseInterFace {
    /**
     * NavigatorActivity handles codes other than OK here, so implementations must handle every
     * code.
     */
    void onParkImmediatelySuccess(UboResponse response);
}
