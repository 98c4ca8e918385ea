/*
 * Generated binder that connects the reservation form's views to a ReservationBaseInfoActivity.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. It then puts a debouncing click listener on the next button that calls
 * onBtnNextClick. unbind sets the same ten fields back to null, so the activity no longer holds
 * its views after unbinding.
 */
package com.solberel.Uboche4Client.activity.reservation.v2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.revervation.FormView;

public class ReservationBaseInfoActivity$$ViewBinder<T extends ReservationBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the quoted field description, when an id is not in the layout.
   * So a layout without one of these ids stops binding with an error instead of leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parking_time_view, "field 'parkingTimeView'");
    target.parkingTimeView = finder.castView(view, R.id.parking_time_view, "field 'parkingTimeView'");
    view = finder.findRequiredView(source, R.id.retrieve_time_view, "field 'retrieveTimeView'");
    target.retrieveTimeView = finder.castView(view, R.id.retrieve_time_view, "field 'retrieveTimeView'");
    view = finder.findRequiredView(source, R.id.departure_data_view, "field 'departureDataView'");
    target.departureDataView = finder.castView(view, R.id.departure_data_view, "field 'departureDataView'");
    view = finder.findRequiredView(source, R.id.come_back_data_view, "field 'comeBackDataView'");
    target.comeBackDataView = finder.castView(view, R.id.come_back_data_view, "field 'comeBackDataView'");
    view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name_view, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.car_info_view, "field 'carInfoView'");
    target.carInfoView = finder.castView(view, R.id.car_info_view, "field 'carInfoView'");
    view = finder.findRequiredView(source, R.id.money_view, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.money_view, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.money_unit_view, "field 'moneyUnitView'");
    target.moneyUnitView = finder.castView(view, R.id.money_unit_view, "field 'moneyUnitView'");
    view = finder.findRequiredView(source, R.id.money_remark_view, "field 'moneyRemarkView'");
    target.moneyRemarkView = finder.castView(view, R.id.money_remark_view, "field 'moneyRemarkView'");
    view = finder.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'onBtnNextClick'");
    target.nextView = finder.castView(view, R.id.next_view, "field 'nextView'");
    // The listener goes on the same view object that was stored in nextView. The debouncing base
    // class drops a second tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnNextClick();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener set in bind is not removed from the button.
   */
  @Override public void unbind(T target) {
    target.parkingTimeView = null;
    target.retrieveTimeView = null;
    target.departureDataView = null;
    target.comeBackDataView = null;
    target.userNameView = null;
    target.carInfoView = null;
    target.moneyView = null;
    target.moneyUnitView = null;
    target.moneyRemarkView = null;
    target.nextView = null;
  }
}
