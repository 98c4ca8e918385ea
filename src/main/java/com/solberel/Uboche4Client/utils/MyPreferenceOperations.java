package com.solberel.Uboche4Client.utils;

import android.content.Context;

import com.solberel.Uboche4Client.util.CommonUtil;

/**
 * String key/value store of the old layer, kept in util/Preferences, so both layers see one
 * session and one ROOTURL.
 */
public class MyPreferenceOperations {

	/**
	 * CommonUtil.init must have run before readKey or saveKeyValue is called.
	 */
	public MyPreferenceOperations(Context context) {
	}

	public String readKey(String key) {
		return CommonUtil.getPreferences().getValue(key);
	}

	public void saveKeyValue(String key, String value) {
		CommonUtil.getPreferences().putValue(key, value);
	}
}
