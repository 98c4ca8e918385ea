/*
 * Keeps app-wide static state that init builds once from the application context: a Preferences
 * store, a Toastor and one shared loading-dialog slot used by showLoading and finishLoading. The
 * size helpers read that context's display metrics.
 */
package com.solberel.Uboche4Client.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.litesuits.common.assist.Toastor;

/**
 * App-wide helpers of the current code: preferences, toasts, the loading dialog, screen sizes.
 * init(Context) must run first (MyApplication.onCreate).
 */
public class CommonUtil {

    private static Context sContext;
    private static Preferences sPreferences;
    private static Toastor sToastor;
    private static ProgressDialog sLoadingDialog;

    public static void init(Context context) {
        // The application context is stored instead of the caller's, so these static fields never
        // hold an activity. Before init, the getters return null and the size helpers throw.
        sContext = context.getApplicationContext();
        sPreferences = new Preferences(sContext);
        sToastor = new Toastor(sContext);
    }

    public static Preferences getPreferences() {
        return sPreferences;
    }

    public static Toastor getToastor() {
        return sToastor;
    }

    public static void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    /**
     * Shows the one loading dialog, replacing any still open; back closes it.
     */
    public static void showLoading(Context context, String message) {
        // Closing the previous dialog first keeps at most one on screen. The context must be able
        // to show a window, such as an Activity.
        finishLoading();
        sLoadingDialog = new ProgressDialog(context);
        sLoadingDialog.setMessage(message);
        sLoadingDialog.setCanceledOnTouchOutside(false);
        sLoadingDialog.show();
    }

    public static void finishLoading() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        // Cleared even when back already closed the dialog, so the slot never points at a stale
        // dialog.
        sLoadingDialog = null;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void startCallIntent(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getScreenWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
