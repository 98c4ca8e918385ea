/*
 * Wraps the app's default SharedPreferences with typed read and write helpers, plus a few named
 * settings built on them. Each write opens an editor and commits synchronously, and each read
 * falls back to a fixed default ("", false or 0) when the key is missing. The user info and the
 * launch ad are stored as strings and read back with Gson. Login state depends only on whether an
 * "access_token" string is non-empty.
 */
package com.solberel.Uboche4Client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.model.ModelAd;
import com.solberel.Uboche4Client.model.ModelUser;

public class Preferences {
    /**
     * Kept only to look up the default preferences on each call, so every instance reads and
     * writes the same store.
     */
    private Context mContext;

    public Preferences(Context context) {
        mContext = context;
    }

    private final SharedPreferences getSharedPreference() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public final void RemoveValue(String key) {
        SharedPreferences preferences = getSharedPreference();
        Editor editor = preferences.edit();
        editor.remove(key);
        // commit writes synchronously, and its result is discarded here.
        editor.commit();
    }

    public final String getValue(String key) {
        SharedPreferences preferences = getSharedPreference();
        // A missing key and a stored null both read as "", because putValue turns null into "".
        return preferences.getString(key, "");
    }

    public final Boolean getBooleanValue(String key) {
        return getSharedPreference().getBoolean(key, false);
    }

    public final void putBooleanValue(String key, boolean status) {
        SharedPreferences preferences = getSharedPreference();
        Editor editor = preferences.edit();
        editor.putBoolean(key, status);
        editor.commit();
    }

    public final int getIntValue(String key) {
        SharedPreferences preferences = getSharedPreference();
        return preferences.getInt(key, 0);
    }

    public final long getLongValue(String key, long defValue) {
        SharedPreferences preferences = getSharedPreference();
        return preferences.getLong(key, defValue);
    }

    /**
     * The second argument is the value that gets stored, and it must not be null because putLong
     * unboxes it.
     */
    public final boolean putLongValue(String key, Long defValue) {
        SharedPreferences preferences = getSharedPreference();
        Editor editor = preferences.edit();
        editor.putLong(key, defValue);
        return editor.commit();
    }

    public final Boolean hasValue(String key) {
        return getSharedPreference().contains(key);
    }

    public final boolean putValue(String key, String value) {
        // Null becomes "", so hasValue will then report the key as present even though getValue
        // returns "".
        if (value == null) {
            value = "";
        }
        Editor editor = getSharedPreference().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public final boolean putIntValue(String key, int value) {
        Editor editor = getSharedPreference().edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 获取rooturl，未设置或为旧地址时改用默认地址
     */
    public String getRootUrl() {
        String rooturl = getValue("ROOTURL");
        // An unset value or the outdated address is replaced by the default address and saved, so
        // later calls return the stored default without rewriting it.
        if ("".equals(rooturl) || "http://api.old-server.example/".equals(rooturl)) {
            setRootUrl("http://api.main-server.example/");
            rooturl = "http://api.main-server.example/";
        }
        return rooturl;
    }

    public void setRootUrl(String rooturl) {
        putValue("ROOTURL", rooturl);
    }

    /**
     * 更新登录用户信息
     */
    public void setUserInfo(ModelUser user) {
        // A null user is ignored, which leaves any previously stored info in place.
        if (user == null) {
            return;
        }

        // getUserInfo parses this string with Gson, so it must be JSON that Gson can map to
        // ModelUser.
        putValue("user_info", user.toString());
    }

    /**
     * 得到用户登录的基本信息
     */
    public ModelUser getUserInfo() {
        String userStr = getValue("user_info");
        ModelUser user = null;
        // An empty string means nothing was stored, so the method returns null.
        if (StringUtil.isEmpty(userStr)) {
            return user;
        }
        return new Gson().fromJson(userStr, ModelUser.class);
    }

    /**
     * 设置launch页面的广告缓存
     */
    public void setLaunchAdCache(ModelAd ad) {
        // A null ad leaves the existing cache unchanged.
        if (ad == null) return;
        putValue("launch_ad_cache", ad.toString());
    }

    /**
     * 获取launch页面的广告缓存
     */
    public ModelAd getLaunchAdCache() {
        final String strAd = getValue("launch_ad_cache");
        if (StringUtil.isEmpty(strAd)) return null;
        // The stored toString() text must be JSON that Gson can read as ModelAd.
        return new Gson().fromJson(strAd, ModelAd.class);
    }

    public void setPushToken(String token) {
        putValue("push_token", token);
    }

    public String getPushToken() {
        return getValue("push_token");
    }

    public boolean isUserLogin() {
        return !StringUtil.isEmpty(getValue("access_token"));
    }
}
