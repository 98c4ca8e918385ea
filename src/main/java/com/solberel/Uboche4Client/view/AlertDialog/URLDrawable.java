/*
 * Placeholder image for rich text: drawing is handed to the protected drawable field. That field
 * starts as the launcher icon. Both it and this drawable are sized to the full screen width with a
 * 16:9 height.
 */
package com.solberel.Uboche4Client.view.AlertDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.util.CommonUtil;

/**
 * 富文本中的占位图
 */
public class URLDrawable extends BitmapDrawable {
    protected Drawable drawable;

    public URLDrawable(Context context) {
        // 设置占位图的默认大小（不设置大小,看不到占位图）
        setBounds(getDefaultImageBounds());
        // 设置占位图
        drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        drawable.setBounds(getDefaultImageBounds());
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }

    }

    /**
     * Example: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels high, because integer
     * division drops the fraction.
     */
    public Rect getDefaultImageBounds() {
        int screenWidth = CommonUtil.getScreenWidth();
        int height = (screenWidth) * 9 / 16;
        return new Rect(0, 0, screenWidth, height);
    }
}
