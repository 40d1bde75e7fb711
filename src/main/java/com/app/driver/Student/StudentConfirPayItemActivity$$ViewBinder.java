/*
 * ButterKnife binder that finds the five required views of the payment confirmation screen, casts
 * them into its fields, and routes clicks on the code and submit buttons to its onClick. unbind
 * clears those fields so the activity stops holding the views.
 */
package com.app.driver.Student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class StudentConfirPayItemActivity$$ViewBinder<T extends StudentConfirPayItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so each id
    // used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.msg_code, "field 'code'");
    target.code = finder.castView(view, R.id.msg_code, "field 'code'");
    // The field verify is bound to the view with id code, while the field code is bound to
    // msg_code.
    view = finder.findRequiredView(source, R.id.code, "field 'verify' and method 'onClick'");
    target.verify = finder.castView(view, R.id.code, "field 'verify'");
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.price = null;
    target.code = null;
    target.verify = null;
    target.submit = null;
  }
}
