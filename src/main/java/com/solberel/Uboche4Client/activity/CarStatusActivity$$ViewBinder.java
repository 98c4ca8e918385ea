/*
 * Binds CarStatusActivity's status list and cancel-parking view to its fields and sends clicks on
 * the cancel view to onCancelParkingClick; unbind sets both fields back to null.
 */
package com.solberel.Uboche4Client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;

public class CarStatusActivity$$ViewBinder<T extends CarStatusActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mCarStatusListView = finder.castView(finder.findRequiredView(source, R.id.car_status_listview, "field 'mCarStatusListView'"), R.id.car_status_listview, "field 'mCarStatusListView'");
        // The view that was found is kept in a local because it is used twice: once for the field
        // and once for the click listener.
        view = finder.findRequiredView(source, R.id.cancel_parking, "field 'mCancelParkingTextView' and method 'onCancelParkingClick'");
        target.mCancelParkingTextView = finder.castView(view, R.id.cancel_parking, "field 'mCancelParkingTextView'");
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a quick
        // double tap opens only one cancel dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCancelParkingClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mCarStatusListView = null;
        target.mCancelParkingTextView = null;
    }
}
