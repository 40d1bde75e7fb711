/*
 * Connects Info2Activity to its layout. bind resolves each required view by id, casts it to the
 * field's type and assigns it. The five image views and the submit button each get their own
 * debounced click listener that forwards to target.onClick, where the view id picks the action.
 * The radio group, student panel and hint text are bound but get no listener here. unbind nulls
 * all nine fields.
 */
package com.app.driver.Student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class Info2Activity$$ViewBinder<T extends com.app.driver.Student.Info2Activity> implements ButterKnife.ViewBinder<T> {
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
		view = finder.findRequiredView(source, R.id.image1, "field 'inchPhotoImg' and method 'onClick'");
		target.inchPhotoImg = finder.castView(view, R.id.image1, "field 'inchPhotoImg'");
		// DebouncingOnClickListener drops clicks that follow too closely on an accepted one, so a
		// quick double tap reaches onClick once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image2, "field 'temporaryIdCardImg' and method 'onClick'");
		target.temporaryIdCardImg = finder.castView(view, R.id.image2, "field 'temporaryIdCardImg'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image3, "field 'residenceImg' and method 'onClick'");
		target.residenceImg = finder.castView(view, R.id.image3, "field 'residenceImg'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image4, "field 'transferImg' and method 'onClick'");
		target.transferImg = finder.castView(view, R.id.image4, "field 'transferImg'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image5, "field 'studentImg' and method 'onClick'");
		target.studentImg = finder.castView(view, R.id.image5, "field 'studentImg'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// submit shares the same onClick as the images, so the target tells them apart only by
		// view id.
		view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// findRequiredView fails with an error naming the field when the id is not in the layout,
		// so every view listed here must exist in the target's layout.
		view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
		target.radios = finder.castView(view, R.id.radios, "field 'radios'");
		view = finder.findRequiredView(source, R.id.panel_student, "field 'studentPanel'");
		target.studentPanel = finder.castView(view, R.id.panel_student, "field 'studentPanel'");
		view = finder.findRequiredView(source, R.id.tv_3, "field 'hintText'");
		target.hintText = finder.castView(view, R.id.tv_3, "field 'hintText'");
		}

		/**
		 * Clearing the fields lets the views be released after unbinding. The click listeners set
		 * in bind stay on the views.
		 */
		@Override public void unbind(T target) {
			target.inchPhotoImg = null;
		target.temporaryIdCardImg = null;
		target.residenceImg = null;
		target.transferImg = null;
		target.studentImg = null;
		target.submit = null;
		target.radios = null;
		target.studentPanel = null;
		target.hintText = null;
		}
	}
