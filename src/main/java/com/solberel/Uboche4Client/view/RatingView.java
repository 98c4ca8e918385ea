/*
 * Shows five tappable stars inflated from a layout. A tap stores the star's index, redraws the
 * stars and reports a 1-based star count to the listener. setStar shows an outside rating, and
 * setIsRated locks out taps.
 */
package com.solberel.Uboche4Client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solberel.Uboche4Client.R;

import java.util.ArrayList;

public class RatingView extends LinearLayout implements View.OnClickListener {

    Context mContext;
    /**
     * Ranges from -1 (no star) to 4 (all five stars).
     */
    int mSelectedIndex = -1;
    OnRatingViewClickListener mListener;
    /**
     * When true, taps are ignored and nothing changes.
     */
    boolean mIsRated;


    ImageView mStar0, mStar1, mStar2, mStar3, mStar4;

    ArrayList<ImageView> mStarList;

    public RatingView(Context context) {
        super(context);
        init(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnRatingViewClickListener(OnRatingViewClickListener listener) {
        this.mListener = listener;
    }

    public void setIsRated(boolean isRated) {
        this.mIsRated = isRated;
    }

    public void setStar(float starNum) {
        // Rounds up, then clamps. For example, 3.2 gives ceil 4, so index 3 and four filled stars.
        // 0 gives -1 and no stars, and 7 is clamped to 4.
        int index = (int) Math.ceil(starNum) - 1;
        if (index < 0) {
            mSelectedIndex = -1;
        } else if (index > 4) {
            mSelectedIndex = 4;
        } else {
            mSelectedIndex = index;
        }
        for (int i = 0; i < 5; i++) {
            ImageView img = mStarList.get(i);
            // Stars up to and including the selected index are filled, and the rest are blank.
            if (i <= mSelectedIndex) {
                img.setImageResource(R.mipmap.comment_star);
            } else {
                img.setImageResource(R.mipmap.comment_star_blank);
            }
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    void init(Context context) {
        // The layout must contain ImageViews with ids star0 to star4, or the lookups below return
        // null.
        LayoutInflater.from(context).inflate(R.layout.view_rating_view, this);

        mStar0 = (ImageView) findViewById(R.id.star0);
        mStar1 = (ImageView) findViewById(R.id.star1);
        mStar2 = (ImageView) findViewById(R.id.star2);
        mStar3 = (ImageView) findViewById(R.id.star3);
        mStar4 = (ImageView) findViewById(R.id.star4);

        mStar0.setOnClickListener(this);
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);

        // The list order maps index 0 to 4 onto the stars, and setStar depends on this order.
        mStarList = new ArrayList<>();
        mStarList.add(mStar0);
        mStarList.add(mStar1);
        mStarList.add(mStar2);
        mStarList.add(mStar3);
        mStarList.add(mStar4);
    }

    @Override
    public void onClick(View view) {
        // A locked view neither redraws nor notifies the listener.
        if (mIsRated) {
            return;
        }
        // An id that matches no star leaves mSelectedIndex unchanged.
        switch (view.getId()) {
            case R.id.star0:
                mSelectedIndex = 0;
                break;
            case R.id.star1:
                mSelectedIndex = 1;
                break;
            case R.id.star2:
                mSelectedIndex = 2;
                break;
            case R.id.star3:
                mSelectedIndex = 3;
                break;
            case R.id.star4:
                mSelectedIndex = 4;
                break;
        }
        // Converts back to a 1-based count for setStar. For example, tapping star2 sets index 2
        // and calls setStar(3).
        setStar(mSelectedIndex + 1);
        if (mListener != null) {
            mListener.onRatingViewClickAtStar(this, mSelectedIndex + 1);
        }
    }

    public interface OnRatingViewClickListener {
        void onRatingViewClickAtStar(View view, int starNum);
    }
}
