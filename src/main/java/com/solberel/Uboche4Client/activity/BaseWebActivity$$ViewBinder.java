/*
 * Binds BaseWebActivity's web view and share button from a view source and wires the button to
 * onShareBtnClick through a debouncing click listener. unbind sets both fields back to null.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class BaseWebActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.BaseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    // findRequiredView fails when the layout lacks the share button, just as it does for the web
    // view.
    view = finder.findRequiredView(source, R.id.icon_share, "field 'mShareImageButton' and method 'onShareBtnClick'");
    target.mShareImageButton = finder.castView(view, R.id.icon_share, "field 'mShareImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShareBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mShareImageButton = null;
  }
}
