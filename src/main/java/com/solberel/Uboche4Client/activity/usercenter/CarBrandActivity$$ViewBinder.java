/*
 * Binds the four CarBrandActivity views to its annotated fields by resource id and clears them
 * again on unbind. For each field, bind looks the id up in the source through the finder, which
 * throws with the quoted field description if the view is absent, and then casts it to the field's
 * declared type.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class CarBrandActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.usercenter.CarBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.brand_listview, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.brand_listview, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.filter_edit, "field 'mClearEditText'");
  }

  /**
   * Nulls the same four fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
    target.mClearEditText = null;
  }
}
