/*
 * Connects the views of the ticket form to TicketActivity's fields and its click handler. bind
 * looks up each of ten views by id, casts it to its field's type and stores it on the target. The
 * two validity-date fields, the creation-time field and the submit button also get a debounced
 * listener that forwards the clicked view to target.onClick. unbind sets the same ten fields back
 * to null.
 */
package com.app.driver.School;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the layout has no view with that
   * id, so every id here must exist in the inflated layout; the text argument only feeds that
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ticket_name, "field 'nameEdt'");
    target.nameEdt = (EditText) finder.castView(view, R.id.ticket_name, "field 'nameEdt'");
    view = (View) finder.findRequiredView(source, R.id.ticket_price, "field 'priceEdt'");
    target.priceEdt = (EditText) finder.castView(view, R.id.ticket_price, "field 'priceEdt'");
    view = (View) finder.findRequiredView(source, R.id.ticket_count, "field 'countEdt'");
    target.countEdt = (EditText) finder.castView(view, R.id.ticket_count, "field 'countEdt'");
    view = (View) finder.findRequiredView(source, R.id.filter, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.filter, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.date_begin, "field 'dateBeginEdit' and method 'onClick'");
    target.dateBeginEdit = (TextView) finder.castView(view, R.id.date_begin, "field 'dateBeginEdit'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been released, so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.date_end, "field 'dateEndEdt' and method 'onClick'");
    target.dateEndEdt = (TextView) finder.castView(view, R.id.date_end, "field 'dateEndEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.date_create, "field 'createEdt' and method 'onClick'");
    target.createEdt = (TextView) finder.castView(view, R.id.date_create, "field 'createEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.spin_index, "field 'spinIndex'");
    target.spinIndex = (Spinner) finder.castView(view, R.id.spin_index, "field 'spinIndex'");
    view = (View) finder.findRequiredView(source, R.id.min_price, "field 'minPrice'");
    target.minPrice = (EditText) finder.castView(view, R.id.min_price, "field 'minPrice'");
    // The submit button goes to the same onClick handler as the date fields;
    // TicketActivity.onClick tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (Button) finder.castView(view, R.id.submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.nameEdt = null;
    target.priceEdt = null;
    target.countEdt = null;
    target.radioGroup = null;
    target.dateBeginEdit = null;
    target.dateEndEdt = null;
    target.createEdt = null;
    target.spinIndex = null;
    target.minPrice = null;
    target.submitBtn = null;
  }
}
