/*
 * Binds FormView's three view fields to the views with matching ids under the given source, and
 * nulls them on unbind. findRequiredView fails when an id is absent. castView converts each found
 * view to the field's declared type.
 */
package com.solberel.Uboche4Client.view.revervation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class FormView$$ViewBinder<T extends FormView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remarkTextView, "field 'remarkTextView'");
    target.remarkTextView = finder.castView(view, R.id.remarkTextView, "field 'remarkTextView'");
    view = finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.inputView, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.clearView, "field 'clearView'");
    target.clearView = finder.castView(view, R.id.clearView, "field 'clearView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the form's references to its views.
    target.remarkTextView = null;
    target.inputView = null;
    target.clearView = null;
  }
}
