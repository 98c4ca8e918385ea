/*
 * A compound view that inflates a pager with a page indicator, attaches an
 * ImageSliderFragmentAdapter to the pager, and links the indicator to it. The context must be a
 * FragmentActivity, because the adapter needs its support fragment manager. Taps are detected by a
 * touch listener on the pager, which reports the current page index to mListner. setUrls hands a
 * new list to the adapter and refreshes the pager and the indicator.
 */
package com.solberel.Uboche4Client.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.viewpagerindicator.PageIndicator;
import com.solberel.Uboche4Client.R;

import java.util.ArrayList;

public class ImageSliderView extends LinearLayout {
    public interface OnImageSliderClickListner {
        public void onImageSliderClickedAtIndex(int index);
    }

    /**
     * Context passed to init; it is also cast to FragmentActivity there.
     */
    Context mContext;

    ImageSliderFragmentAdapter mImageSliderAdapter;
    PageIndicator mImageSliderIndicator;
    ViewPager mImageSliderPager;

    /**
     * Receives the index of the page that was tapped. This is separate from the adapter's
     * item-click listener, which this class never sets.
     */
    OnImageSliderClickListner mListner;
    ArrayList<String> mUrls;

    public ImageSliderView(Context context) {
        super(context);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_image_slider, null, false);
        addView(view);

        // The cast throws ClassCastException if the view is created from a context that is not a
        // FragmentActivity.
        mImageSliderAdapter = new ImageSliderFragmentAdapter(
                ((FragmentActivity) mContext).getSupportFragmentManager());
        mImageSliderPager = (ViewPager) view.findViewById(R.id.viewpager);
        mImageSliderIndicator = (PageIndicator) view
                .findViewById(R.id.indicator);
        mImageSliderPager.setAdapter(mImageSliderAdapter);
        // ViewPagerIndicator expects the pager to have an adapter already, so the adapter is set
        // on the previous line first.
        mImageSliderIndicator.setViewPager(mImageSliderPager);

        // Holds the ACTION_DOWN position until the matching ACTION_UP arrives, across separate
        // onTouch calls.
        PointF downP = new PointF();
        mImageSliderPager.setOnTouchListener(new OnTouchListener() {

            // Asks the parent not to intercept, so an enclosing scroller does not take the swipe.
            // Returning false lets the pager still handle every event.
            @Override
            public boolean onTouch(View pView, MotionEvent pEvent) {
                ((ViewGroup) pView).requestDisallowInterceptTouchEvent(true);

                final int action = pEvent.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downP.x = pEvent.getX();
                    downP.y = pEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap counts only when the up coordinates exactly equal the down ones; any
                    // movement, even one pixel, is treated as a swipe.
                    if ((downP.x == pEvent.getX()) && (downP.y == pEvent.getY())) {
                        // Reports the pager's current item, not the fragment's own stored
                        // position.
                        int position = mImageSliderPager.getCurrentItem();
                        if (mListner != null) {
                            mListner.onImageSliderClickedAtIndex(position);
                        }
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });
    }

    public void setOnImageSliderClickListner(OnImageSliderClickListner oiscl) {
        mListner = oiscl;
    }

    /**
     * Order matters: the adapter gets the list, then the adapter notification makes the pager
     * rebuild its pages, and then the indicator redraws for the new page count.
     */
    public void setUrls(ArrayList<String> urls) {
        mUrls = urls;
        mImageSliderAdapter.setUrls(mUrls);
        mImageSliderAdapter.notifyDataSetChanged();
        mImageSliderIndicator.notifyDataSetChanged();
    }
}
