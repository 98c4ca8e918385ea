package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

/**
 * Callback for an article; failures arrive through the inherited error callbacks.
 */
public interface IGetArticleDetail extends IUboBaseInterFace {
    /**
     * Compare response.getMsg() with ResponseCodeMapper.OK before reading the article.
     */
    void onGetArticleDetailSuccess(UboResponse response);
}
