/*
 * Callback for saving user settings: one success hook plus the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface ISaveUserSetting extends IUboBaseInterFace {
    void onSaveUserSettingSuccess(UboResponse uboResponse);
}
