/*
 * Butter Knife binder for the station list screen: bind finds the required search icon and station
 * list views, stores them in the activity's fields, and gives the icon a click listener that calls
 * OnRightIconClick; unbind sets both fields back to null.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class StationListActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.StationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightIconView, "field 'rightIconView' and method 'OnRightIconClick'");
    target.rightIconView = finder.castView(view, R.id.rightIconView, "field 'rightIconView'");
    // The debouncing wrapper drops a repeat click that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnRightIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.station_listview, "field 'mStationListView'");
    target.mStationListView = finder.castView(view, R.id.station_listview, "field 'mStationListView'");
  }

  @Override public void unbind(T target) {
    target.rightIconView = null;
    target.mStationListView = null;
  }
}
