package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for one in-site message; the message is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetInsiteMsgDetail extends IUboBaseInterFace {
    /**
     * Null-check insiteMsg, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetInsiteMsgDetailtSuccess(UboResponse response, ModelInsiteMsg insiteMsg);
}
