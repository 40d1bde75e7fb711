/*
 * Binds TradeRecordSearchActivity's six fields to their views by id. The three-month shortcut, the
 * one-month shortcut and the confirm button also get debouncing click listeners that all call the
 * same target.onClick, which tells them apart by view id. unbind nulls the six fields so the
 * activity no longer holds the views.
 */
package com.app.driver.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class TradeRecordSearchActivity$$ViewBinder<T extends TradeRecordSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_trade_type, "field 'tvTradeType'");
    target.tvTradeType = finder.castView(view, R.id.tv_trade_type, "field 'tvTradeType'");
    // The description mentions the click method as well, because this view carries both a field
    // binding and a listener.
    view = finder.findRequiredView(source, R.id.tv_three_month_inner, "field 'tvThreeMonthInner' and method 'onClick'");
    target.tvThreeMonthInner = finder.castView(view, R.id.tv_three_month_inner, "field 'tvThreeMonthInner'");
    // The listener must be attached right after its lookup, because the local view variable is
    // reused for the next lookup and would then point to another view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one_month_inner, "field 'tvOneMonthInner' and method 'onClick'");
    target.tvOneMonthInner = finder.castView(view, R.id.tv_one_month_inner, "field 'tvOneMonthInner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_begin_date, "field 'etBeginDate'");
    target.etBeginDate = finder.castView(view, R.id.et_begin_date, "field 'etBeginDate'");
    view = finder.findRequiredView(source, R.id.et_end_date, "field 'etEndDate'");
    target.etEndDate = finder.castView(view, R.id.et_end_date, "field 'etEndDate'");
    // The confirm view is declared a TextView, and only its click listener matters to the search
    // flow.
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = finder.castView(view, R.id.sure_btn, "field 'sureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTradeType = null;
    target.tvThreeMonthInner = null;
    target.tvOneMonthInner = null;
    target.etBeginDate = null;
    target.etEndDate = null;
    target.sureBtn = null;
  }
}
