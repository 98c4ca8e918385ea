/*
 * Tells whether the active network is a connected Wi-Fi network, through one lazily created
 * instance that holds the system ConnectivityManager.
 */
package com.solberel.Uboche4Client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusUtil {

	private static NetworkStatusUtil sInstance;

	private ConnectivityManager mConnectivityManager;

	private NetworkStatusUtil(Context context) {
		// The application context is used so the shared instance does not hold on to whichever
		// Activity first asked for it.
		mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkStatusUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NetworkStatusUtil(context);
		}
		return sInstance;
	}

	public boolean isWifiActive() {
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
