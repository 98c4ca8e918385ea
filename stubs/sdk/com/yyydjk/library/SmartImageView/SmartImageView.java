package com.yyydjk.library.SmartImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the SmartImageView bundled with the BannerLayout library; it behaves as loopj's
 * SmartImageView.
 */
public class SmartImageView extends com.loopj.android.image.SmartImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
