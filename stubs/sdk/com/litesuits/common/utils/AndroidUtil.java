package com.litesuits.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for LiteCommon's AndroidUtil.
 */
public class AndroidUtil {

    private static final String PREFS = "litesuits_android_util";
    private static final String KEY_UUID = "uuid";

    /**
     * A random UUID made on first call and kept in SharedPreferences, so it stays the same for
     * this install.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
