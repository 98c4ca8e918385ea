/*
 * Small helpers for the old layer. They treat null, blank text and the text "null" alike as no
 * value, format Unix seconds and money, scale a bitmap, download an image, and turn name/value
 * pairs into JSON object text. timeFormat and parseMoney check isNullString first, so missing
 * server values become "" and "0.00".
 */
package com.solberel.Uboche4Client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	public static boolean isNullString(String str) {
		// The "null" comparison is not trimmed, so "NULL" counts as no value but " null " does
		// not.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
	}

	public static String stringNullFilter(String str) {
		return isNullString(str) ? "" : str;
	}

	/**
	 * Unix seconds as "yyyy-MM-dd HH:mm"; empty for no value.
	 */
	public static String timeFormat(String seconds) {
		if (isNullString(seconds)) {
			return "";
		}
		// A value that is not a whole number throws NumberFormatException here.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
	}

	/**
	 * An amount with two decimals, e.g. "32.5" gives "32.50".
	 */
	public static String parseMoney(String money) {
		if (isNullString(money)) {
			money = "0";
		}
		return new DecimalFormat("0.00").format(Double.parseDouble(money));
	}

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own. Example: 200x100 to 100x100 uses factors 0.5 and 1.0, so
		// the aspect ratio changes.
		matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * Downloads and decodes an image; null when that fails. Blocks, so not for the UI thread.
	 */
	public static Bitmap getImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Runs whether decoding gave a bitmap or null, so the stream and connection are
				// released in both cases.
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String params2Json(List<NameValuePair> params) {
		JSONObject json = new JSONObject();
		for (NameValuePair pair : params) {
			try {
				// When two pairs share a name, the later value replaces the earlier one.
				json.put(pair.getName(), pair.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
