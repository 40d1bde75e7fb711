/*
 * Binds the PlaceActivity layout to its fields and click handler. bind looks up each required view
 * by id, casts it into the matching target field, and sends clicks on the save, publish and
 * image-upload views to the single target.onClick through debouncing listeners. unbind clears the
 * same fields so the views are no longer referenced once the target is done with them.
 */
package com.app.driver.School;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class PlaceActivity$$ViewBinder<T extends com.app.driver.School.PlaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a missing id fails here and the description
   * string names the field or method. The same local view is reused for the next lookup after each
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_img, "field 'image'");
    target.image = finder.castView(view, R.id.place_img, "field 'image'");
    view = finder.findRequiredView(source, R.id.place_name, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.place_name, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.place_add_detail, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.place_add_detail, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.place_desc, "field 'descTxt'");
    target.descTxt = finder.castView(view, R.id.place_desc, "field 'descTxt'");
    view = finder.findRequiredView(source, R.id.place_btn_save, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.place_btn_save, "field 'saveBtn'");
    // The debouncing listener passes the clicked view on to onClick, where its id picks the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.place_btn_publish, "field 'publishBtn' and method 'onClick'");
    target.publishBtn = finder.castView(view, R.id.place_btn_publish, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spin_pro, "field 'provinceSpin'");
    target.provinceSpin = finder.castView(view, R.id.spin_pro, "field 'provinceSpin'");
    view = finder.findRequiredView(source, R.id.spin_city, "field 'citySpin'");
    target.citySpin = finder.castView(view, R.id.spin_city, "field 'citySpin'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    // The upload image view is only given a listener and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.place_img_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields set in bind are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.nameTxt = null;
    target.addressTxt = null;
    target.descTxt = null;
    target.saveBtn = null;
    target.publishBtn = null;
    target.provinceSpin = null;
    target.citySpin = null;
    target.webView = null;
  }
}
