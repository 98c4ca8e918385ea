package com.solberel.Uboche4Client.network;

import android.text.TextUtils;

import com.solberel.Uboche4Client.util.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts requests of the current layer to the root URL + the API name. Requests are tagged with the
 * callback's context, so a screen cancels its own requests with OkHttpUtils.cancelTag(this).
 */
public class NetWorkUtil {

    public static void post(int requestId, String apiName, Map<String, String> params, UboCallBack callback) {
        OkHttpUtils.post()
                .url(CommonUtil.getPreferences().getRootUrl() + apiName)
                .params(withCommonParams(params))
                .tag(callback.mContext)
                .id(requestId)
                .build()
                .execute(callback);
    }

    public static void uploadUserAvator(int requestId, File file, Map<String, String> params, UboCallBack callback) {
        OkHttpUtils.post()
                .url(CommonUtil.getPreferences().getRootUrl() + UboAPIEnum.UPLOAD_AVATAR.getName())
                .params(withCommonParams(params))
                .addFile("avator", file.getName(), file)
                .tag(callback.mContext)
                .id(requestId)
                .build()
                .execute(callback);
    }

    /**
     * Adds the signed-in user's access_token unless the caller set one.
     */
    private static Map<String, String> withCommonParams(Map<String, String> params) {
        // The entries are copied into a new map, so the caller's map is never changed. A null map
        // gives only the common parameters.
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        // Read on each request, so a token saved after login is used at once.
        String token = CommonUtil.getPreferences().getValue("access_token");
        // A caller's own access_token wins, even if it is empty.
        if (!TextUtils.isEmpty(token) && !all.containsKey("access_token")) {
            all.put("access_token", token);
        }
        return all;
    }
}
