/*
 * Connects AddPlaceActivity's layout views to its fields through the ButterKnife finder and sends
 * clicks on the submit and change_avatar views to the activity's onClick through debouncing
 * listeners. bind must run before the activity reads any of these fields, and unbind clears them
 * again.
 */
package com.app.driver.School;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class AddPlaceActivity$$ViewBinder<T extends AddPlaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'schoolNameEdt'");
    target.schoolNameEdt = finder.castView(view, R.id.name, "field 'schoolNameEdt'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.detail_add, "field 'addressEdit'");
    target.addressEdit = finder.castView(view, R.id.detail_add, "field 'addressEdit'");
    // The submit view is both stored in a field and given a click listener, so one lookup serves
    // both jobs.
    view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    // change_avatar gets only a listener here; the activity finds and keeps that view itself.
    view = finder.findRequiredView(source, R.id.change_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five field references are cleared; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.schoolNameEdt = null;
    target.phoneEdt = null;
    target.addressEdit = null;
    target.submitBtn = null;
    target.webView = null;
  }
}
