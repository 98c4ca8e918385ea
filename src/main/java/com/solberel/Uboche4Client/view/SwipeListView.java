/*
 * Handles one gesture at a time: onInterceptTouchEvent records the start point and the row under
 * it, closes a different open row, and takes over the events once a move is judged horizontal.
 * onTouchEvent then scrolls that row between 0 and mRightViewWidth and on release animates it
 * fully open or closed; mShownItemView remembers the one row left open.
 */
package com.solberel.Uboche4Client.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows slide left to uncover a right-hand view (for example a delete button) of
 * getRightViewWidth() pixels. The row view must be laid out with that right view just past its
 * right edge; sliding scrolls the whole row. Touching another row closes the open one.
 */
public class SwipeListView extends ListView {

    /**
     * Zero or less turns swiping off, leaving plain ListView behaviour.
     */
    private int mRightViewWidth;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Null until the finger passes the touch slop, then fixed for the rest of the gesture: TRUE
     * for a row swipe, FALSE otherwise.
     */
    private Boolean mIsHorizontal;
    private View mCurrentItemView;
    private View mShownItemView;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightViewWidth(int rightViewWidth) {
        mRightViewWidth = rightViewWidth;
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsHorizontal = null;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // pointToPosition gives an adapter position, so the first visible position is
                // subtracted to get the child index.
                mCurrentItemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (mShownItemView != null && mShownItemView != mCurrentItemView) {
                    slideTo(mShownItemView, 0);
                    mShownItemView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalMove(ev)) {
                    // Returning true makes the touched child receive a cancel and sends the rest
                    // of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCurrentItemView == null || mRightViewWidth <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When the swipe is first recognised here, the list gets a cancel copy so it drops
                // its own handling of this gesture.
                if (mIsHorizontal == null && isHorizontalMove(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (Boolean.TRUE.equals(mIsHorizontal)) {
                    // Measured from the row's position at the down, with width 200: a closed row
                    // dragged 150 px left scrolls 0 - (-150) = 150, 300 px left clamps to 200, and
                    // an open row dragged 50 px right gives 200 - 50 = 150.
                    int start = mCurrentItemView == mShownItemView ? mRightViewWidth : 0;
                    int scrollX = start - (int) (ev.getX() - mDownX);
                    mCurrentItemView.scrollTo(Math.max(0, Math.min(mRightViewWidth, scrollX)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Boolean.TRUE.equals(mIsHorizontal)) {
                    mIsHorizontal = null;
                    // With width 200, a scroll of 101 snaps open and 100 snaps closed.
                    if (mCurrentItemView.getScrollX() > mRightViewWidth / 2) {
                        slideTo(mCurrentItemView, mRightViewWidth);
                        mShownItemView = mCurrentItemView;
                    } else {
                        slideTo(mCurrentItemView, 0);
                        if (mShownItemView == mCurrentItemView) {
                            mShownItemView = null;
                        }
                    }
                    // Returning without calling super keeps the list from handling this release.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        if (mIsHorizontal == null) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop || dy > mTouchSlop) {
                // A tie in dx and dy counts as not horizontal, as does any gesture without a row
                // or without a right width.
                mIsHorizontal = mCurrentItemView != null && mRightViewWidth > 0 && dx > dy;
            }
        }
        return Boolean.TRUE.equals(mIsHorizontal);
    }

    private void slideTo(final View itemView, int scrollX) {
        // Starts from the row's current scroll, so a release mid-drag slides the rest of the way
        // in 150 ms.
        ValueAnimator animator = ValueAnimator.ofInt(itemView.getScrollX(), scrollX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                itemView.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.setDuration(150);
        animator.start();
    }
}
