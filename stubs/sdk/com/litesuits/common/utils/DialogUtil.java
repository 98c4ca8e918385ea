package com.litesuits.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for LiteCommon's DialogUtil (the app's variant): builds and shows AlertDialogs.
 */
public class DialogUtil {

    /**
     * A message dialog with one button; the listener runs when the dialog goes away.
     */
    public static AlertDialog showTips(Context context, String title, String msg, String btnText,
                                       DialogInterface.OnDismissListener onDismissListener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnText, null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return dialog;
    }

    /**
     * A message dialog with a negative and a positive button.
     */
    public static AlertDialog showTipsDialog(Context context, String title, String msg, String negativeText,
                                             String positiveText, DialogInterface.OnClickListener negativeListener,
                                             DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
        dialog.show();
        return dialog;
    }
}
