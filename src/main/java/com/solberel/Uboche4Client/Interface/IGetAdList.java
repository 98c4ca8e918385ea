package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelAd;

import java.util.List;

/**
 * Callback for the ad list; gets the response code and the ads (null unless OK or no data);
 * failures arrive through the inherited error callbacks.
 */
public interface IGetAdList extends IUboBaseInterFace {
    /**
     * msg is the answer code; compare it with ResponseCodeMapper constants, not with display text.
     */
    void onGetAdListSuccess(String msg, List<ModelAd> adList);
}
