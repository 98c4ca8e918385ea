/*
 * Turns each XG pass-through text message into a local notification and only logs the other
 * callbacks. The custom content JSON picks the Activity opened on tap. msg_id opens the in-site
 * message detail screen, and redirect "my_coupon" opens the coupon screen through a serialized
 * intent carrying ACTION_GET_MY_COUPON_LIST. The raw custom content string is attached to the
 * notification in every case.
 */
package com.solberel.Uboche4Client.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.solberel.Uboche4Client.utils.MLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXGPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        MLog.d("TPush", "onTextMessage");

        // 收到推送消息后主动弹出一个本地消息框，点击后跳转到某个Activity
        XGLocalMessage msg = new XGLocalMessage();
        msg.setTitle(message.getTitle());
        msg.setContent(message.getContent());
        // Title and content are set before parsing, so malformed custom content is only printed
        // and the notification is still posted with no activity set.
        try {
            JSONObject jCustomObject = new JSONObject(message.getCustomContent());
            // msg_id is checked first, so a payload carrying both keys opens the message detail
            // screen; any other redirect value sets no activity.
            if (jCustomObject.has("msg_id")) {
                msg.setActivity("com.solberel.Uboche4Client.controllers.userinfo.InSiteMsgDetailActivity");
            } else if (jCustomObject.has("redirect")) {
                String redirect = jCustomObject.getString("redirect");
                if ("my_coupon".equals(redirect)) {
                    msg.setActivity("com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity");
                    // The coupon screen lists the user's coupons only under this action, as in the Baidu receiver.
                    Intent intent = new Intent("ACTION_GET_MY_COUPON_LIST").setClassName(context,
                            "com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity");
                    // The intent is stored as an intent: URI string, which keeps both the action
                    // and the target class name.
                    msg.setIntent(intent.toUri(Intent.URI_INTENT_SCHEME));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap map = new HashMap<>();
        // The whole custom content string goes under one key, not as parsed fields.
        map.put("customContent", message.getCustomContent());
        msg.setCustomContent(map);
        XGPushManager.addLocalNotification(context, msg);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        MLog.d("TPush", "onNotifactionClickedResult");
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        MLog.d("TPush", "onRegisterResult:" + message.getToken());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        MLog.d("TPush", "onUnregisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        MLog.d("TPush", "onSetTagResult");
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        MLog.d("TPush", "onDeleteTagResult");
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiResult) {
        MLog.d("TPush", "onNotifactionShowedResult");
    }
}
