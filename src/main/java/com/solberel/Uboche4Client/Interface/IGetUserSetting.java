package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelSetting;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the user settings; the setting is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetUserSetting extends IUboBaseInterFace {
    /**
     * Null-check setting, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetUserSettingSuccess(UboResponse response, ModelSetting setting);
}
