/*
 * Shows a date picker and a 24-hour time picker for a screen and hands the chosen values to one
 * OnDateTimeSetListener. getInstance keeps a single instance in a static field and rebuilds it
 * whenever a different Context asks. The instance is itself the listener for both dialogs: it
 * forwards each pick, then dismisses the dialog. A show call that takes a listener replaces the
 * one held for both pickers.
 */
package com.app.driver.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimeDialogUtil implements DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	/**
	 * Both dialogs are built with the Context of the screen that asks for them. Later calls from
	 * the same screen get the same dialogs back; another screen gets its own.
	 */
	static DateTimeDialogUtil dateTimeDialogUtil;
	Context context;
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;

	private DateTimeDialogUtil(Context ctx) {
		context = ctx;
		// Both dialogs are built once per instance, so the date picker opens on the day of
		// construction and the time picker opens at 00:00.
		Calendar calendar = Calendar.getInstance();
		datePickerDialog = new DatePickerDialog(ctx, this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		timePickerDialog = new TimePickerDialog(ctx, this, 0, 0, true);
	}

	public static DateTimeDialogUtil getInstance(Context context) {
		// The Contexts are compared by reference, so only the exact same Context object reuses the
		// instance.
		if (dateTimeDialogUtil == null || dateTimeDialogUtil.context != context) {
			dateTimeDialogUtil = new DateTimeDialogUtil(context);
		}

		return dateTimeDialogUtil;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (onDateTimeSetListener != null) {
			// DatePicker months are zero-based
			onDateTimeSetListener.onDateSet(view, year, monthOfYear + 1,
					dayOfMonth);
		}
		datePickerDialog.dismiss();
	}

	/**
	 * Both dialogs share this listener. It stays set after a pick, so a later show call without a
	 * listener reports to the last one set.
	 */
	OnDateTimeSetListener onDateTimeSetListener;

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if (onDateTimeSetListener != null) {
			onDateTimeSetListener.onTimeSet(view, hourOfDay, minute);
		}
		timePickerDialog.dismiss();
	}

	public void showDatePickDialog(OnDateTimeSetListener onDateTimeSetListener) {
		setOnDateTimeSetListener(onDateTimeSetListener);
		showDatePickDialog();
	}

	public void showDatePickDialog() {
		datePickerDialog.show();
	}

	public void showTimePickDialog(OnDateTimeSetListener onDateTimeSetListener) {
		setOnDateTimeSetListener(onDateTimeSetListener);
		showTimePickDialog();
	}

	public void showTimePickDialog() {
		timePickerDialog.show();
	}

	public OnDateTimeSetListener getOnDateTimeSetListener() {
		return onDateTimeSetListener;
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
		this.onDateTimeSetListener = onDateTimeSetListener;
	}

	public interface OnDateTimeSetListener {
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth);

		public void onTimeSet(TimePicker view, int hourOfDay, int minute);
	}

}
