/*
 * Builds two kinds of dialog: a frameless one around an inflated layout at a chosen gravity, and
 * the user agreement dialog. The agreement dialog is held in one static slot, so only one is open
 * at a time and it can be closed from elsewhere; declining exits the app through AppManager, while
 * agreeing is left to the caller's listener.
 */
package com.solberel.Uboche4Client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solberel.Uboche4Client.application.AppManager;
import com.solberel.Uboche4Client.model.ModelAgreement;

/**
 * Dialog helpers of the current code.
 */
public class DialogCommonUtil {

    private static AlertDialog sPermissionRemarkDialog;

    /**
     * A dialog showing the layout at the gravity (e.g. Gravity.BOTTOM), without frame; its views
     * can be looked up before it is shown.
     */
    public static AlertDialog createDialogWindow(Context context, int layoutId, int gravity) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Zero spacing here and the transparent window background below leave only the layout's
        // own look, with no dialog frame or padding.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.create();
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Shows the user agreement: "同意" hands its button to onAgree, "不同意" leaves the app.
     */
    public static void showPermissionRemarkDialog(final Context context, ModelAgreement agreement,
                                                  View.OnClickListener onAgree) {
        dismissPermissionRemarkDialog();
        // 20 dp in pixels; the text gets this on the sides and half of it above and below.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(agreement.getContent())) {
            // Appending the parsed HTML to a StringBuilder keeps only its text, so the formatting
            // is dropped; URLs written in the text are linked by the auto-link mask instead.
            text.append(Html.fromHtml(agreement.getContent()));
        }
        if (!TextUtils.isEmpty(agreement.getList_url())) {
            text.append("\n\n").append(agreement.getList_url());
        }
        // trim removes the leading blank lines when there is no content and only the list URL is
        // shown.
        textView.setText(text.toString().trim());
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);

        sPermissionRemarkDialog = new AlertDialog.Builder(context)
                .setTitle("用户协议")
                .setView(scrollView)
                .setCancelable(false)
                .setPositiveButton("同意", null)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The slot is cleared before exiting, and the negative button also closes
                        // the dialog itself.
                        sPermissionRemarkDialog = null;
                        AppManager.getAppManager().AppExit(context);
                    }
                })
                .create();
        sPermissionRemarkDialog.show();
        // The button exists only after show. Replacing its click listener skips the dialog's
        // automatic dismiss, so the dialog stays open until onAgree closes it, for example through
        // dismissPermissionRemarkDialog.
        sPermissionRemarkDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onAgree);
    }

    public static void dismissPermissionRemarkDialog() {
        if (sPermissionRemarkDialog != null && sPermissionRemarkDialog.isShowing()) {
            sPermissionRemarkDialog.dismiss();
        }
        sPermissionRemarkDialog = null;
    }
}
