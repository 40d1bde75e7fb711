/*
 * Connects the activity's layout views to its fields and routes their clicks to the activity. bind
 * looks up each required view by id and casts it into the matching field of the target. The four
 * image views and the submit button get a listener that forwards to target.onClick, while the memo
 * field gets none. unbind sets the same six fields back to null so the activity stops holding the
 * views. bind must run before the activity reads any of these fields.
 */
package com.app.driver.School;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class Authentication2Activity$$ViewBinder<T extends Authentication2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when no view with this id exists, so a
    // layout missing image1 fails here at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.image1, "field 'taxRegistrationImg' and method 'onClick'");
    target.taxRegistrationImg = finder.castView(view, R.id.image1, "field 'taxRegistrationImg'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'businessLicenceImg' and method 'onClick'");
    target.businessLicenceImg = finder.castView(view, R.id.image2, "field 'businessLicenceImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'seniorityImg' and method 'onClick'");
    target.seniorityImg = finder.castView(view, R.id.image3, "field 'seniorityImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image4, "field 'organizationImg' and method 'onClick'");
    target.organizationImg = finder.castView(view, R.id.image4, "field 'organizationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the field is requested for the memo view, so it is cast and stored with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.memo, "field 'detailEdt'");
    target.detailEdt = finder.castView(view, R.id.memo, "field 'detailEdt'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.taxRegistrationImg = null;
    target.businessLicenceImg = null;
    target.seniorityImg = null;
    target.organizationImg = null;
    target.detailEdt = null;
    target.submit = null;
  }
}
