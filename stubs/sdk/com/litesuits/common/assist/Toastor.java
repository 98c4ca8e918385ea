package com.litesuits.common.assist;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for LiteCommon's Toastor: shows plain Android toasts.
 */
public class Toastor {

    private final Context context;

    public Toastor(Context context) {
        this.context = context;
    }

    public Toast showToast(String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public Toast showToast(int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public Toast showLongToast(String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
