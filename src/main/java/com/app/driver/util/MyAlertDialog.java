/*
 * A themed dialog with the dialog_alert layout: the caller sets a message and fills up to two
 * buttons. A setter shows its button, sets the label and replaces any earlier click handler.
 */
package com.app.driver.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.driver.R;

/**
 * A message with up to two buttons; a button dismisses the dialog, then runs its listener.
 */
public class MyAlertDialog extends Dialog {
	private final TextView messageTxt;
	private final Button negativeBtn;
	private final Button positiveBtn;

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_alert);
		messageTxt = (TextView) findViewById(R.id.message);
		negativeBtn = (Button) findViewById(R.id.negative);
		positiveBtn = (Button) findViewById(R.id.positive);
	}

	public void setMessage(String message) {
		messageTxt.setText(message);
	}

	public void setNegtiveButton(String text, View.OnClickListener listener) {
		bind(negativeBtn, text, listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		bind(positiveBtn, text, listener);
	}

	/**
	 * Both public setters go through here, so the two buttons always behave the same way.
	 */
	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, so the listener sees it already
				// dismissed; with a null listener the click only closes the dialog.
				dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
	}
}
