/*
 * Binds VoucherActivity's code field and OK button by id. The button gets a debouncing click
 * listener that calls onOkButtonClick, and unbind sets both fields back to null.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class VoucherActivity$$ViewBinder<T extends VoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails at once if the layout has no view with this id; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.goupon_number, "field 'mVoucherCoderEditText'");
    target.mVoucherCoderEditText = finder.<EditText>castView(view, R.id.goupon_number, "field 'mVoucherCoderEditText'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mOkButton' and method 'onOkButtonClick'");
    target.mOkButton = finder.<Button>castView(view, R.id.btn_ok, "field 'mOkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVoucherCoderEditText = null;
    target.mOkButton = null;
  }
}
