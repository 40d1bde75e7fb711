/*
 * Binds the order screen's ten views to their fields in OrderActivity and routes clicks on the
 * coach button, the submit button and the close image to the activity's onClick. bind must run
 * after the layout has been set, since every lookup goes through findRequiredView and fails when
 * an id is absent. unbind clears the same ten fields once the views are no longer wanted. The
 * quoted descriptions only feed the error messages for a missing view or one of the wrong type.
 */
package com.app.driver.Student;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found by id and then cast to its field's type. A missing id or a view of
   * the wrong type throws, and the message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageView, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tipTxt'");
    target.tipTxt = finder.castView(view, R.id.tips, "field 'tipTxt'");
    view = finder.findRequiredView(source, R.id.school_name, "field 'schoolNameEdt'");
    target.schoolNameEdt = finder.castView(view, R.id.school_name, "field 'schoolNameEdt'");
    view = finder.findRequiredView(source, R.id.place_name, "field 'placeNameSpin'");
    target.placeNameSpin = finder.castView(view, R.id.place_name, "field 'placeNameSpin'");
    // The coach button gets both a field and a click listener, so it is bound in two steps: store
    // the view, then attach the listener.
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherBtn' and method 'onClick'");
    target.teacherBtn = finder.castView(view, R.id.teacher_name, "field 'teacherBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // All three clickable views forward to the same target.onClick, which tells them apart by
        // view id. The debouncing base class drops rapid repeat clicks.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.student_role, "field 'studentRoleEdt'");
    target.studentRoleEdt = finder.castView(view, R.id.student_role, "field 'studentRoleEdt'");
    view = finder.findRequiredView(source, R.id.license_type, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.license_type, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.close, "field 'closeBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.imageview = null;
    target.priceTxt = null;
    target.tipTxt = null;
    target.schoolNameEdt = null;
    target.placeNameSpin = null;
    target.teacherBtn = null;
    target.studentRoleEdt = null;
    target.gridView = null;
    target.submitBtn = null;
    target.closeBtn = null;
  }
}
