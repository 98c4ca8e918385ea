package com.solberel.Uboche4Client.network;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.solberel.Uboche4Client.model.UboResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Callback of the current network layer: turns the body into a UboResponse, or null when the body
 * is not the server's JSON envelope.
 */
public abstract class UboCallBack extends Callback<UboResponse> {

    protected Context mContext;

    public UboCallBack(Context context) {
        mContext = context;
    }

    @Override
    public UboResponse parseNetworkResponse(Response response, int id) throws Exception {
        // An OkHttp body can be read only once, so it is read into a string before parsing.
        String body = response.body().string();
        try {
            return UboResponse.fromJson(body);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
