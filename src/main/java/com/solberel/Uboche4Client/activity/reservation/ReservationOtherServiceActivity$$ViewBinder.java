/*
 * Binds the four views of the other-service screen into the activity's fields by resource id, and
 * wires the save button to its click handler; unbind clears the same fields. bind reuses one local
 * view variable: each lookup result is cast and stored in the target before the next lookup. The
 * save button's listener is attached to that same variable after the cast. The text passed with
 * each lookup names the field, so a missing view is reported by field name.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.ListViewForScrollView;

public class ReservationOtherServiceActivity$$ViewBinder<T extends ReservationOtherServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherservice_text, "field 'otherserviceTextView'");
    target.otherserviceTextView = finder.castView(view, R.id.otherservice_text, "field 'otherserviceTextView'");
    view = finder.findRequiredView(source, R.id.useServiceListview, "field 'mUseServiceListView'");
    target.mUseServiceListView = finder.castView(view, R.id.useServiceListview, "field 'mUseServiceListView'");
    view = finder.findRequiredView(source, R.id.declare_edittext, "field 'mDeclareEditText'");
    target.mDeclareEditText = finder.castView(view, R.id.declare_edittext, "field 'mDeclareEditText'");
    // The description names both the field and the handler, because this one view serves both.
    view = finder.findRequiredView(source, R.id.reservation_save, "field 'mRevervationSaveBtn' and method 'onRevervationSaveBtnClick'");
    target.mRevervationSaveBtn = finder.castView(view, R.id.reservation_save, "field 'mRevervationSaveBtn'");
    // A DebouncingOnClickListener drops further clicks until the current one has been dispatched,
    // so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevervationSaveBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the listener set in bind
    // stays on the button.
    target.otherserviceTextView = null;
    target.mUseServiceListView = null;
    target.mDeclareEditText = null;
    target.mRevervationSaveBtn = null;
  }
}
