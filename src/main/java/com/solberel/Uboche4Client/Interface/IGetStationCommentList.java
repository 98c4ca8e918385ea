package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelStationComment;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the comments of a station; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetStationCommentList extends IUboBaseInterFace {
    /**
     * Null-check lists, because any code other than ResponseCodeMapper.OK leaves the list null.
     */
    void onGetStationCommentListsuccess(UboResponse response, List<ModelStationComment> lists);
}
