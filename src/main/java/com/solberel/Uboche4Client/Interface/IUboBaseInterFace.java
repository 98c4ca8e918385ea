package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.UboResponse;

import okhttp3.Call;

/**
 * Error callbacks shared by every request callback; BaseActivity implements them so each screen
 * inherits default handling.
 */
public interface IUboBaseInterFace {

    /**
     * Called when the server rejects the login token; BaseActivity clears stored login data and
     * sends the user to login.
     */
    void onTokenError(UboResponse response, int id);
    /**
     * 当请求失败的时候回调该方法
     * @param call
     * @param e
     * @param id
     */
    void onRequestError(Call call, Exception e, int id);

    /***
     * 当服务器返回错误码的时候回调该方法
     */
    void onResponseError(int id);


}
