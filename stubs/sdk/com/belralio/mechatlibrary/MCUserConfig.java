package com.belralio.mechatlibrary;

import android.content.Context;

import com.belralio.mechatlibrary.callback.UpdateUserInfoCallback;

import java.util.Map;

/**
 * Stand-in for the customer-chat SDK's MCUserConfig. No chat service runs, so there is nowhere
 * to upload the user's fields; the upload reports success.
 */
public class MCUserConfig {

    public void setUserInfo(Context context, Map<String, String> info, Map<String, String> extraInfo,
                            UpdateUserInfoCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
