/*
 * AlertDialog subclass that adds no behaviour of its own. Its three constructors only forward to
 * AlertDialog's and are protected, so it can be created only from this package or a subclass.
 */
package com.app.driver.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitDialog extends AlertDialog {

	protected ExitDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected ExitDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ExitDialog(Context context) {
		super(context);
	}

}
