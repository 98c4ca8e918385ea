/*
 * Butter Knife binder for the station detail screen: bind finds the required comment list view in
 * the source and stores it in the activity's mCommentListView field, and unbind sets that field
 * back to null.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class StationDetailActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.StationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.station_details_comment_list, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.station_details_comment_list, "field 'mCommentListView'");
  }

  @Override public void unbind(T target) {
    target.mCommentListView = null;
  }
}
