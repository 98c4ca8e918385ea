/*
 * A five-star rating control. It inflates a layout and keeps the five star images in order in
 * mStarList. A click on a star sets the selected index from 0 to 4, fills the stars up to it, and
 * passes the star count from 1 to 5 to the listener. Clicks are ignored while setIsRated(true) is
 * in effect. setStar can also be called directly; it clamps its input and does not notify the
 * listener.
 */
package com.solberel.Uboche4Client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solberel.Uboche4Client.R;

import java.util.ArrayList;

public class RatingView extends LinearLayout implements View.OnClickListener {

    public interface OnRatingViewClickListener {
        public void onRatingViewClickAtStar(int starCount);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingView(Context context) {
        super(context);
        init(context);
    }

    Context mContext;

    /**
     * The value -1 means no star is selected, and 0 to 4 otherwise. This is always one less than
     * the star count shown.
     */
    int mSelectedIndex = -1;
    /**
     * When true, clicks change nothing, but setStar still redraws the stars.
     */
    boolean mIsRated;

    OnRatingViewClickListener mListener;

    ImageView mStar0;
    ImageView mStar1;
    ImageView mStar2;
    ImageView mStar3;
    ImageView mStar4;

    /**
     * The list order must match the star order, because setStar fills the stars by index.
     */
    ArrayList<ImageView> mStarList;

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_rating_view, null, false);
        mStar0 = (ImageView) view.findViewById(R.id.star0);
        mStar1 = (ImageView) view.findViewById(R.id.star1);
        mStar2 = (ImageView) view.findViewById(R.id.star2);
        mStar3 = (ImageView) view.findViewById(R.id.star3);
        mStar4 = (ImageView) view.findViewById(R.id.star4);

        mStar0.setOnClickListener(this);
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);

        mStarList = new ArrayList<ImageView>();
        mStarList.add(mStar0);
        mStarList.add(mStar1);
        mStarList.add(mStar2);
        mStarList.add(mStar3);
        mStarList.add(mStar4);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        if (!mIsRated) {
            // An id not listed here leaves mSelectedIndex as it was, and the unchanged value is
            // redrawn and reported again below.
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

            // Converts the index to a count, and setStar converts it back. For example, star2
            // gives 3, which gives index 2 again.
            setStar(mSelectedIndex + 1);

            if (mListener != null) {
                // Clicking the same star again reports the same count again.
                mListener.onRatingViewClickAtStar(mSelectedIndex + 1);
            }
        }
    }

    public void setIsRated(boolean isRated) {
        mIsRated = isRated;
    }

    public void setOnRatingViewClickListener(OnRatingViewClickListener rvcListener) {
        mListener = rvcListener;
    }

    /**
     * Clamps the count. A count of 0 or below gives -1 and all stars blank, 7 gives index 4 and
     * all stars filled, and 3 gives index 2 with stars 0 to 2 filled.
     */
    public void setStar(int starCount) {
        if (starCount <= 0) {
            mSelectedIndex = -1;
        } else if (starCount > 5) {
            mSelectedIndex = 4;
        } else {
            mSelectedIndex = starCount - 1;
        }

        // Every star is redrawn on each call, so stars filled by an earlier, higher rating are
        // cleared.
        for (int i = 0; i < 5; i++) {
            ImageView iv = mStarList.get(i);
            if (i <= mSelectedIndex) {
                iv.setImageResource(R.drawable.comment_star);
            } else {
                iv.setImageResource(R.drawable.comment_star_blank);
            }
        }
    }
}
