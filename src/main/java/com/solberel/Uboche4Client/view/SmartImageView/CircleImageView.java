/*
 * Clips the inherited image drawing to a circle centred in the view, with a radius of half the
 * shorter side, so nothing outside that circle is painted.
 */
package com.solberel.Uboche4Client.view.SmartImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * SmartImageView whose picture is clipped to the largest circle that fits the view, as used for
 * avatars.
 */
public class CircleImageView extends SmartImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes; for a 200x120 view the
        // circle sits at (100, 60) with radius 60.
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip limited to the inherited
        // drawing.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
