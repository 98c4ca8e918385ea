/*
 * Connects ServiceAreaActivity's layout to the activity. bind looks up each required view in
 * source by resource id and stores the map, the two text views, the station panel and the title in
 * the target's fields. It also attaches debounced click listeners that forward taps to the
 * target's handler methods. unbind is the counterpart and clears only the five view fields.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.solberel.Uboche4Client.R;

public class ServiceAreaActivity$$ViewBinder<T extends ServiceAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is absent from source, and the quoted description
   * names the field or method that needed it. The local view is reused for every lookup, so each
   * listener is attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.station_name, "field 'mStationNameTextView'");
    target.mStationNameTextView = finder.castView(view, R.id.station_name, "field 'mStationNameTextView'");
    view = finder.findRequiredView(source, R.id.service_time, "field 'mServiceTimeTextView'");
    target.mServiceTimeTextView = finder.castView(view, R.id.service_time, "field 'mServiceTimeTextView'");
    view = finder.findRequiredView(source, R.id.service_station_panel, "field 'mStationView'");
    target.mStationView = finder.castView(view, R.id.service_station_panel, "field 'mStationView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView' and method 'onTitleClick'");
    target.mTitleTextView = finder.castView(view, R.id.title_text, "field 'mTitleTextView'");
    // The title view is both stored and clickable, so one lookup serves the field and the
    // onTitleClick listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.showlocation, "method 'onShowlocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onShowlocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_detail, "method 'onDetailViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDetailViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "method 'onNavClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNavClick();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references go back to
   * null.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mStationNameTextView = null;
    target.mServiceTimeTextView = null;
    target.mStationView = null;
    target.mTitleTextView = null;
  }
}
