/*
 * Always shows itself in a Dialog, centred when the builder asks for a dialog and pinned to the
 * bottom otherwise, whereas the library attaches a non-dialog picker to the activity's own view
 * tree. There is no built-in layout: the builder's layout resource must be set, and the wheel,
 * title and button ids are found by name in the app's package rather than from the library's own
 * resources.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels in a Dialog;
 * turning a wheel reloads the wheels right of it. The layout (the builder's layout resource) is
 * looked up by id name in the app's package: WheelViews "options1", "options2", "options3";
 * unless a CustomListener is given also TextView "tvTitle", View "rv_topbar" and the clickable
 * TextViews "btnSubmit" (confirms and reports the selection) and "btnCancel".
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final FrameLayout dialogContainer;
    private final WheelView wv1;
    private final WheelView wv2;
    private final WheelView wv3;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        context = builder.context;

        FrameLayout root = new FrameLayout(context);
        dialogContainer = new FrameLayout(context);
        root.addView(dialogContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, dialogContainer, true);

        wv1 = (WheelView) find(content, "options1");
        wv2 = (WheelView) find(content, "options2");
        wv3 = (WheelView) find(content, "options3");
        for (WheelView wheel : new WheelView[]{wv1, wv2, wv3}) {
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        }
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                loadOptions2(index, 0, 0);
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                loadOptions3(wv1.getCurrentItem(), index, 0);
            }
        });

        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        } else {
            TextView title = (TextView) find(content, "tvTitle");
            title.setText(builder.titleText == null ? "" : builder.titleText);
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            if (builder.titleBgColor != null) {
                find(content, "rv_topbar").setBackgroundColor(builder.titleBgColor);
            }
            TextView submit = (TextView) find(content, "btnSubmit");
            submit.setText("确定");
            if (builder.submitColor != null) {
                submit.setTextColor(builder.submitColor);
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData(v);
                    dismiss();
                }
            });
            TextView cancel = (TextView) find(content, "btnCancel");
            cancel.setText("取消");
            if (builder.cancelColor != null) {
                cancel.setTextColor(builder.cancelColor);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.isDialog) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private View find(View content, String idName) {
        return content.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainer;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wv1.setItems(options1Items);
        wv1.setCurrentItem(0);
        wv2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        loadOptions2(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wv1.setCurrentItem(option1);
        loadOptions2(wv1.getCurrentItem(), option2, option3);
    }

    private void loadOptions2(int option1, int option2, int option3) {
        if (options2Items != null && option1 < options2Items.size()) {
            wv2.setItems(options2Items.get(option1));
            wv2.setCurrentItem(option2);
        }
        loadOptions3(option1, wv2.getCurrentItem(), option3);
    }

    private void loadOptions3(int option1, int option2, int option3) {
        if (options3Items != null && option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
            wv3.setItems(options3Items.get(option1).get(option2));
            wv3.setCurrentItem(option3);
        }
    }

    /**
     * Private here, so a custom layout cannot report the selection; the library makes returnData
     * public for that case.
     */
    private void returnData(View v) {
        if (builder.optionsSelectListener != null) {
            builder.optionsSelectListener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(),
                    wv3.getCurrentItem(), v);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
