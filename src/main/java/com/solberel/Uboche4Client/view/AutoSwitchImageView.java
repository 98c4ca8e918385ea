/*
 * Cycles the view through drawable resources with mSwitchTask, a Runnable posted to the view's own
 * message queue. startTask schedules it, and each run advances mIndex, shows that image with an
 * animation and posts itself again. stopTask or detaching from the window removes it. setImages
 * shows the first image without animation and resets the index, so a running task continues from
 * there.
 */
package com.solberel.Uboche4Client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * ImageView that shows a series of images one after another, switching every few seconds with a
 * slide-in ("translate", the default) or fade-in ("alpha") animation. With setIsCircle(true) it
 * starts over after the last image; otherwise it stops there.
 */
public class AutoSwitchImageView extends ImageView {

    /**
     * In milliseconds. The 500 ms animation takes up part of each interval.
     */
    private static final long SWITCH_INTERVAL = 2500;

    private int[] mImages = new int[0];
    private int mIndex;
    private boolean mIsCircle;
    private String mAnimationType = "translate";

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Example with 3 images: the index goes 0, 1, 2, then stops without reposting. In
            // circle mode, (2 + 1) % 3 returns to 0.
            if (mIndex + 1 >= mImages.length && !mIsCircle) {
                return;
            }
            mIndex = (mIndex + 1) % mImages.length;
            showImage(true);
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public AutoSwitchImageView(Context context) {
        super(context);
    }

    public AutoSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSwitchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoSwitchImageView setImages(int[] images) {
        mImages = images == null ? new int[0] : images;
        mIndex = 0;
        if (mImages.length > 0) {
            showImage(false);
        }
        return this;
    }

    public AutoSwitchImageView setIsCircle(boolean isCircle) {
        mIsCircle = isCircle;
        return this;
    }

    public AutoSwitchImageView setAnimationType(String animationType) {
        mAnimationType = animationType;
        return this;
    }

    public void startTask() {
        // Removing any pending run first keeps two copies from being queued, which would switch
        // twice per interval.
        stopTask();
        // With one image or none there is nothing to switch, so nothing is posted.
        if (mImages.length > 1) {
            postDelayed(mSwitchTask, SWITCH_INTERVAL);
        }
    }

    public void stopTask() {
        removeCallbacks(mSwitchTask);
    }

    private void showImage(boolean animate) {
        setImageResource(mImages[mIndex]);
        if (!animate) {
            return;
        }
        Animation animation;
        if ("alpha".equals(mAnimationType)) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            // Starts one view width to the right and moves to its place, so the new image slides
            // in from the right.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        }
        animation.setDuration(500);
        startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending switch so it does not keep reposting for a view that is off screen.
        stopTask();
        super.onDetachedFromWindow();
    }
}
