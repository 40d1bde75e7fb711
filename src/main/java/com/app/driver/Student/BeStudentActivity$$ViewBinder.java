/*
 * Connects BeStudentActivity to its layout. bind looks up each required view by id in source,
 * casts it to the target field's type and assigns it. It also gives the submit button a debounced
 * click listener that forwards to target.onClick. unbind clears the same five fields so the
 * activity no longer holds the views.
 */
package com.app.driver.Student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class BeStudentActivity$$ViewBinder<T extends com.app.driver.Student.BeStudentActivity> implements ButterKnife.ViewBinder<T> {
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
		// The description string names the field, and ButterKnife puts it in the error it throws
		// when the id is missing from the layout.
		view = finder.findRequiredView(source, R.id.realname, "field 'realNameTxt'");
		target.realNameTxt = finder.castView(view, R.id.realname, "field 'realNameTxt'");
		view = finder.findRequiredView(source, R.id.id_card, "field 'idCardTxt'");
		target.idCardTxt = finder.castView(view, R.id.id_card, "field 'idCardTxt'");
		view = finder.findRequiredView(source, R.id.radios, "field 'sexRadios'");
		target.sexRadios = finder.castView(view, R.id.radios, "field 'sexRadios'");
		view = finder.findRequiredView(source, R.id.types, "field 'typeRadios'");
		target.typeRadios = finder.castView(view, R.id.types, "field 'typeRadios'");
		view = finder.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onClick'");
		target.submitBtn = finder.castView(view, R.id.submit, "field 'submitBtn'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		}

		@Override public void unbind(T target) {
			target.realNameTxt = null;
		target.idCardTxt = null;
		target.sexRadios = null;
		target.typeRadios = null;
		target.submitBtn = null;
		}
	}
