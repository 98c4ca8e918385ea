/*
 * Copies the pull-to-refresh message list from the inflated layout into MessageActivity's
 * mMessageListView field on bind, and sets that field back to null on unbind. The quoted text
 * names the field in ButterKnife's error if the lookup fails.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messaage_listview, "field 'mMessageListView'");
    target.mMessageListView = finder.<PullToRefreshListView>castView(view, R.id.messaage_listview, "field 'mMessageListView'");
  }

  @Override public void unbind(T target) {
    target.mMessageListView = null;
  }
}
