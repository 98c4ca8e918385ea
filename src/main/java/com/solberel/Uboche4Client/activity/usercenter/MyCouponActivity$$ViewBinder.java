/*
 * Binds MyCouponActivity's coupon-code field and pull-to-refresh coupon list from the inflated
 * layout, and wires the submit button to onSubmitBtnClick. The submit button is looked up only to
 * attach the debouncing listener and is kept in no field, so unbind has just the two view fields
 * to clear.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discount_code, "field 'mDiscountCodeEditText'");
    target.mDiscountCodeEditText = finder.<EditText>castView(view, R.id.discount_code, "field 'mDiscountCodeEditText'");
    view = finder.findRequiredView(source, R.id.coupon_listview, "field 'mCouponListView'");
    target.mCouponListView = finder.<PullToRefreshListView>castView(view, R.id.coupon_listview, "field 'mCouponListView'");
    // A missing submit view fails binding, just as a missing field view does.
    view = finder.findRequiredView(source, R.id.submit, "method 'onSubmitBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDiscountCodeEditText = null;
    target.mCouponListView = null;
  }
}
