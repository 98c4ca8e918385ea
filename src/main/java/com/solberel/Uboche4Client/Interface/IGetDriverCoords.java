package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the driver position; both values are null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetDriverCoords extends IUboBaseInterFace {
    /**
     * Parse both strings only after an OK code; otherwise both are null.
     */
    void onGetDriverCoordsSuccess(UboResponse response, String latitude, String longitude);
}
