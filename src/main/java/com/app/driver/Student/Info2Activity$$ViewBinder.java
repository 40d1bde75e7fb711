package com.app.driver.Student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class Info2Activity$$ViewBinder<T extends com.app.driver.Student.Info2Activity> implements ButterKnife.ViewBinder<T> {
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
		view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
		target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
		target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
		target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image4, "field 'image4' and method 'onClick'");
		target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image5, "field 'image5' and method 'onClick'");
		target.image5 = finder.castView(view, R.id.image5, "field 'image5'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.radios, "field 'radios'");
		target.radios = finder.castView(view, R.id.radios, "field 'radios'");
		view = finder.findRequiredView(source, R.id.panel_student, "field 'studentPanel'");
		target.studentPanel = finder.castView(view, R.id.panel_student, "field 'studentPanel'");
		view = finder.findRequiredView(source, R.id.tv_3, "field 'hintText'");
		target.hintText = finder.castView(view, R.id.tv_3, "field 'hintText'");
		}

		@Override public void unbind(T target) {
			target.image1 = null;
		target.image2 = null;
		target.image3 = null;
		target.image4 = null;
		target.image5 = null;
		target.submit = null;
		target.radios = null;
		target.studentPanel = null;
		target.hintText = null;
		}
	}
