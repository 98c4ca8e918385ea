/*
 * Connects CarInfoActivity's title-bar action text, its input fields, its brand and colour rows
 * and its underline views to their fields by resource id, and releases them on unbind. Every view
 * is required, so a layout lacking any of these ids fails in bind before the activity can use
 * them.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

/**
 * Binds the eleven CarInfoActivity views; the four underline views are kept as plain View.
 */
public class CarInfoActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.usercenter.CarInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, if an id is absent from source; castView
   * converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.rightTextView, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.car_brand_line, "field 'mCarBrandLine'");
    // Assigned without a cast because the field is declared as View; the activity only changes
    // these views' backgrounds.
    target.mCarBrandLine = view;
    view = finder.findRequiredView(source, R.id.car_plate_line, "field 'mCarPlateLine'");
    target.mCarPlateLine = view;
    view = finder.findRequiredView(source, R.id.car_style_line, "field 'mCarStyleLine'");
    target.mCarStyleLine = view;
    view = finder.findRequiredView(source, R.id.car_color_line, "field 'mCarColorLine'");
    target.mCarColorLine = view;
    view = finder.findRequiredView(source, R.id.car_brand_text, "field 'mCarBrandText'");
    target.mCarBrandText = finder.castView(view, R.id.car_brand_text, "field 'mCarBrandText'");
    // The brand and colour layouts are the click targets that open the pickers in CarInfoActivity.
    view = finder.findRequiredView(source, R.id.car_brand_layout, "field 'mCarBrandLayout'");
    target.mCarBrandLayout = finder.castView(view, R.id.car_brand_layout, "field 'mCarBrandLayout'");
    view = finder.findRequiredView(source, R.id.car_plate_edit, "field 'mCarPlateEditText'");
    target.mCarPlateEditText = finder.castView(view, R.id.car_plate_edit, "field 'mCarPlateEditText'");
    view = finder.findRequiredView(source, R.id.car_style_edit, "field 'mCarStyleEditText'");
    target.mCarStyleEditText = finder.castView(view, R.id.car_style_edit, "field 'mCarStyleEditText'");
    // Bound to a TextView rather than an edit field, because the colour is filled in only from the
    // colour picker.
    view = finder.findRequiredView(source, R.id.car_color_view, "field 'mCarColorTextView'");
    target.mCarColorTextView = finder.castView(view, R.id.car_color_view, "field 'mCarColorTextView'");
    view = finder.findRequiredView(source, R.id.car_color_layout, "field 'mCarColorLayout'");
    target.mCarColorLayout = finder.castView(view, R.id.car_color_layout, "field 'mCarColorLayout'");
  }

  /**
   * Clears the same eleven fields in the order bind set them; any use of them after this meets
   * null.
   */
  @Override public void unbind(T target) {
    target.mRightTextView = null;
    target.mCarBrandLine = null;
    target.mCarPlateLine = null;
    target.mCarStyleLine = null;
    target.mCarColorLine = null;
    target.mCarBrandText = null;
    target.mCarBrandLayout = null;
    target.mCarPlateEditText = null;
    target.mCarStyleEditText = null;
    target.mCarColorTextView = null;
    target.mCarColorLayout = null;
  }
}
