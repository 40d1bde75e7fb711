/*
 * Connects OkOrderActivity's view fields to the views in its layout and routes the views' events
 * to the activity's handlers. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. It hooks the submit button to onClick and both checkboxes to one shared
 * onCheckedChanged. unbind clears the same fields again.
 */
package com.app.driver.Student;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

/**
 * The target's fields have package access, so this binder, in the same package, assigns them
 * directly; the type parameter lets it bind any subclass of OkOrderActivity.
 */
public class OkOrderActivity$$ViewBinder<T extends OkOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView throws if the id is missing from the source, and the description string
      // names the field in that error.
      view = finder.findRequiredView(source, R.id.school_name, "field 'schoolNameTxt'");
      // castView infers the cast type from the field being assigned, so each call yields the
      // field's declared widget type.
      target.schoolNameTxt = finder.castView(view, R.id.school_name, "field 'schoolNameTxt'");
      view = finder.findRequiredView(source, R.id.place_name, "field 'placeNameTxt'");
      target.placeNameTxt = finder.castView(view, R.id.place_name, "field 'placeNameTxt'");
      view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherNameTxt'");
      target.teacherNameTxt = finder.castView(view, R.id.teacher_name, "field 'teacherNameTxt'");
      view = finder.findRequiredView(source, R.id.student_type, "field 'studentTypeTxt'");
      target.studentTypeTxt = finder.castView(view, R.id.student_type, "field 'studentTypeTxt'");
      view = finder.findRequiredView(source, R.id.lincese_type, "field 'linceseTypeTxt'");
      target.linceseTypeTxt = finder.castView(view, R.id.lincese_type, "field 'linceseTypeTxt'");
      view = finder.findRequiredView(source, R.id.price, "field 'priceTxt'");
      target.priceTxt = finder.castView(view, R.id.price, "field 'priceTxt'");
      // The description names both the field and the method because this one view backs submitBtn
      // and also receives the click listener.
      view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
      target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
      // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
      // main thread, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p) {
          target.onClick(p);
        }
      });
      view = finder.findRequiredView(source, R.id.total, "field 'totlePriceTxt'");
      target.totlePriceTxt = finder.castView(view, R.id.total, "field 'totlePriceTxt'");
      view = finder.findRequiredView(source, R.id.image, "field 'image'");
      target.image = finder.castView(view, R.id.image, "field 'image'");
      // Both checkboxes report to the same onCheckedChanged, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.use_djq, "field 'djqCB' and method 'onCheckedChanged'");
      target.djqCB = finder.castView(view, R.id.use_djq, "field 'djqCB'");
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onCheckedChanged(p0, p1);
          }
        });
      view = finder.findRequiredView(source, R.id.use_yhq, "field 'yhqCB' and method 'onCheckedChanged'");
      target.yhqCB = finder.castView(view, R.id.use_yhq, "field 'yhqCB'");
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onCheckedChanged(p0, p1);
          }
        });
      view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
      target.radios = finder.castView(view, R.id.radios, "field 'radios'");
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views; the listeners
     * attached in bind stay on the views.
     */
    @Override public void unbind(T target) {
      target.schoolNameTxt = null;
      target.placeNameTxt = null;
      target.teacherNameTxt = null;
      target.studentTypeTxt = null;
      target.linceseTypeTxt = null;
      target.priceTxt = null;
      target.submitBtn = null;
      target.totlePriceTxt = null;
      target.image = null;
      target.djqCB = null;
      target.yhqCB = null;
      target.radios = null;
    }
  }
