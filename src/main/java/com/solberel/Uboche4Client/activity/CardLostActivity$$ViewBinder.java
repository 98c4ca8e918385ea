/*
 * Sends clicks on CardLostActivity's send-SMS view to sendSms through a debounced listener. No
 * fields are bound.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class CardLostActivity$$ViewBinder<T extends CardLostActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.send_sms, "method 'sendSms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendSms();
            }
        });
    }

    /**
     * Left empty because bind sets no fields on target, so there is nothing to reset.
     */
    @Override public void unbind(T target) {
    }
}
