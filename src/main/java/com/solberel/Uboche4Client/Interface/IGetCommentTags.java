package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for the comment tags; the data text holds them joined by |; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetCommentTags extends IUboBaseInterFace {
    /**
     * Split the data text on a literal |; String.split needs it escaped.
     */
    void onGetCommentTagsSuccess(UboResponse response);
}
