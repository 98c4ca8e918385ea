package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's QMUIDialogBuilder: builds a {@link QMUIDialog} from plain views (a white
 * rounded panel with the title, the builder's content and a row of action buttons).
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    private final Context context;
    private String title;
    private final List<QMUIDialogAction> actions = new ArrayList<>();
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public QMUIDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent, Context context);

    /**
     * Colours, text sizes, corner radius and paddings here are fixed numbers, while QMUI's own
     * builder takes them from the dialog attributes of the app's theme.
     */
    public QMUIDialog create() {
        final QMUIDialog dialog = new QMUIDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 12));
        panel.setBackground(background);
        panel.setPadding(dp(context, 24), dp(context, 20), dp(context, 24), dp(context, 8));

        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            panel.addView(titleView);
        }
        onCreateContent(dialog, panel, context);

        LinearLayout actionRow = new LinearLayout(context);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.END);
        actionRow.setPadding(0, dp(context, 12), 0, 0);
        for (int i = 0; i < actions.size(); i++) {
            final int index = i;
            final QMUIDialogAction action = actions.get(i);
            TextView button = new TextView(context);
            button.setText(action.text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(0xff3c7cfc);
            button.setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.listener != null) {
                        action.listener.onClick(dialog, index);
                    }
                }
            });
            actionRow.addView(button);
        }
        panel.addView(actionRow);

        int width = context.getResources().getDisplayMetrics().widthPixels - dp(context, 40) * 2;
        dialog.setContentView(panel, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
