/*
 * Binds SchoolDetailActivity's annotated views by id through ButterKnife's Finder and wires its
 * click handler. bind looks up each required view, casts it into the matching field, and gives
 * button and more debouncing listeners that both call target.onClick. unbind nulls every field
 * that bind set.
 */
package com.app.driver.School;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class SchoolDetailActivity$$ViewBinder<T extends SchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description names the
    // field or method for that error message.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onClick is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_1, "field 'rankTxt'");
    target.rankTxt = finder.castView(view, R.id.text_1, "field 'rankTxt'");
    view = finder.findRequiredView(source, R.id.text_2, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.text_2, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.text_3, "field 'commentsTitleTxt'");
    target.commentsTitleTxt = finder.castView(view, R.id.text_3, "field 'commentsTitleTxt'");
    view = finder.findRequiredView(source, R.id.text_4, "field 'studentCountTxt'");
    target.studentCountTxt = finder.castView(view, R.id.text_4, "field 'studentCountTxt'");
    view = finder.findRequiredView(source, R.id.text_5, "field 'detailTitleTxt'");
    target.detailTitleTxt = finder.castView(view, R.id.text_5, "field 'detailTitleTxt'");
    view = finder.findRequiredView(source, R.id.webview1, "field 'detailWebView'");
    target.detailWebView = finder.castView(view, R.id.webview1, "field 'detailWebView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'commentUserTxt'");
    target.commentUserTxt = finder.castView(view, R.id.text1, "field 'commentUserTxt'");
    view = finder.findRequiredView(source, R.id.text2, "field 'commentTxt'");
    target.commentTxt = finder.castView(view, R.id.text2, "field 'commentTxt'");
    view = finder.findRequiredView(source, R.id.text3, "field 'replyTxt'");
    target.replyTxt = finder.castView(view, R.id.text3, "field 'replyTxt'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // more only gets a listener and is not stored in a field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.button = null;
    target.rankTxt = null;
    target.phoneTxt = null;
    target.commentsTitleTxt = null;
    target.studentCountTxt = null;
    target.detailTitleTxt = null;
    target.detailWebView = null;
    target.commentUserTxt = null;
    target.commentTxt = null;
    target.replyTxt = null;
    target.mapView = null;
    target.image = null;
  }
}
