package com.tencent.android.tpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for XG push's XGPushManager. No push service runs: registerPush answers at once
 * with a token that stays the same for this install (to the callback and, as a register
 * result, to the app's {@link XGPushBaseReceiver}). Messages arrive only through the test hook
 * {@link #deliverTextMessage}. Local notifications are posted as real notifications whose tap
 * opens the message's activity, where {@link #onActivityStarted} reports the click.
 */
public class XGPushManager {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static final String EXTRA_TYPE = "xg_type";
    static final String EXTRA_TOKEN = "xg_token";
    static final String EXTRA_TITLE = "xg_title";
    static final String EXTRA_CONTENT = "xg_content";
    static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";
    static final String EXTRA_CLICKED = "xg_clicked";

    static final String TYPE_REGISTER = "register";
    static final String TYPE_TEXT = "text";

    private static final String PREFS = "xg_push_stand_in";
    private static final String CHANNEL_ID = "xg_push";
    private static int notificationId;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(EXTRA_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(EXTRA_TOKEN, token).commit();
        }
        Intent intent = newIntent(context, TYPE_REGISTER);
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /**
     * Test hook: delivers a pass-through message (to onTextMessage).
     */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        Intent intent = newIntent(context, TYPE_TEXT);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    /**
     * Posts the notification at once, whereas the XG SDK shows a local notification at the date
     * and time set on the message.
     */
    public static void addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);

        int id;
        synchronized (XGPushManager.class) {
            id = ++notificationId;
        }
        Intent open;
        if (message.getIntent() != null) {
            try {
                open = Intent.parseUri(message.getIntent(), Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        } else if (message.getActivity() != null) {
            open = new Intent().setClassName(context.getPackageName(), message.getActivity());
        } else {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (open != null) {
            HashMap customContent = message.getCustomContent();
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open.putExtra(EXTRA_CLICKED, true);
            open.putExtra(EXTRA_CUSTOM_CONTENT,
                    customContent == null ? null : new JSONObject(customContent).toString());
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }

    /**
     * The click of the local notification that opened this activity, or null when it was not
     * opened from one. A click is reported once.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            return null;
        }
        intent.removeExtra(EXTRA_CLICKED);
        return new XGPushClickedResult(intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }

    private static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }
}
