package com.solberel.Uboche4Client.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

/**
 * The old screens' name for the round URL image view; it is the same view as CircleImageView.
 */
public class CircularImageView extends CircleImageView {

    /**
     * These constructors only pass through; the class adds nothing, so layouts can use either
     * name.
     */
    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
