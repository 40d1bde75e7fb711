/*
 * Connects the views in InfoActivity's layout to the activity's fields by resource id, and sends
 * clicks from three buttons to the activity's single onClick. bind runs when ButterKnife.bind is
 * called on the activity. It looks up each view, requires that it exists, and casts it to the
 * field's type. unbind clears the same ten fields.
 */
package com.app.driver.Student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout. That makes a layout and field mismatch show up at bind time rather than later as a
    // null field.
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickEdt'");
    // castView infers its target type from the assigned field, so a view of the wrong class fails
    // here with the field named in the message.
    target.nickEdt = finder.castView(view, R.id.nickname, "field 'nickEdt'");
    view = finder.findRequiredView(source, R.id.realname, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.realname, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.id, "field 'idEdt'");
    target.idEdt = finder.castView(view, R.id.id, "field 'idEdt'");
    view = finder.findRequiredView(source, R.id.age, "field 'ageTxt'");
    target.ageTxt = finder.castView(view, R.id.age, "field 'ageTxt'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
    target.phoneBtn = finder.castView(view, R.id.phone_btn, "field 'phoneBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before delegating, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_btn, "field 'avatarBtn' and method 'onClick'");
    target.avatarBtn = finder.castView(view, R.id.avatar_btn, "field 'avatarBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
    target.radios = finder.castView(view, R.id.radios, "field 'radios'");
  }

  /**
   * Only the field references are cleared, and the click listeners set in bind stay on the views.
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
  }
}
