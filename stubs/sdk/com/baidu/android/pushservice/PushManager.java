package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Baidu push's PushManager. No push service runs: startWork "binds" at once by
 * sending the app's own {@link PushMessageReceiver} a bind result with a channel id that stays
 * the same for this install. Nothing else arrives unless a test calls one of the deliver hooks.
 * The receiver must be declared in the manifest with the action {@link #ACTION_RECEIVE}.
 */
public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    static final String METHOD_BIND = "bind";
    static final String METHOD_MESSAGE = "message";
    static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";

    private static final String PREFS = "baidu_push_stand_in";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString(EXTRA_CHANNEL_ID, null);
        String userId = prefs.getString(EXTRA_USER_ID, null);
        if (channelId == null || userId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(EXTRA_CHANNEL_ID, channelId).putString(EXTRA_USER_ID, userId).commit();
        }
        Intent intent = newIntent(context, METHOD_BIND);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putExtra(EXTRA_APP_ID, apiKey);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /**
     * Test hook: delivers a pass-through message (to onMessage).
     */
    public static void deliverMessage(Context context, String message, String customContent) {
        Intent intent = newIntent(context, METHOD_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    /**
     * Test hook: reports a notification as shown (to onNotificationArrived).
     */
    public static void deliverNotification(Context context, String title, String description, String customContent) {
        context.sendBroadcast(notificationIntent(context, METHOD_NOTIFICATION_ARRIVED, title, description, customContent));
    }

    /**
     * Test hook: reports a notification as tapped (to onNotificationClicked).
     */
    public static void clickNotification(Context context, String title, String description, String customContent) {
        context.sendBroadcast(notificationIntent(context, METHOD_NOTIFICATION_CLICKED, title, description, customContent));
    }

    private static Intent notificationIntent(Context context, String method, String title, String description,
                                             String customContent) {
        Intent intent = newIntent(context, method);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    private static Intent newIntent(Context context, String method) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_METHOD, method);
        return intent;
    }
}
