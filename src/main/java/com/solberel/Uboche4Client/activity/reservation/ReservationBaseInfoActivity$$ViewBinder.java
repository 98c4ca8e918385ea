/*
 * Connects the reservation form's views and click handlers to a ReservationBaseInfoActivity. bind
 * looks up each view by resource id in source and stores it in the matching target field. For the
 * clickable views it attaches a listener that forwards the click to the target's handler method.
 * unbind clears the stored view fields again, so bind has to run once the layout with these ids is
 * in place, and unbind after the views are no longer used.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class ReservationBaseInfoActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.reservation.ReservationBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, so each setOnClickListener must come straight
    // after its own findRequiredView or the handler would land on the wrong view.
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from source; the description text
    // names the field and method only so that failure message says which binding was missing.
    view = finder.findRequiredView(source, R.id.reservation_location, "field 'mStationLocationText' and method 'onStationLocationTextViewClick'");
    target.mStationLocationText = finder.castView(view, R.id.reservation_location, "field 'mStationLocationText'");
    // The debouncing listener from ButterKnife keeps rapid repeated taps from calling the handler
    // several times in a row, and ignores the clicked view it receives.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationLocationTextViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reservation_pickup_time, "field 'mPickupTimeTextView' and method 'onPickupTimeTextViewClick'");
    target.mPickupTimeTextView = finder.castView(view, R.id.reservation_pickup_time, "field 'mPickupTimeTextView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickupTimeTextViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reservation_deliver_time, "field 'mDeliverTimeTextView' and method 'onDeliverTimeTextViewClick'");
    target.mDeliverTimeTextView = finder.castView(view, R.id.reservation_deliver_time, "field 'mDeliverTimeTextView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliverTimeTextViewClick();
      }
    });
    // These views have no click handler; they are only looked up, cast to the field's type and
    // stored.
    view = finder.findRequiredView(source, R.id.leave_flight, "field 'mPickupFlightEditText'");
    target.mPickupFlightEditText = finder.castView(view, R.id.leave_flight, "field 'mPickupFlightEditText'");
    view = finder.findRequiredView(source, R.id.return_flight, "field 'mDeliverFlightEditText'");
    target.mDeliverFlightEditText = finder.castView(view, R.id.return_flight, "field 'mDeliverFlightEditText'");
    view = finder.findRequiredView(source, R.id.text_remark, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.text_remark, "field 'mRemarkTextView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameEditText'");
    target.mUserNameEditText = finder.castView(view, R.id.user_name, "field 'mUserNameEditText'");
    view = finder.findRequiredView(source, R.id.genderGroup, "field 'mGenderRadioGroup'");
    target.mGenderRadioGroup = finder.castView(view, R.id.genderGroup, "field 'mGenderRadioGroup'");
    view = finder.findRequiredView(source, R.id.radioBoy, "field 'mBoyRadioButton'");
    target.mBoyRadioButton = finder.castView(view, R.id.radioBoy, "field 'mBoyRadioButton'");
    view = finder.findRequiredView(source, R.id.radioGirl, "field 'mGirlRadioButton'");
    target.mGirlRadioButton = finder.castView(view, R.id.radioGirl, "field 'mGirlRadioButton'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'mCarInfoTextView' and method 'onCarInfoTextViewClick'");
    target.mCarInfoTextView = finder.castView(view, R.id.car_info, "field 'mCarInfoTextView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarInfoTextViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.price, "field 'mPriceTextView'");
    // The next button and the price icon get handlers but no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.reservation_next, "method 'onBtnNextClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_price, "method 'onPriceIconClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceIconClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mStationLocationText = null;
    target.mPickupTimeTextView = null;
    target.mDeliverTimeTextView = null;
    target.mPickupFlightEditText = null;
    target.mDeliverFlightEditText = null;
    target.mRemarkTextView = null;
    target.mUserNameEditText = null;
    target.mGenderRadioGroup = null;
    target.mBoyRadioButton = null;
    target.mGirlRadioButton = null;
    target.mCarInfoTextView = null;
    target.mPriceTextView = null;
  }
}
