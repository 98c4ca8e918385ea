/*
 * Shows a row of starCount identical star images. Each setter rebuilds every child, so the row
 * reflects the latest size, image and count whatever order the setters are called in.
 */
package com.solberel.Uboche4Client.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solberel.Uboche4Client.R;

/**
 * 这里图标都为相同大图标
 */

public class CustomRatingBarView extends LinearLayout {

    int starCount;
    /**
     * -1 is the marker that selects the default comment_star image.
     */
    int itemRes = -1;
    /**
     * 0 means wrap content. Any other value is used as both the width and height of each star.
     */
    int itemSize;

    public CustomRatingBarView(Context context) {
        super(context);
    }

    public CustomRatingBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        initView();
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        initView();
    }

    public int getItemRes() {
        return itemRes;
    }


    /**
     * 如果不设置 默认为R.mipmap.comment_star
     */

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
        initView();
    }

    private void initView() {
        // Clearing the row first stops repeated setter calls from piling up duplicate stars.
        removeAllViews();
        // A starCount of zero or less leaves the row empty.
        for (int i = 0; i < starCount; i++) {
            addView(createItem());
        }
    }

    private ImageView createItem() {
        ImageView img = new ImageView(getContext());
        // CENTER does not scale the image, so it is drawn at its own size inside each star's box.
        img.setScaleType(ImageView.ScaleType.CENTER);
        if (itemSize == 0) {
            img.setLayoutParams(new LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            img.setLayoutParams(new LayoutParams(itemSize, itemSize));
        }
        if (itemRes == -1) {
            img.setImageResource(R.mipmap.comment_star);
        } else {
            img.setImageResource(itemRes);
        }
        return img;
    }

}
