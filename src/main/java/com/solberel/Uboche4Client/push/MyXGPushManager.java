/*
 * Registers the device with the XG push service through one shared callback. On success it logs
 * the token; on failure it logs the error code and message.
 */
package com.solberel.Uboche4Client.push;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.solberel.Uboche4Client.utils.MLog;

public class MyXGPushManager {

    private static Context mContext;

    private static XGIOperateCallback mXGIOperateCallback = new XGIOperateCallback() {
        @Override
        public void onSuccess(Object data, int flag) {
            // 推送服务注册成功
            MLog.d("TPush", "注册成功，设备token为：" + data);
        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
            // 注册失败，无法接收推送
            MLog.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
        }
    };

    /**
     * Static, so no instance is needed; the context is stored in a static field before
     * registration starts.
     */
    public static void registerPush(Context context) {
        mContext = context;
        XGPushManager.registerPush(mContext, mXGIOperateCallback);
    }
}
