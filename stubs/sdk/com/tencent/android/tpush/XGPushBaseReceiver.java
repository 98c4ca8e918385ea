package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for XG push's receiver base: hands what {@link XGPushManager} sends to the matching
 * callback. Declare the subclass in the manifest with the action
 * {@link XGPushManager#ACTION_PUSH_MESSAGE}.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /**
     * Only register and text broadcasts reach a callback here; XG push's own receiver also calls
     * the click, shown, unregister and tag callbacks for those events.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(XGPushManager.EXTRA_TYPE);
        if (XGPushManager.TYPE_REGISTER.equals(type)) {
            onRegisterResult(context, 0, new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN)));
        } else if (XGPushManager.TYPE_TEXT.equals(type)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(XGPushManager.EXTRA_TITLE),
                    intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                    intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT)));
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiResult);
}
