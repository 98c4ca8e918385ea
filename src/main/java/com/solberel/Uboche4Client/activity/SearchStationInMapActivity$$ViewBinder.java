/*
 * Fills the target activity's view fields from the source and wires the my-location icon to its
 * click handler. Each lookup is required: a missing view fails inside the finder, and the quoted
 * field or method name is used in that failure. Unbind clears only the fields.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class SearchStationInMapActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.SearchStationInMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.focus_location_icon, "field 'focusLocationIconView'");
    target.focusLocationIconView = finder.castView(view, R.id.focus_location_icon, "field 'focusLocationIconView'");
    view = finder.findRequiredView(source, R.id.station_listview, "field 'mStationListView'");
    target.mStationListView = finder.castView(view, R.id.station_listview, "field 'mStationListView'");
    view = finder.findRequiredView(source, R.id.search_view_container, "field 'mSearchViewLayout'");
    target.mSearchViewLayout = finder.castView(view, R.id.search_view_container, "field 'mSearchViewLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The empty view field is a plain View, so it is assigned without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.empty_view_text, "field 'mEmptyTextView'");
    target.mEmptyTextView = finder.castView(view, R.id.empty_view_text, "field 'mEmptyTextView'");
    view = finder.findRequiredView(source, R.id.my_location_icon, "method 'onMyLocationIconClick'");
    // The debouncing listener filters out rapid repeat clicks, so onMyLocationIconClick runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationIconClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the icon view. Only the field references are dropped
    // here.
    target.mMapView = null;
    target.focusLocationIconView = null;
    target.mStationListView = null;
    target.mSearchViewLayout = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
  }
}
