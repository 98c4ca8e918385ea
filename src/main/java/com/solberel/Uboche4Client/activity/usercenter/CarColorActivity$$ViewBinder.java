/*
 * Binds CarColorActivity's colour list to mColorListView by resource id, throwing through the
 * finder if the view is missing, and nulls the field on unbind.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class CarColorActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.usercenter.CarColorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.color_listview, "field 'mColorListView'");
    target.mColorListView = finder.castView(view, R.id.color_listview, "field 'mColorListView'");
  }

  @Override public void unbind(T target) {
    target.mColorListView = null;
  }
}
