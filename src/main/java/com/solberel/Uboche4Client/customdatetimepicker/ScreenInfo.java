package com.solberel.Uboche4Client.customdatetimepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the screen an activity is shown on, in pixels.
 */
public class ScreenInfo {
	private final int width;
	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Read once at construction; later changes such as rotation are not seen.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
