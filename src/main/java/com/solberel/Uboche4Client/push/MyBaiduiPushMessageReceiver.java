/*
 * Receives Baidu push callbacks, logs each one and acts on two of them. A successful bind stores
 * the channel id as the device token in VpSingleton and in the app preferences, then broadcasts
 * it. A pass-through message is JSON with title, description and an optional custom_content. It
 * becomes a local notification whose tap target depends on the login state and on the
 * custom_content keys. The other callbacks only log, and every handler ends in updateContent,
 * which writes a fixed log line.
 */
package com.solberel.Uboche4Client.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity;
import com.solberel.Uboche4Client.controllers.userinfo.InSiteMsgDetailActivity;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度Push消息处理receiver。
 */
public class MyBaiduiPushMessageReceiver extends PushMessageReceiver {

    /**
     * TAG to Log
     */
    public static final String TAG = "BaiduPush";

    /**
     * startWork() 绑定请求的回调函数，成功时保存channelId作为设备token。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Only errorCode 0 counts as success; for any other code nothing is stored or broadcast,
        // and only the log calls run.
        if (errorCode == 0) {
            // 调用成功
            VpSingleton.getInstance(context).setDeviceToken(channelId);
            CommonUtil.getPreferences().setPushToken(channelId);
            // The channel id goes out under action ACTION_BAIDU_PUSH_CHANNEL_ID with extra
            // BAIDU_PUSH_CHANNEL_ID, so receivers registered for that action get the token without
            // reading storage.
            context.sendBroadcast(new Intent("com.solberel.Uboche4Client.ACTION_BAIDU_PUSH_CHANNEL_ID").putExtra("BAIDU_PUSH_CHANNEL_ID", channelId));
        }
        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode
                + " tags=" + tags;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context       上下文
     * @param message       推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // An empty or null message skips parsing and the notification but still reaches the log
        // call at the end.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jObject = new JSONObject(message);
                // getString throws JSONException when title or description is absent, which jumps
                // to the catch and posts no notification.
                String contentTitle = jObject.getString("title");
                String contentText = jObject.getString("description");

                // 构建通知打开的intent
                Intent notifyIntent = new Intent();
                VpSingleton singleton = VpSingleton.getInstance(context);
                // For a logged-in user, msg_id wins over redirect. If custom_content is missing,
                // has neither key, or redirect is not my_coupon, the intent gets no target class.
                // For example {"custom_content":{"redirect":"my_coupon"}} opens MyCouponActivity
                // with ACTION_GET_MY_COUPON_LIST.
                if (singleton.isUserLoggedIn()) {
                    if (jObject.has("custom_content")) {
                        // getJSONObject throws when custom_content is present but not a JSON
                        // object, which also cancels the notification.
                        JSONObject jCustomObject = jObject.getJSONObject("custom_content");
                        if (jCustomObject.has("msg_id")) {
                            String msg_id = jCustomObject.getString("msg_id");
                            MLog.d(TAG, "msgId = "+msg_id);
                            notifyIntent.setClass(context, InSiteMsgDetailActivity.class);
                            notifyIntent.putExtra("msg_id", msg_id);
                        } else if (jCustomObject.has("redirect")) {
                            String redirect = jCustomObject.getString("redirect");
                            if ("my_coupon".equals(redirect)) {
                                notifyIntent.setClass(context, MyCouponActivity.class);
                                notifyIntent.setAction("ACTION_GET_MY_COUPON_LIST");
                            }
                        }
                    }
                } else {
                    // 用户未登录，打开首页
                    notifyIntent.setAction(Intent.ACTION_MAIN);
                    notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The welcome screen is addressed by name, built from the package name plus
                    // ".activity.WelcomeActivity", so a class must exist at that path.
                    ComponentName comp = new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".activity.WelcomeActivity");
                    notifyIntent.setComponent(comp);
                    // NEW_TASK lets the intent start from a receiver context that is not an
                    // Activity; with MAIN and LAUNCHER it opens the app the way a launcher does.
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }

                // 推送消息到通知栏
                UIUtils.addNotification(context, contentTitle, contentText, notifyIntent);

            } catch (JSONException e) {
                // JSON errors are only printed, and updateContent below still runs.
                e.printStackTrace();
            }

        }

        updateContent(context, messageString);
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * stopWork() 的回调函数。
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context           上下文
     * @param title             推送的通知的标题
     * @param description       推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);

        // 仅校验自定义内容是否为合法json
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                // Only the parse matters here: malformed JSON throws, is printed, and the callback
                // continues to the log call.
                new JSONObject(customContentString).isNull("mykey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateContent(context, notifyString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context           上下文
     * @param title             推送的通知的标题
     * @param description       推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        // 仅校验自定义内容是否为合法json
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                // Same parse-only check as in onNotificationArrived, with the same outcome on
                // malformed JSON.
                new JSONObject(customContentString).isNull("mykey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateContent(context, notifyString);
    }

    /**
     * 仅输出日志
     *
     * @param logText
     */
    private void updateContent(Context context, String logText) {
        // Both parameters are ignored; each call writes the same fixed line under TAG.
        Log.d(TAG, "updateContent");
    }
}
