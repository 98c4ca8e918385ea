package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for QMUI's QMUIBottomSheetBaseBuilder: builds a {@link QMUIBottomSheet} around the
 * content the subclass makes.
 */
public abstract class QMUIBottomSheetBaseBuilder {

    private final Context context;

    public QMUIBottomSheetBaseBuilder(Context context) {
        this.context = context;
    }

    protected abstract View onCreateContentView(QMUIBottomSheet sheet, Context context);

    public QMUIBottomSheet build() {
        QMUIBottomSheet sheet = new QMUIBottomSheet(context);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setContentView(onCreateContentView(sheet, context));
        Window window = sheet.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return sheet;
    }
}
