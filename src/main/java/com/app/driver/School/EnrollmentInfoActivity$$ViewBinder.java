/*
 * Binds EnrollmentInfoActivity's price field, three spinners and submit button to their layout
 * ids, and sends clicks on submit to the activity's onClick. Unbind sets all five fields back to
 * null.
 */
package com.app.driver.School;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class EnrollmentInfoActivity$$ViewBinder<T extends EnrollmentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names do not match the ids: the price id fills priceEdt, car_type fills carTypeEdt,
    // exam_type fills examTypeSinn and student_type fills studentTypeSpinn.
    view = finder.findRequiredView(source, R.id.price, "field 'priceEdt'");
    target.priceEdt = finder.castView(view, R.id.price, "field 'priceEdt'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'carTypeEdt'");
    target.carTypeEdt = finder.castView(view, R.id.car_type, "field 'carTypeEdt'");
    view = finder.findRequiredView(source, R.id.exam_type, "field 'examTypeSinn'");
    target.examTypeSinn = finder.castView(view, R.id.exam_type, "field 'examTypeSinn'");
    view = finder.findRequiredView(source, R.id.student_type, "field 'studentTypeSpinn'");
    target.studentTypeSpinn = finder.castView(view, R.id.student_type, "field 'studentTypeSpinn'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Submit is the only view that gets a listener, and DebouncingOnClickListener drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.priceEdt = null;
    target.carTypeEdt = null;
    target.examTypeSinn = null;
    target.studentTypeSpinn = null;
    target.submit = null;
  }
}
