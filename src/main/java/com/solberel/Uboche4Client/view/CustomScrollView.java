/*
 * Lets a ScrollView cap its height with a maxHeight layout attribute. Values that are zero or
 * unset leave normal measuring in place.
 */
package com.solberel.Uboche4Client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.solberel.Uboche4Client.R;

public class CustomScrollView extends ScrollView {

    /**
     * Stays 0, meaning no cap, when the one-argument constructor is used, because that constructor
     * skips initialize.
     */
    private int mMaxHeight;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollView);

        // getLayoutDimension can also return the negative match_parent or wrap_content constants,
        // and onMeasure ignores those because of its > 0 check.
        mMaxHeight = a.getLayoutDimension(R.styleable.CustomScrollView_maxHeight, mMaxHeight);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mMaxHeight > 0) {
            // The parent's height spec is replaced outright. For example, maxHeight 300px gives
            // AT_MOST 300 even when the parent offers more.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
