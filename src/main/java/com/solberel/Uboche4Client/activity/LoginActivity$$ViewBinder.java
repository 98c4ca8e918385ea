/*
 * Binds the login screen's views to the fields of a LoginActivity and connects their listeners to
 * its handler methods. bind looks up each view by resource id, stores it in the matching field,
 * and where a handler exists it attaches a text watcher or a debounced click listener that calls
 * back into the same target. unbind clears only the field references. The target's bound fields
 * stay null until bind has run, so bind must come before any of them or any handler is used.
 */
package com.solberel.Uboche4Client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here with the
   * quoted description rather than leaving a field null. castView then checks the view against the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remark, "field 'mTopRemarkTextView'");
    target.mTopRemarkTextView = finder.castView(view, R.id.remark, "field 'mTopRemarkTextView'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneEditText' and method 'onPhoneEditTextTextChanged'");
    target.mPhoneEditText = finder.castView(view, R.id.phone, "field 'mPhoneEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneEditTextTextChanged(s, start, before, count);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.sendSMS, "field 'mSendSMSButton' and method 'onSendSMSButtonClick'");
    target.mSendSMSButton = finder.castView(view, R.id.sendSMS, "field 'mSendSMSButton'");
    // The debounced listener ignores a click that comes too soon after one it has already handled,
    // so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendSMSButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCodeEditText'");
    target.mVerifyCodeEditText = finder.castView(view, R.id.verify_code, "field 'mVerifyCodeEditText'");
    view = finder.findRequiredView(source, R.id.no_getveritycode, "field 'mShowGetVoiceVerifyCodeButton' and method 'onNoGetVerityCodeBtnClick'");
    target.mShowGetVoiceVerifyCodeButton = finder.castView(view, R.id.no_getveritycode, "field 'mShowGetVoiceVerifyCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoGetVerityCodeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.service_clause, "field 'mServiceClauseTextView' and method 'onServiceClauseBtnClick'");
    target.mServiceClauseTextView = finder.castView(view, R.id.service_clause, "field 'mServiceClauseTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onServiceClauseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'mLoginButton' and method 'onLoginBtnClick'");
    target.mLoginButton = finder.castView(view, R.id.ok, "field 'mLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginBtnClick();
      }
    });
    // ll_service_remark and the voice code remark that follows are bound as fields only, with no
    // handler. The activity only changes their visibility.
    view = finder.findRequiredView(source, R.id.ll_service_remark, "field 'll_service_remark'");
    target.ll_service_remark = finder.castView(view, R.id.ll_service_remark, "field 'll_service_remark'");
    view = finder.findRequiredView(source, R.id.voicecode_remark, "field 'mGetVoiceCodeRemarkTextView'");
    target.mGetVoiceCodeRemarkTextView = finder.castView(view, R.id.voicecode_remark, "field 'mGetVoiceCodeRemarkTextView'");
    view = finder.findRequiredView(source, R.id.send_voiceverifycode, "field 'mSendVoiceVerifyCodeButton' and method 'onSendVoiceVerifyCodeBtnClick'");
    target.mSendVoiceVerifyCodeButton = finder.castView(view, R.id.send_voiceverifycode, "field 'mSendVoiceVerifyCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVoiceVerifyCodeBtnClick();
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTopRemarkTextView = null;
    target.mPhoneEditText = null;
    target.mSendSMSButton = null;
    target.mVerifyCodeEditText = null;
    target.mShowGetVoiceVerifyCodeButton = null;
    target.mServiceClauseTextView = null;
    target.mLoginButton = null;
    target.ll_service_remark = null;
    target.mGetVoiceCodeRemarkTextView = null;
    target.mSendVoiceVerifyCodeButton = null;
  }
}
