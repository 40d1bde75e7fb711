/*
 * Connects ShareActivity to its layout. bind finds the five share TextViews by id in source and
 * stores each in the matching field of target. It gives each view a click listener that forwards
 * to target.onClick, and unbind clears those fields.
 */
package com.app.driver.More;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the layout has no view
    // with this id, so a renamed share_message id breaks bind at once instead of leaving msgTxt
    // null.
    view = finder.findRequiredView(source, R.id.share_message, "field 'msgTxt' and method 'onClick'");
    target.msgTxt = finder.castView(view, R.id.share_message, "field 'msgTxt'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // starts one share rather than two. All five listeners pass the clicked view on, and
    // ShareActivity.onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'wechatTxt' and method 'onClick'");
    target.wechatTxt = finder.castView(view, R.id.share_wechat, "field 'wechatTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat_circle, "field 'wechatCircleTxt' and method 'onClick'");
    target.wechatCircleTxt = finder.castView(view, R.id.share_wechat_circle, "field 'wechatCircleTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_sina, "field 'sinaTxt' and method 'onClick'");
    target.sinaTxt = finder.castView(view, R.id.share_sina, "field 'sinaTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'qzoneTxt' and method 'onClick'");
    target.qzoneTxt = finder.castView(view, R.id.share_qzone, "field 'qzoneTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and still hold
   * target.
   */
  @Override
  public void unbind(T target) {
    target.msgTxt = null;
    target.wechatTxt = null;
    target.wechatCircleTxt = null;
    target.sinaTxt = null;
    target.qzoneTxt = null;
  }
}
