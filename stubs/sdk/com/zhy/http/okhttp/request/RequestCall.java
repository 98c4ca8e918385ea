package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * Stand-in for zhy okhttputils' RequestCall: a built request and its id, sent by execute.
 */
public class RequestCall {
    private final Request mRequest;
    private final int mId;

    public RequestCall(Request request, int id) {
        mRequest = request;
        mId = id;
    }

    public Request getRequest() {
        return mRequest;
    }

    public int getId() {
        return mId;
    }

    public <T> void execute(Callback<T> callback) {
        // A null callback throws here, whereas zhy okhttputils skips onBefore when the callback is
        // null.
        callback.onBefore(mRequest, mId);
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
