/*
 * Binds MyOrderListActivity's pull-to-refresh order list: bind finds the required order_listview
 * view in source and casts it into mOrderListView, failing with the quoted field description if it
 * is absent; unbind nulls the field again.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_listview, "field 'mOrderListView'");
    target.mOrderListView = finder.castView(view, R.id.order_listview, "field 'mOrderListView'");
  }

  @Override public void unbind(T target) {
    target.mOrderListView = null;
  }
}
