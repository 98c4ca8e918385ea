/*
 * Binds the driver-info views to a DriverInfoActivity and clears them on unbind. The phone view
 * also gets a click listener that calls the activity's onDriverPhoneClick. Every view is required,
 * so a missing id fails during bind.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class DriverInfoActivity$$ViewBinder<T extends DriverInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mDriverNameText = finder.castView(finder.findRequiredView(source, R.id.driver_name, "field 'mDriverNameText'"), R.id.driver_name, "field 'mDriverNameText'");
    View view;
    // The one lookup serves both the field and the click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.driver_phone, "field 'mDriverPhoneText' and method 'onDriverPhoneClick'");
    target.mDriverPhoneText = finder.castView(view, R.id.driver_phone, "field 'mDriverPhoneText'");
    // The debouncing listener ignores clicks that arrive in quick succession, so fast double taps
    // do not start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDriverPhoneClick();
      }
    });
    target.mDriverJiaLingText = finder.castView(finder.findRequiredView(source, R.id.driver_jialing, "field 'mDriverJiaLingText'"), R.id.driver_jialing, "field 'mDriverJiaLingText'");
    target.mDriverServiceTimesText = finder.castView(finder.findRequiredView(source, R.id.driver_service_times, "field 'mDriverServiceTimesText'"), R.id.driver_service_times, "field 'mDriverServiceTimesText'");
    target.mDriverWorkNoText = finder.castView(finder.findRequiredView(source, R.id.driver_workNo, "field 'mDriverWorkNoText'"), R.id.driver_workNo, "field 'mDriverWorkNoText'");
    target.mDriverAvatar = finder.castView(finder.findRequiredView(source, R.id.driver_avatar, "field 'mDriverAvatar'"), R.id.driver_avatar, "field 'mDriverAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.mDriverNameText = null;
    target.mDriverPhoneText = null;
    target.mDriverJiaLingText = null;
    target.mDriverServiceTimesText = null;
    target.mDriverWorkNoText = null;
    target.mDriverAvatar = null;
  }
}
