/*
 * Connects OrderInfoActivity's fields and its comment button to the views of whatever source the
 * finder searches. bind fetches each required view by id, casts it to the field's declared type
 * and stores it. A missing id fails with the field or method description passed alongside. unbind
 * nulls the same fields, so the activity stops holding those views.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in source, while the fields and the click callback go to target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair follows one pattern: findRequiredView locates the id, then castView checks and
    // converts it, and view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.service_site, "field 'mServiceSiteTextView'");
    target.mServiceSiteTextView = finder.castView(view, R.id.service_site, "field 'mServiceSiteTextView'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'mServiceDateTextView'");
    target.mServiceDateTextView = finder.castView(view, R.id.date_time, "field 'mServiceDateTextView'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTimeTextView'");
    target.mStartTimeTextView = finder.castView(view, R.id.start_time, "field 'mStartTimeTextView'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTimeTextView'");
    target.mEndTimeTextView = finder.castView(view, R.id.end_time, "field 'mEndTimeTextView'");
    view = finder.findRequiredView(source, R.id.length, "field 'mLengthTextView'");
    target.mLengthTextView = finder.castView(view, R.id.length, "field 'mLengthTextView'");
    view = finder.findRequiredView(source, R.id.money, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.money, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.parking_money, "field 'mParkMoneyTextView'");
    target.mParkMoneyTextView = finder.castView(view, R.id.parking_money, "field 'mParkMoneyTextView'");
    view = finder.findRequiredView(source, R.id.service_money, "field 'mServiceMoneyTextView'");
    target.mServiceMoneyTextView = finder.castView(view, R.id.service_money, "field 'mServiceMoneyTextView'");
    view = finder.findRequiredView(source, R.id.wait_money, "field 'mWaitMoneyTextView'");
    target.mWaitMoneyTextView = finder.castView(view, R.id.wait_money, "field 'mWaitMoneyTextView'");
    view = finder.findRequiredView(source, R.id.parking_remark, "field 'mParkFeeTextView'");
    target.mParkFeeTextView = finder.castView(view, R.id.parking_remark, "field 'mParkFeeTextView'");
    // Three of the bindings are LinearLayout containers rather than text views: ll_youhui,
    // youhui_details and ll_buttom. refreshUI hides or fills them.
    view = finder.findRequiredView(source, R.id.ll_youhui, "field 'mLinnerlayoutyouhui'");
    target.mLinnerlayoutyouhui = finder.castView(view, R.id.ll_youhui, "field 'mLinnerlayoutyouhui'");
    view = finder.findRequiredView(source, R.id.youhui_money, "field 'mYouhuiTextView'");
    target.mYouhuiTextView = finder.castView(view, R.id.youhui_money, "field 'mYouhuiTextView'");
    view = finder.findRequiredView(source, R.id.youhui_details, "field 'mLinnerlayoutyouhuidetails'");
    target.mLinnerlayoutyouhuidetails = finder.castView(view, R.id.youhui_details, "field 'mLinnerlayoutyouhuidetails'");
    view = finder.findRequiredView(source, R.id.youhui_details_remark, "field 'mYouhuiDetailsTextView'");
    target.mYouhuiDetailsTextView = finder.castView(view, R.id.youhui_details_remark, "field 'mYouhuiDetailsTextView'");
    view = finder.findRequiredView(source, R.id.ll_buttom, "field 'mLinnerlayoutButtom'");
    target.mLinnerlayoutButtom = finder.castView(view, R.id.ll_buttom, "field 'mLinnerlayoutButtom'");
    // to_comment gets no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.to_comment, "method 'onCommentClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its enabled flag is
    // reset on the main thread, which limits how fast repeated taps reach onCommentClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  /**
   * Clears the fields in the same order bind set them; the click listener stays attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.mServiceSiteTextView = null;
    target.mServiceDateTextView = null;
    target.mStartTimeTextView = null;
    target.mEndTimeTextView = null;
    target.mLengthTextView = null;
    target.mMoneyTextView = null;
    target.mParkMoneyTextView = null;
    target.mServiceMoneyTextView = null;
    target.mWaitMoneyTextView = null;
    target.mParkFeeTextView = null;
    target.mLinnerlayoutyouhui = null;
    target.mYouhuiTextView = null;
    target.mLinnerlayoutyouhuidetails = null;
    target.mYouhuiDetailsTextView = null;
    target.mLinnerlayoutButtom = null;
  }
}
