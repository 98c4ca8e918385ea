/*
 * Draws items flat with no 3D curve, and a drag moves the wheel only while the finger moves: there
 * is no fling, no smooth settle and no cyclic mode, which the library's WheelView has. Items come
 * as a plain list through setItems instead of the library's adapter.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's WheelView: a vertical wheel of text items with the selected
 * one in the middle. Drag it to turn it, or tap an item to bring it to the middle.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private int itemsVisible = 9;
    private float lineSpacingMultiplier = 1.6f;
    private final float textSize;
    private final int touchSlop;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    private List<?> items = Collections.emptyList();
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    private float lastY;
    private float downY;
    private float dragOffset;
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintOuter.setColor(0xffa8a8a8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xff2a2a2a);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(0xffd5d5d5);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        currentItem = Math.max(0, Math.min(currentItem, this.items.size() - 1));
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paintCenter.setTextSize(textSize);
        float maxWidth = 0;
        for (Object item : items) {
            maxWidth = Math.max(maxWidth, paintCenter.measureText(String.valueOf(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        int half = itemsVisible / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + offset * itemHeight + dragOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            String text = String.valueOf(items.get(index));
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);
            if (available > 0 && textWidth > available) {
                paint.setTextSize(textSize * available / textWidth);
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                itemAtDown = currentItem;
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > itemHeight / 2 && currentItem > 0) {
                    currentItem--;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2 && currentItem < items.size() - 1) {
                    currentItem++;
                    dragOffset += itemHeight;
                }
                dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dragOffset));
                invalidate();
                return true;
            // The listener is called synchronously on finger up or cancel, and only when the
            // centred item differs from the one at touch down, unlike the library, which posts it
            // after the wheel has settled.
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap moves the tapped row to the middle at once, without the library's
                    // animated scroll.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                }
                dragOffset = 0;
                invalidate();
                if (currentItem != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (currentItem != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
