/*
 * Connects MainActivity to its layout. bind looks up each required view by id in the source and
 * stores four of them, cast, in the activity's fields. It also attaches a debouncing click
 * listener to nine of the views, and each listener calls the matching handler on the activity.
 * unbind clears the four fields again. The quoted descriptions name the field or method a view
 * serves and are used in ButterKnife's error when a required view is absent.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class MainActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups happen in the order written, and the first missing id throws before any later field or
   * listener is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the same view object gets the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.no_money_remark, "field 'mNoMoneyRemarkTextView' and method 'onNoMoneyRemarkClick'");
    target.mNoMoneyRemarkTextView = finder.castView(view, R.id.no_money_remark, "field 'mNoMoneyRemarkTextView'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been fully handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoMoneyRemarkClick();
      }
    });
    // The banner gets only a field here. Clicks on its items go through the banner's own item
    // listener, set in initView.
    target.mAdBannerLayout = finder.castView(finder.findRequiredView(source, R.id.ad_banner, "field 'mAdBannerLayout'"), R.id.ad_banner, "field 'mAdBannerLayout'");
    view = finder.findRequiredView(source, R.id.left_location, "field 'mLocationTextView' and method 'onLocationTextViewClick'");
    target.mLocationTextView = finder.castView(view, R.id.left_location, "field 'mLocationTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTextViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rightIcon, "field 'mPersonCenterIcon' and method 'onPertenCenterClick'");
    target.mPersonCenterIcon = finder.castView(view, R.id.rightIcon, "field 'mPersonCenterIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPertenCenterClick();
      }
    });
    // From here on, the views get only a click handler and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.home_title_icon, "method 'onTitleIconClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.one_key_park_layout, "method 'onOneKeyParkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneKeyParkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reservation_layout, "method 'onReservationLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReservationLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.request_car__layout, "method 'onRequestCarLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCarLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.car_status__layout, "method 'onCarStatusLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarStatusLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.service_area_layout, "method 'onServiceAreaLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceAreaLayoutClick();
      }
    });
  }

  /**
   * Only the four fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mNoMoneyRemarkTextView = null;
    target.mAdBannerLayout = null;
    target.mLocationTextView = null;
    target.mPersonCenterIcon = null;
  }
}
