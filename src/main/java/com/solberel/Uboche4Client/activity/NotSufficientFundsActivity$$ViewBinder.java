/*
 * Connects NotSufficientFundsActivity to its layout. bind stores the balance text view in its
 * field, and it wires debouncing click listeners on the recharge view and the interactive-prize
 * text, which call the activity's two handlers. unbind clears only the balance field.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class NotSufficientFundsActivity$$ViewBinder<T extends com.solberel.Uboche4Client.activity.NotSufficientFundsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The balance view gets a field but no click handler. A missing id throws before any listener
    // is attached.
    target.mBalanceTextView = finder.castView(finder.findRequiredView(source, R.id.text_balance, "field 'mBalanceTextView'"), R.id.text_balance, "field 'mBalanceTextView'");
    view = finder.findRequiredView(source, R.id.recharge, "method 'onRechargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.prizeinteractive_text, "method 'onPrizeinteractiveTextViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrizeinteractiveTextViewClick();
      }
    });
  }

  /**
   * The two click listeners stay on their views, and only the field is cleared.
   */
  @Override public void unbind(T target) {
    target.mBalanceTextView = null;
  }
}
