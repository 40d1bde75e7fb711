/*
 * Binds ChargeActivity's views by id: bind looks up each required view in the source, casts it
 * into the matching field of the target and gives the submit view a debouncing click listener that
 * forwards to target.onClick. unbind nulls the same four fields so the activity no longer holds
 * the views.
 */
package com.app.driver.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class ChargeActivity$$ViewBinder<T extends ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_name, "field 'accountTxt'");
    target.accountTxt = finder.castView(view, R.id.charge_name, "field 'accountTxt'");
    view = finder.findRequiredView(source, R.id.charge_balance, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.charge_balance, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.charge_money_edt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.charge_money_edt, "field 'moneyTxt'");
    // The description names both the field and the click method because this single view supplies
    // both bindings.
    view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
    // ButterKnife's debouncing listener drops a tap that comes right after another, so a quick
    // double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.accountTxt = null;
    target.balanceTxt = null;
    target.moneyTxt = null;
    target.submitBtn = null;
  }
}
