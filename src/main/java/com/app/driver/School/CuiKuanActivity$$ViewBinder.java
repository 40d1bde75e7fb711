/*
 * Binds CuiKuanActivity's title, image, content and submit fields to views looked up by layout id,
 * and sends clicks on the image and the submit button to the activity's onClick. Unbind sets all
 * four fields back to null.
 */
package com.app.driver.School;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class CuiKuanActivity$$ViewBinder<T extends CuiKuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The same view reference is used both for the field and for the click listener, so the field
    // and the listener always point at one view.
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClick, which then
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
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
    target.image = null;
    target.content = null;
    target.submit = null;
  }
}
