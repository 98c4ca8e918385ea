/*
 * Colours the window's status bar, optionally darkened, and reads the system status bar height.
 * setColor clears the translucent status flag and asks the window to draw the system bar
 * backgrounds, which the window needs before it applies setStatusBarColor.
 */
package com.solberel.Uboche4Client.util.StatusBarUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and height.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar; alpha (0-255) darkens the colour towards black.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Example: alpha 112 gives a factor of 1 - 112/255 ≈ 0.561, so red 200 becomes
        // (int)(112.16 + 0.5) = 112. The result is always opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }

    public static int getStatusBarHeight(Context context) {
        // Gives 0 when the platform defines no such dimension.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
