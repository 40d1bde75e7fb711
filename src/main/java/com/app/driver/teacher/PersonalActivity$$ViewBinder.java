/*
 * Connects PersonalActivity's view fields to the views in its layout and sends clicks on three
 * buttons to its onClick. bind looks up each view by id through the Finder, casts it to the
 * field's widget type and stores it on the target. unbind clears the same twelve fields so the
 * activity stops holding the views. bind must run once the layout is in place, because every
 * lookup is required and a missing id makes it fail.
 */
package com.app.driver.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can call back into it, and one view local is
   * reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickEdt'");
    target.nickEdt = (EditText) finder.castView(view, R.id.nickname, "field 'nickEdt'");
    view = finder.findRequiredView(source, R.id.realname, "field 'nameEdt'");
    target.nameEdt = (EditText) finder.castView(view, R.id.realname, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.id, "field 'idEdt'");
    target.idEdt = (EditText) finder.castView(view, R.id.id, "field 'idEdt'");
    view = finder.findRequiredView(source, R.id.age_txt, "field 'ageTxt'");
    target.ageTxt = (TextView) finder.castView(view, R.id.age_txt, "field 'ageTxt'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTxt'");
    target.phoneTxt = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTxt'");
    // The description names both the field and the method because this one lookup serves the cast
    // field and the click listener; the listener is set on the same view object that the field
    // holds.
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
    target.phoneBtn = (Button) finder.castView(view, R.id.phone_btn, "field 'phoneBtn'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has
    // cleared, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (Button) finder.castView(view, R.id.submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_btn, "field 'avatarBtn' and method 'onClick'");
    target.avatarBtn = (Button) finder.castView(view, R.id.avatar_btn, "field 'avatarBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImg'");
    target.avatarImg = (ImageView) finder.castView(view, R.id.avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
    target.radios = (RadioGroup) finder.castView(view, R.id.radios, "field 'radios'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingbar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.info_detail, "field 'introduceEdt'");
    target.introduceEdt = (EditText) finder.castView(view, R.id.info_detail, "field 'introduceEdt'");
  }

  /**
   * Only the fields set in bind are nulled; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.nickEdt = null;
    target.nameEdt = null;
    target.idEdt = null;
    target.ageTxt = null;
    target.phoneTxt = null;
    target.phoneBtn = null;
    target.submitBtn = null;
    target.avatarBtn = null;
    target.avatarImg = null;
    target.radios = null;
    target.ratingBar = null;
    target.introduceEdt = null;
  }
}
