package com.solberel.Uboche4Client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between the wheel's "yyyy-MM-dd HH:mm" text and the server's Unix seconds.
 */
public class Util {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Reads the text in the device's time zone and returns "" when it doesn't parse. Two texts one
	 * minute apart give results 60 apart.
	 */
	public static String getTimeStamp(String time) {
		try {
			// A new SimpleDateFormat is made per call because instances are not thread-safe.
			Date date = new SimpleDateFormat(FORMAT).parse(time);
			return String.valueOf(date.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getStrTime(String seconds) {
		return new SimpleDateFormat(FORMAT).format(new Date(Long.parseLong(seconds) * 1000));
	}

	/**
	 * Milliseconds from start to end; negative when end is earlier.
	 */
	public static long timeCompare(String start, String end) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT);
			// A parse failure returns 0, the same as equal times. Texts one hour apart give
			// 3600000.
			return format.parse(end).getTime() - format.parse(start).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
