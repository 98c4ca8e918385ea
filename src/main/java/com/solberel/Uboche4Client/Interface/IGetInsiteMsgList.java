package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the in-site message list; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetInsiteMsgList extends IUboBaseInterFace {
    /**
     * Null-check insiteMsgs, because any code other than ResponseCodeMapper.OK leaves the list
     * null.
     */
    void onGetInsiteMsgListSuccess(UboResponse response, List<ModelInsiteMsg> insiteMsgs);
}
