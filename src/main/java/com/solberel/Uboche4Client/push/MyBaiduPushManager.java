/*
 * Starts Baidu push registration and sends the resulting device token to the app's server.
 * getInstance keeps one instance but overwrites the static context on every call, so
 * saveDeviceToken and startWork both use the context passed most recently. saveDeviceToken sends
 * the user id, the token and the platform name through a background network task. It reacts to the
 * reply only by showing a toast when the code is not OK.
 */
package com.solberel.Uboche4Client.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.SaveDeviceTokenForPushNetworkTask;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

public class MyBaiduPushManager {

    private static Context mContext;

    // 填上自己的Api Key
    final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    private static MyBaiduPushManager INSTANCE;

    /**
     * Every call replaces the shared context, even when the instance already exists; the toast in
     * the save callback uses whichever context is stored when the reply arrives.
     */
    public static MyBaiduPushManager getInstance(Context context) {
        mContext = context;
        if (INSTANCE == null) {
            INSTANCE = new MyBaiduPushManager();
        }
        return INSTANCE;
    }

    /**
     * The user id is read from VpSingleton at call time, so the token is tied to whatever id it
     * holds at that moment.
     */
    public void saveDeviceToken(String deviceToken) {
        HashMap<String, String> params = new HashMap<>();
        VpSingleton singleton = VpSingleton.getInstance(mContext);
        String user_id = singleton.getUserid();
        params.put("user_id", user_id);
        params.put("device_token", deviceToken);
        params.put("device_type", "android");
        SaveDeviceTokenForPushNetworkTask saveDeviceTokenTask = new SaveDeviceTokenForPushNetworkTask(mContext);
        saveDeviceTokenTask.setParams(params);
        saveDeviceTokenTask.setTaskListner(new SaveDeviceTokenForPushNetworkTask.OnSaveDeviceTokenForPushNetworkTaskListner() {

            @Override
            public void onPreExecuteSaveDeviceTokenForPush() {
            }

            @Override
            public void onPostExecuteSaveDeviceTokenForPush(String msgCode) {
                MLog.d("TPush", "msgCode="+msgCode);
                if (!ResponseCodeMapper.OK.equals(msgCode)) {
                    UIUtils.showToast(mContext, "保存设备token失败");
                }
            }
        });
        saveDeviceTokenTask.execute(new HashMap[]{params});
    }

    public void startWork() {
        // 0: 以Api Key方式登录
        PushManager.startWork(mContext,
                0,
                API_KEY);
    }
}
