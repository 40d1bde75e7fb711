/*
 * Connects AddContractorActivity to its layout. bind finds the name, contacter, phone and mark
 * fields and the submit button by id, assigns them to target, and makes a submit click call
 * target.onClick; unbind clears all five fields.
 */
package com.app.driver.School;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class AddContractorActivity$$ViewBinder<T extends AddContractorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contacter, "field 'contacter'");
    target.contacter = finder.castView(view, R.id.contacter, "field 'contacter'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = finder.castView(view, R.id.mark, "field 'mark'");
    // Only submit gets a click listener, a DebouncingOnClickListener that drops rapid repeat
    // clicks so a double tap sends one request. If the view id is absent, findRequiredView fails
    // and names this field.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.contacter = null;
    target.phone = null;
    target.mark = null;
    target.submit = null;
  }
}
