/*
 * Connects the user-center screen's layout to its activity. bind looks up each view by resource id
 * in the source and casts it into the matching field of the target. Where a handler exists, it
 * also attaches a click listener that forwards to that handler, and unbind clears the fields
 * again. bind must run after the layout holding these ids is in place, because every lookup is
 * required and fails when an id is absent. The user area and the new-version row get only a
 * listener and no field, so unbind has nothing to clear for them.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

/**
 * T lets the same binder serve UserCenterActivity or a subclass. Fields are assigned directly on
 * the target, so every bound field there must stay non-private.
 */
public class UserCenterActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.usercenter.UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first finds the view, then casts
    // that same view into its field. The quoted text only names the member in the error raised
    // when the view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'mUserHeaderImageView'");
    target.mUserHeaderImageView = finder.castView(view, R.id.head, "field 'mUserHeaderImageView'");
    view = finder.findRequiredView(source, R.id.tvname, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.tvname, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mUserMobileTextView'");
    target.mUserMobileTextView = finder.castView(view, R.id.tv_mobile, "field 'mUserMobileTextView'");
    view = finder.findRequiredView(source, R.id.rl_charge, "field 'mChargeRelativeLayout' and method 'onChargeViewClick'");
    target.mChargeRelativeLayout = finder.castView(view, R.id.rl_charge, "field 'mChargeRelativeLayout'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap opens the next screen once. target is final so the anonymous
    // listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'mCouponRelativeLayout' and method 'onCouponViewClick'");
    target.mCouponRelativeLayout = finder.castView(view, R.id.rl_coupon, "field 'mCouponRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reservations, "field 'mReservationsRelativeLayout' and method 'onReservationsViewClick'");
    target.mReservationsRelativeLayout = finder.castView(view, R.id.rl_reservations, "field 'mReservationsRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReservationsViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_history, "field 'mHistoryOrderRelativeLayout' and method 'onHistoryOrderClick'");
    target.mHistoryOrderRelativeLayout = finder.castView(view, R.id.rl_history, "field 'mHistoryOrderRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'mFeedbackRelativeLayout' and method 'onFeedbackViewClick'");
    target.mFeedbackRelativeLayout = finder.castView(view, R.id.rl_feedback, "field 'mFeedbackRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_car, "field 'mCarRelativeLayout' and method 'onCarViewClick'");
    target.mCarRelativeLayout = finder.castView(view, R.id.rl_car, "field 'mCarRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_terms, "field 'mTermsRelativeLayout' and method 'onTermsViewClick'");
    target.mTermsRelativeLayout = finder.castView(view, R.id.rl_terms, "field 'mTermsRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_price, "field 'mPriceRelativeLayout' and method 'onPriceViewClick'");
    target.mPriceRelativeLayout = finder.castView(view, R.id.rl_price, "field 'mPriceRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_introduction, "field 'mIntroductionRelativeLayout' and method 'onIntroductionViewClick'");
    target.mIntroductionRelativeLayout = finder.castView(view, R.id.rl_introduction, "field 'mIntroductionRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductionViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_call, "field 'mCallRelativeLayout' and method 'onCallViewClick'");
    target.mCallRelativeLayout = finder.castView(view, R.id.rl_call, "field 'mCallRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'mSettingRelativeLayout' and method 'onSettingViewClick'");
    target.mSettingRelativeLayout = finder.castView(view, R.id.rl_setting, "field 'mSettingRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingViewClick();
      }
    });
    // These count and balance text views, and the version text further down, are display-only:
    // each gets a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'mUserChargeTextView'");
    target.mUserChargeTextView = finder.castView(view, R.id.tv_charge, "field 'mUserChargeTextView'");
    view = finder.findRequiredView(source, R.id.tv_reservations_count, "field 'mReservationsCountTextView'");
    target.mReservationsCountTextView = finder.castView(view, R.id.tv_reservations_count, "field 'mReservationsCountTextView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_count, "field 'mCouponCountTextView'");
    target.mCouponCountTextView = finder.castView(view, R.id.tv_coupon_count, "field 'mCouponCountTextView'");
    // The view with id tv_history_order_count fills mNotCommentCountTextView, so it shows the
    // not-comment count that the activity receives.
    view = finder.findRequiredView(source, R.id.tv_history_order_count, "field 'mNotCommentCountTextView'");
    target.mNotCommentCountTextView = finder.castView(view, R.id.tv_history_order_count, "field 'mNotCommentCountTextView'");
    // rightIcon is the same view that initView makes visible and gives the mail image. Binding it
    // here both fills mMailIcon and wires the tap to onMailIconClick.
    view = finder.findRequiredView(source, R.id.rightIcon, "field 'mMailIcon' and method 'onMailIconClick'");
    target.mMailIcon = finder.castView(view, R.id.rightIcon, "field 'mMailIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.version_textview, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.version_textview, "field 'mVersionTextView'");
    // view_user has no field. It is looked up only to attach onUserViewClick, and a missing id
    // still fails at this lookup.
    view = finder.findRequiredView(source, R.id.view_user, "method 'onUserViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserViewClick();
      }
    });
    // rl_newversion likewise gets only a listener, which starts the update check through
    // onCheckNewVersionClick.
    view = finder.findRequiredView(source, R.id.rl_newversion, "method 'onCheckNewVersionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckNewVersionClick();
      }
    });
  }

  /**
   * Nulls each field assigned in bind, so the activity keeps no view references after unbinding.
   * Listeners already set on the views stay attached to them.
   */
  @Override
  public void unbind(T target) {
    target.mUserHeaderImageView = null;
    target.mUserNameTextView = null;
    target.mUserMobileTextView = null;
    target.mChargeRelativeLayout = null;
    target.mCouponRelativeLayout = null;
    target.mReservationsRelativeLayout = null;
    target.mHistoryOrderRelativeLayout = null;
    target.mFeedbackRelativeLayout = null;
    target.mCarRelativeLayout = null;
    target.mTermsRelativeLayout = null;
    target.mPriceRelativeLayout = null;
    target.mIntroductionRelativeLayout = null;
    target.mCallRelativeLayout = null;
    target.mSettingRelativeLayout = null;
    target.mUserChargeTextView = null;
    target.mReservationsCountTextView = null;
    target.mCouponCountTextView = null;
    target.mNotCommentCountTextView = null;
    target.mMailIcon = null;
    target.mVersionTextView = null;
  }
}
