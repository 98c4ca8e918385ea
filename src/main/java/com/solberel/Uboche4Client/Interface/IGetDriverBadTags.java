package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the driver bad-comment tags; failures arrive through the inherited error callbacks.
 */
public interface IGetDriverBadTags extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before reading the tags.
     */
    void onGetDriverBadTagsSuccess(UboResponse response);
}
