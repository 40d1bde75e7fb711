/*
 * Connects a WalletActivity's seven text fields to the views of its layout, and wires three of
 * those views to the activity's onClick. bind looks up each view by id in the source, casts it
 * into the target's field, and gives the three action views a debouncing click listener. unbind
 * clears the same seven fields so the activity no longer holds the views.
 */
package com.app.driver.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'sumTxt'");
    target.sumTxt = finder.castView(view, R.id.wallet_balance, "field 'sumTxt'");
    view = finder.findRequiredView(source, R.id.wallet_locked, "field 'freezeTxt'");
    target.freezeTxt = finder.castView(view, R.id.wallet_locked, "field 'freezeTxt'");
    view = finder.findRequiredView(source, R.id.wallet_used, "field 'usedTxt'");
    target.usedTxt = finder.castView(view, R.id.wallet_used, "field 'usedTxt'");
    view = finder.findRequiredView(source, R.id.wallet_useful, "field 'avalableTxt'");
    target.avalableTxt = finder.castView(view, R.id.wallet_useful, "field 'avalableTxt'");
    view = finder.findRequiredView(source, R.id.action_1, "field 'tradeRecordTxt' and method 'onClick'");
    target.tradeRecordTxt = finder.castView(view, R.id.action_1, "field 'tradeRecordTxt'");
    // All three listeners call the same onClick, which tells the buttons apart by the clicked
    // view's id; the debouncing base drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_2, "field 'withdrawTxt' and method 'onClick'");
    target.withdrawTxt = finder.castView(view, R.id.action_2, "field 'withdrawTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_3, "field 'chargeTxt' and method 'onClick'");
    target.chargeTxt = finder.castView(view, R.id.action_3, "field 'chargeTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sumTxt = null;
    target.freezeTxt = null;
    target.usedTxt = null;
    target.avalableTxt = null;
    target.tradeRecordTxt = null;
    target.withdrawTxt = null;
    target.chargeTxt = null;
  }
}
