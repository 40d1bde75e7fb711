/*
 * Wires the Exam screen for ButterKnife. It looks up the content and confirm views, stores them in
 * Exam's fields, and routes confirm clicks to Exam.onClick. The listener is a debouncing one, so
 * quick repeated taps do not fire twice. unbind nulls both fields so the activity stops holding
 * the views.
 */
package com.app.driver.School;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.driver.R;

public class Exam$$ViewBinder<T extends com.app.driver.School.Exam> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id; the text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.content, "field 'contentEdt'");
        target.contentEdt = finder.castView(view, R.id.content, "field 'contentEdt'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.contentEdt = null;
        target.confirm = null;
    }
}
