/*
 * Binds MyReservationsActivity's reservation list: bind looks up the required reservation_listview
 * view in source and casts it into mReservationListView, failing with the quoted field description
 * when the layout lacks it; unbind clears the field.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;

public class MyReservationsActivity$$ViewBinder<T extends MyReservationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reservation_listview, "field 'mReservationListView'");
    target.mReservationListView = finder.castView(view, R.id.reservation_listview, "field 'mReservationListView'");
  }

  @Override public void unbind(T target) {
    target.mReservationListView = null;
  }
}
