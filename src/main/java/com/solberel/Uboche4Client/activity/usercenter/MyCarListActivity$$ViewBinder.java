/*
 * Binds MyCarListActivity's swipe list and title-bar text view from the inflated layout, and makes
 * the text view call onAddCarClick when tapped; unbind nulls both fields.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.SwipeListView;

public class MyCarListActivity$$ViewBinder<T extends MyCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_listview, "field 'mCarListView'");
    target.mCarListView = finder.<SwipeListView>castView(view, R.id.car_listview, "field 'mCarListView'");
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mRightTextView' and method 'onAddCarClick'");
    target.mRightTextView = finder.<TextView>castView(view, R.id.rightTextView, "field 'mRightTextView'");
    // The listener captures the final target. ButterKnife's debouncing listener ignores further
    // clicks until its posted reset runs, so a quick double tap calls onAddCarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddCarClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCarListView = null;
    target.mRightTextView = null;
  }
}
