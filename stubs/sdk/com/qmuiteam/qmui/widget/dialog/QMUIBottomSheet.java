package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's QMUIBottomSheet: a Dialog at the bottom of the screen.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
    }

    /**
     * A bottom sheet listing text items; each item's text is also its tag.
     */
    public static class BottomListSheetBuilder extends QMUIBottomSheetBaseBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final List<String> items = new ArrayList<>();
        private OnSheetItemClickListener onSheetItemClickListener;

        /**
         * needRightMark is ignored, so no item is marked; in QMUI it shows a check mark on the
         * checked item.
         */
        public BottomListSheetBuilder(Context context, boolean needRightMark) {
            super(context);
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            items.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            onSheetItemClickListener = listener;
            return this;
        }

        @Override
        protected View onCreateContentView(final QMUIBottomSheet sheet, Context context) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int rowHeight = QMUIDialogBuilder.dp(context, 56);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String tag = items.get(i);
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xffdedede);
                    list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView item = new TextView(context);
                item.setText(tag);
                item.setTag(tag);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(0xff333333);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSheetItemClickListener != null) {
                            onSheetItemClickListener.onClick(sheet, v, position, tag);
                        }
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            return scroll;
        }
    }
}
