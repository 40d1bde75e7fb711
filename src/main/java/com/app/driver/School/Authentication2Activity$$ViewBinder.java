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
    view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image4, "field 'image4' and method 'onClick'");
    target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

  @Override public void unbind(T target) {
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.detailEdt = null;
    target.submit = null;
  }
}
