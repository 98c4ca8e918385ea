/*
 * Connects DriverLocationActivity's view fields and click handlers to its layout: bind finds each
 * view by id, casts it into the matching field and adds click listeners that call back into the
 * activity, while unbind clears the fields again. bind must run after the layout is set, because
 * each lookup is required.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

public class DriverLocationActivity$$ViewBinder<T extends DriverLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries this description when the id is missing
    // from the layout, so every id used here must exist in the view tree.
    view = finder.findRequiredView(source, R.id.rightIcon, "field 'mRightIcon' and method 'onRightIconClick'");
    target.mRightIcon = finder.castView(view, R.id.rightIcon, "field 'mRightIcon'");
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap does
    // not open the lost-card screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onRightIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.driver_name, "field 'mDrivernameTextView'");
    target.mDrivernameTextView = finder.castView(view, R.id.driver_name, "field 'mDrivernameTextView'");
    view = finder.findRequiredView(source, R.id.driver_number, "field 'mDriverNumberTextView'");
    target.mDriverNumberTextView = finder.castView(view, R.id.driver_number, "field 'mDriverNumberTextView'");
    view = finder.findRequiredView(source, R.id.driver_avatar, "field 'mDriverAvator'");
    target.mDriverAvator = finder.castView(view, R.id.driver_avatar, "field 'mDriverAvator'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    // The call button gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.call_driver, "method 'callDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.callDriver();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRightIcon = null;
    target.mDrivernameTextView = null;
    target.mDriverNumberTextView = null;
    target.mDriverAvator = null;
    target.mMapView = null;
  }
}
