/*
 * Connects each annotated view field of TeacherDetailActivity to its view by id and routes the
 * submit button's clicks to the activity's onClick. bind looks up every view with
 * findRequiredView, which fails with the quoted field description when an id is absent, then casts
 * it to the field's type. unbind sets the same fields back to null so the activity no longer holds
 * its views.
 */
package com.app.driver.School;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class TeacherDetailActivity$$ViewBinder<T extends TeacherDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (TextView) finder.castView(view, R.id.sex, "field 'sex'");
    view = (View) finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = (TextView) finder.castView(view, R.id.idcard, "field 'idcard'");
    view = (View) finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (TextView) finder.castView(view, R.id.age, "field 'age'");
    view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (TextView) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = (View) finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) finder.castView(view, R.id.city, "field 'city'");
    view = (View) finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = (TextView) finder.castView(view, R.id.school, "field 'school'");
    view = (View) finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = (TextView) finder.castView(view, R.id.place, "field 'place'");
    // Ids and field names differ here, such as teacher_age for teachAge and image1 to image4 for
    // the four photo fields, so this pairing, not the names, decides which view each field gets.
    view = (View) finder.findRequiredView(source, R.id.teacher_age, "field 'teachAge'");
    target.teachAge = (TextView) finder.castView(view, R.id.teacher_age, "field 'teachAge'");
    view = (View) finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
    view = (View) finder.findRequiredView(source, R.id.image1, "field 'inchPhotoImg'");
    target.inchPhotoImg = (ImageView) finder.castView(view, R.id.image1, "field 'inchPhotoImg'");
    view = (View) finder.findRequiredView(source, R.id.image2, "field 'certImg'");
    target.certImg = (ImageView) finder.castView(view, R.id.image2, "field 'certImg'");
    view = (View) finder.findRequiredView(source, R.id.image3, "field 'coachImg'");
    target.coachImg = (ImageView) finder.castView(view, R.id.image3, "field 'coachImg'");
    view = (View) finder.findRequiredView(source, R.id.image4, "field 'drivingLicenceImg'");
    target.drivingLicenceImg = (ImageView) finder.castView(view, R.id.image4, "field 'drivingLicenceImg'");
    // One lookup serves as both the submit field and the click source.
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = (Button) finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener ignores clicks that come in quick succession, then forwards the
    // clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field bound above; the click listener is left set on the button.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.sex = null;
    target.idcard = null;
    target.age = null;
    target.mobile = null;
    target.city = null;
    target.school = null;
    target.place = null;
    target.teachAge = null;
    target.type = null;
    target.inchPhotoImg = null;
    target.certImg = null;
    target.coachImg = null;
    target.drivingLicenceImg = null;
    target.submit = null;
  }
}
