package com.app.driver.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's wait dialog: a spinner with a message.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}
}
