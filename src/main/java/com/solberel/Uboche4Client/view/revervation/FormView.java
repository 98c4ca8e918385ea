/*
 * Labeled form row made of a remark label, a text input and a clear icon, inflated into this
 * FrameLayout and bound by ButterKnife. Label, value and hint come from XML attributes when the
 * view is built. After that, setValue changes the text and shows the clear icon only when
 * clearable is on and the text is non-empty.
 */
package com.solberel.Uboche4Client.view.revervation;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class FormView extends FrameLayout {
    Context mContext;

    @Bind(R.id.remarkTextView)
    TextView remarkTextView;
    @Bind(R.id.inputView)
    EditText inputView;
    @Bind(R.id.clearView)
    ImageView clearView;


    /**
     * Only setValue reads this, so calling setClearable changes the icon only on the next
     * setValue.
     */
    boolean clearable = false;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.form_view_layout, this);
        // Binding must follow inflation because it looks the views up inside rootView; the fields
        // are null until then.
        ButterKnife.bind(this, rootView);

        // Attributes missing from the XML come back null, which leaves the label, hint and text
        // empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.form_view);
        String labelRemark = typedArray.getString(R.styleable.form_view_remark);
        String value = typedArray.getString(R.styleable.form_view_value);
        String placeHolder = typedArray.getString(R.styleable.form_view_placeHolder);
        // 获取到值后设置相应的值
        remarkTextView.setText(labelRemark);
        inputView.setHint(placeHolder);
        inputView.setText(value);

    }

    public void setOnInputViewClickListener(OnClickListener onInputViewClickListener) {
        if (inputView != null) {
            // With focus turned off, a tap fires the listener instead of focusing the field, but
            // the field can no longer be typed into.
            inputView.setFocusable(false);
            inputView.setOnClickListener(onInputViewClickListener);
        }
    }

    public void setOnClearViewClickListener(OnClickListener onClearViewClickListener){
        if (clearView != null) {
            clearView.setOnClickListener(onClearViewClickListener);
        }
    }

    public void setRemarkText(String val) {
        remarkTextView.setText(val);
    }

    public void setPlaceHolder(String val) {
        inputView.setHint(val);
    }

    public void setValue(CharSequence val) {
        if (inputView != null) {
            inputView.setText(val);
            // With clearable true, setValue("abc") shows the icon and setValue("") hides it.
            if (val == null || TextUtils.isEmpty(val) || clearable == false)
                clearView.setVisibility(GONE);
            else
                clearView.setVisibility(VISIBLE);
        }
    }

    public String getValue() {
        return inputView.getText().toString();
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }


}
