/*
 * Binds DebugActivity's URL and password inputs and its two buttons to fields. It attaches
 * debounced listeners that call onDebugSubmitClick and onBackProductionBtnClick, and unbind sets
 * all four fields back to null.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's type and reports the id and field
        // name if they do not match.
        target.mRootUrlEditText = finder.castView(finder.findRequiredView(source, R.id.root_url_edittext, "field 'mRootUrlEditText'"), R.id.root_url_edittext, "field 'mRootUrlEditText'");
        target.mPasswordEditText = finder.castView(finder.findRequiredView(source, R.id.debug_password_edittext, "field 'mPasswordEditText'"), R.id.debug_password_edittext, "field 'mPasswordEditText'");
        // If the id is missing from the layout, findRequiredView throws, and the message names the
        // field and the method from this description.
        view = finder.findRequiredView(source, R.id.debugSubmit, "field 'mSbmitBtn' and method 'onDebugSubmitClick'");
        target.mSbmitBtn = finder.castView(view, R.id.debugSubmit, "field 'mSbmitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDebugSubmitClick();
            }
        });
        // The local view is reused for the second button. Each listener calls through target, so
        // reusing view does not affect the first listener.
        view = finder.findRequiredView(source, R.id.back_production_btn, "field 'mBackProductionBtn' and method 'onBackProductionBtnClick'");
        target.mBackProductionBtn = finder.castView(view, R.id.back_production_btn, "field 'mBackProductionBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackProductionBtnClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mRootUrlEditText = null;
        target.mPasswordEditText = null;
        target.mSbmitBtn = null;
        target.mBackProductionBtn = null;
    }
}
