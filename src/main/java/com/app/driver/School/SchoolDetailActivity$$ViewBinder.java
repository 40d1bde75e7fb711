package com.app.driver.School;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class SchoolDetailActivity$$ViewBinder<T extends SchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text_1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text_2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text_2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text_3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text_3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text_4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text_4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.text_5, "field 'text5'");
    target.text5 = finder.castView(view, R.id.text_5, "field 'text5'");
    view = finder.findRequiredView(source, R.id.webview1, "field 'webView1'");
    target.webView1 = finder.castView(view, R.id.webview1, "field 'webView1'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text6'");
    target.text6 = finder.castView(view, R.id.text1, "field 'text6'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text7'");
    target.text7 = finder.castView(view, R.id.text2, "field 'text7'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text8'");
    target.text8 = finder.castView(view, R.id.text3, "field 'text8'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.button = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.webView1 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.mapView = null;
    target.image = null;
  }
}
