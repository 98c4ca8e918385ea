/*
 * Inserts a TextView header at index 0 when it is built, hides it under a negative top margin on
 * the first layout that measures it, and takes over touches of the list that sits after it.
 * onTouch moves the header by half the pull distance and steps through four states, which also set
 * the header text. A release past the threshold calls the listener, and pulls are then ignored
 * until finishRefreshing() hides the header again, so a caller that starts a refresh must end it
 * with that call.
 */
package com.solberel.Uboche4Client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout that adds a hidden header above its list child (the first child declared in
 * the layout). Pulling the list down from its top reveals the header; releasing it far enough
 * calls PullToRefreshListener.onRefresh, and the header stays until finishRefreshing().
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * Only the pull and release states make onTouch consume events; every other state lets the
     * list scroll normally.
     */
    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_FINISHED = 3;

    private final TextView mHeader;
    private final int mTouchSlop;
    private PullToRefreshListener mListener;
    private AbsListView mListView;
    /**
     * Negative header height, for example -60 for a 60px header: a top margin of this value puts
     * the header just above the layout's top edge.
     */
    private int mHideHeaderHeight;
    private int mStatus = STATUS_REFRESH_FINISHED;
    /**
     * -1 means no start position is recorded. It is reset when the list leaves its top and when a
     * gesture ends.
     */
    private float mDownY = -1;
    /**
     * Makes the setup in onLayout run once, and only after the header has a real height and the
     * list child exists.
     */
    private boolean mLoadOnce;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mHeader.setPadding(0, padding, 0, padding);
        mHeader.setGravity(Gravity.CENTER);
        // Index 0 pushes the child declared in the layout to index 1, where onLayout looks for the
        // list.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateHeader();
    }

    /**
     * The id tells apart the screens using this view; it is kept for the callers' sake only.
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
    }

    /**
     * Also called when a short pull is released. Before the first real layout mHideHeaderHeight is
     * still 0, so the header then stays shown.
     */
    public void finishRefreshing() {
        mStatus = STATUS_REFRESH_FINISHED;
        setHeaderTopMargin(mHideHeaderHeight);
        updateHeader();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header height is 0 until it has been measured, so waiting for a positive value keeps
        // the hide offset correct. getChildAt(1) must be an AbsListView, or the cast throws.
        if (!mLoadOnce && getChildCount() > 1 && mHeader.getHeight() > 0) {
            mHideHeaderHeight = -mHeader.getHeight();
            setHeaderTopMargin(mHideHeaderHeight);
            mListView = (AbsListView) getChildAt(1);
            mListView.setOnTouchListener(this);
            mLoadOnce = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the list is scrolled away from its top, every event goes to the list, so ordinary
        // scrolling is never turned into a pull.
        if (!isListAtTop()) {
            mDownY = -1;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A DOWN received while the list was not at its top left no start point, so the
                // first MOVE at the top becomes the start.
                if (mDownY < 0) {
                    mDownY = event.getRawY();
                }
                // Raw screen Y is used because moving the header also moves the list, which would
                // shift coordinates taken relative to the list.
                int distance = (int) (event.getRawY() - mDownY);
                // Upward moves and moves smaller than the touch slop go to the list. While a
                // refresh runs, pulls change nothing.
                if (distance < mTouchSlop || mStatus == STATUS_REFRESHING) {
                    return false;
                }
                // Worked example with a 60px header: a 100px pull gives 50-60=-10, which is the
                // pull state; a 140px pull gives 70-60=10, which is the release state. Showing the
                // whole header therefore needs a pull of twice its height.
                int topMargin = distance / 2 + mHideHeaderHeight;
                mStatus = topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
                setHeaderTopMargin(topMargin);
                updateHeader();
                break;
            // UP, CANCEL and every other action besides DOWN and MOVE end the pull.
            default:
                mDownY = -1;
                // The header is pinned fully shown at margin 0, and the status stays refreshing
                // until finishRefreshing().
                if (mStatus == STATUS_RELEASE_TO_REFRESH) {
                    mStatus = STATUS_REFRESHING;
                    setHeaderTopMargin(0);
                    updateHeader();
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (mStatus == STATUS_PULL_TO_REFRESH) {
                    finishRefreshing();
                }
                break;
        }
        // Consuming the event stops the list from scrolling during a pull. setPressed(false)
        // clears the row highlight left by the DOWN.
        if (mStatus == STATUS_PULL_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH) {
            mListView.setPressed(false);
            return true;
        }
        return false;
    }

    /**
     * An empty list counts as being at its top. Otherwise the first item must be position 0 with
     * its top at or below the padding.
     */
    private boolean isListAtTop() {
        if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    /**
     * setLayoutParams requests a new layout, so the header and the list below it both move.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = topMargin;
        mHeader.setLayoutParams(lp);
    }

    private void updateHeader() {
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            mHeader.setText("释放立即刷新");
        } else if (mStatus == STATUS_REFRESHING) {
            mHeader.setText("正在刷新…");
        } else {
            mHeader.setText("下拉可以刷新");
        }
    }
}
