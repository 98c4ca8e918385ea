/*
 * Connects a ChargeActivity to its layout. bind looks up the balance label and the amount field by
 * id and stores them in the target's fields. It then attaches click listeners to the Alipay,
 * WeChat and voucher views, each calling the matching handler on the target. unbind clears the two
 * stored view fields.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class ChargeActivity$$ViewBinder<T extends ChargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the member being bound, so the library's error can say
        // which binding lacked its view.
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'mBalanceTextView'");
        target.mBalanceTextView = finder.castView(view, R.id.tv_balance, "field 'mBalanceTextView'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'mMoneyEditText'");
        target.mMoneyEditText = finder.castView(view, R.id.et_money, "field 'mMoneyEditText'");
        view = finder.findRequiredView(source, R.id.zhifubao, "method 'onAlyPayClick'");
        // DebouncingOnClickListener collapses rapid repeated taps, so one quick double tap reaches
        // the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAlyPayClick();

            }});
        view = finder.findRequiredView(source, R.id.weixin, "method 'onWeiXinClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onWeiXinClick();

            }});
        view = finder.findRequiredView(source, R.id.giftcard, "method 'onVouCherClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onVouCherClick();

            }});
    }

    /**
     * Only the two view fields are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mBalanceTextView = null;
        target.mMoneyEditText = null;
    }
}
