package com.solberel.Uboche4Client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String key/value store of the old layer. It uses the default SharedPreferences, the same file as
 * util/Preferences, so both layers see one session and one ROOTURL.
 */
public class MyPreferenceOperations {

	private SharedPreferences mPreferences;

	public MyPreferenceOperations(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public String readKey(String key) {
		return mPreferences.getString(key, "");
	}

	public void saveKeyValue(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
