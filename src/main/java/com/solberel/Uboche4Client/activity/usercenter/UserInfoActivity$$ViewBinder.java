/*
 * Binds a UserInfoActivity's views to its fields and click handlers. bind looks up each view by id
 * in source and casts it into the matching field on target. For the avatar, save, right-hand text
 * and phone row it also attaches a click listener that calls the target's handler. unbind sets the
 * five view fields back to null.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding at once if the layout lacks this id. The description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mHeaderImageView' and method 'onAvatarClick'");
    target.mHeaderImageView = finder.<CircleImageView>castView(view, R.id.avatar, "field 'mHeaderImageView'");
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a fast double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'mUserNameEditText'");
    target.mUserNameEditText = finder.<EditText>castView(view, R.id.name, "field 'mUserNameEditText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mMobileTextView'");
    target.mMobileTextView = finder.<TextView>castView(view, R.id.phone, "field 'mMobileTextView'");
    view = finder.findRequiredView(source, R.id.save, "field 'mSaveTextView' and method 'onSaveClick'");
    target.mSaveTextView = finder.<TextView>castView(view, R.id.save, "field 'mSaveTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mRightTextView' and method 'onLogoutClick'");
    target.mRightTextView = finder.<TextView>castView(view, R.id.rightTextView, "field 'mRightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // The phone row has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.phone_layout, "method 'onPhoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mHeaderImageView = null;
    target.mUserNameEditText = null;
    target.mMobileTextView = null;
    target.mSaveTextView = null;
    target.mRightTextView = null;
  }
}
