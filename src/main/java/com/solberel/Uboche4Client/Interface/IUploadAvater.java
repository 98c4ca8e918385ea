/*
 * Callback for uploadAvater; errors arrive through the inherited error hooks.
 */
package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

public interface IUploadAvater extends IUboBaseInterFace {
    void onUploadAvaterSuccess(UboResponse response);
}
