/*
 * ButterKnife view binder for ReservationOrderActivity. bind looks up each annotated view in the
 * inflated layout by its resource id and assigns it to the matching package-visible field, and
 * unbind clears those same fields. ButterKnife finds this class by the target's class name plus
 * the $$ViewBinder suffix, so the name and package must match the activity's.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.view.View;

import com.solberel.Uboche4Client.R;

/**
 * The generic bound lets this binder also serve subclasses of the activity, since it touches only
 * fields declared there.
 */
public class ReservationOrderActivity$$ViewBinder<T extends ReservationOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, which for an activity is the activity itself.
   * The quoted field description is used only in the error raised when a view is missing or has
   * the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id here must exist in the layout
    // the activity sets before binding. castView then casts to the field's declared type, for
    // example Button for mCallButton.
    view = finder.findRequiredView(source, R.id.station_name, "field 'mStationNameTextView'");
    target.mStationNameTextView = finder.castView(view, R.id.station_name, "field 'mStationNameTextView'");
    view = finder.findRequiredView(source, R.id.order_leavetime, "field 'mOrderLeaveTimeTextView'");
    target.mOrderLeaveTimeTextView = finder.castView(view, R.id.order_leavetime, "field 'mOrderLeaveTimeTextView'");
    view = finder.findRequiredView(source, R.id.order_leaveflight, "field 'mOrderLeaveFlightTextView'");
    target.mOrderLeaveFlightTextView = finder.castView(view, R.id.order_leaveflight, "field 'mOrderLeaveFlightTextView'");
    view = finder.findRequiredView(source, R.id.order_returntime, "field 'mOrderReturnTimeTextView'");
    target.mOrderReturnTimeTextView = finder.castView(view, R.id.order_returntime, "field 'mOrderReturnTimeTextView'");
    view = finder.findRequiredView(source, R.id.order_returnflight, "field 'mOrderReturnFlightTextView'");
    target.mOrderReturnFlightTextView = finder.castView(view, R.id.order_returnflight, "field 'mOrderReturnFlightTextView'");
    view = finder.findRequiredView(source, R.id.leaveRemark, "field 'mLeaveRemarkTextView'");
    target.mLeaveRemarkTextView = finder.castView(view, R.id.leaveRemark, "field 'mLeaveRemarkTextView'");
    view = finder.findRequiredView(source, R.id.backRemark, "field 'mBackRemarkTextView'");
    target.mBackRemarkTextView = finder.castView(view, R.id.backRemark, "field 'mBackRemarkTextView'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPriceTextView'");
    target.mOrderPriceTextView = finder.castView(view, R.id.order_price, "field 'mOrderPriceTextView'");
    view = finder.findRequiredView(source, R.id.order_Status_text, "field 'mOrderStatusTextView'");
    target.mOrderStatusTextView = finder.castView(view, R.id.order_Status_text, "field 'mOrderStatusTextView'");
    view = finder.findRequiredView(source, R.id.station_address, "field 'mStationAddressTextView'");
    target.mStationAddressTextView = finder.castView(view, R.id.station_address, "field 'mStationAddressTextView'");
    view = finder.findRequiredView(source, R.id.text_otherservice, "field 'mOtherserviceTextView'");
    target.mOtherserviceTextView = finder.castView(view, R.id.text_otherservice, "field 'mOtherserviceTextView'");
    view = finder.findRequiredView(source, R.id.order_call, "field 'mCallButton'");
    target.mCallButton = finder.castView(view, R.id.order_call, "field 'mCallButton'");
  }

  /**
   * Nulls exactly the twelve fields bind set, so the target holds no view references afterwards. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mStationNameTextView = null;
    target.mOrderLeaveTimeTextView = null;
    target.mOrderLeaveFlightTextView = null;
    target.mOrderReturnTimeTextView = null;
    target.mOrderReturnFlightTextView = null;
    target.mLeaveRemarkTextView = null;
    target.mBackRemarkTextView = null;
    target.mOrderPriceTextView = null;
    target.mOrderStatusTextView = null;
    target.mStationAddressTextView = null;
    target.mOtherserviceTextView = null;
    target.mCallButton = null;
  }
}
