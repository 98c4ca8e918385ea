/*
 * Wires the station location screen's views into its activity. bind finds each required view by id
 * in source, casts it into the matching target field, and attaches listeners that pass grid item
 * clicks and the two button clicks to the target's handler methods. unbind later clears the three
 * view fields but leaves the listeners attached.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.solberel.Uboche4Client.R;

public class StationLocationActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.StationLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.station_location_text, "field 'mStationLocationText'");
    target.mStationLocationText = finder.castView(view, R.id.station_location_text, "field 'mStationLocationText'");
    // The grid view is looked up once and used both for the field and for the item click listener,
    // which passes parent, view, position and id through unchanged.
    view = finder.findRequiredView(source, R.id.route_line_gridview, "field 'mRouteLineGridView' and method 'onItemClick'");
    target.mRouteLineGridView = finder.castView(view, R.id.route_line_gridview, "field 'mRouteLineGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_routeline, "method 'onRoutelineClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so rapid repeated taps do
    // not each reach the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onRoutelineClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_nav, "method 'onNavBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onNavBtnClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mStationLocationText = null;
    target.mRouteLineGridView = null;
    target.mMapView = null;
  }
}
